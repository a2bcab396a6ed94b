package com.draralio.sdk.adlib;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int bottom_in = 2130771984;
        public static final int bottom_out = 2130771985;
        public static final int slide_right_in = 2130772026;
        public static final int slide_up = 2130772027;

        private anim() {
        }
    }

    public static final class color {
        public static final int black_transparent = 2131034185;
        public static final int black_transparent_dd = 2131034186;
        public static final int transparent = 2131034774;
        public static final int white = 2131034878;

        private color() {
        }
    }

    public static final class drawable {
        public static final int background_black_transparent_round9 = 2131165286;
        public static final int gdt_ic_back = 2131165504;
        public static final int gdt_ic_browse = 2131165505;
        public static final int gdt_ic_download = 2131165506;
        public static final int gdt_ic_enter_fullscreen = 2131165507;
        public static final int gdt_ic_exit_fullscreen = 2131165508;
        public static final int gdt_ic_express_back_to_port = 2131165509;
        public static final int gdt_ic_express_close = 2131165510;
        public static final int gdt_ic_express_enter_fullscreen = 2131165511;
        public static final int gdt_ic_express_pause = 2131165512;
        public static final int gdt_ic_express_play = 2131165513;
        public static final int gdt_ic_express_volume_off = 2131165514;
        public static final int gdt_ic_express_volume_on = 2131165515;
        public static final int gdt_ic_gesture_arrow_down = 2131165516;
        public static final int gdt_ic_gesture_arrow_right = 2131165517;

        public static final int gdt_ic_gesture_hand = 2131165518;
        public static final int gdt_ic_native_back = 2131165519;
        public static final int gdt_ic_native_download = 2131165520;
        public static final int gdt_ic_native_volume_off = 2131165521;
        public static final int gdt_ic_native_volume_on = 2131165522;
        public static final int gdt_ic_pause = 2131165523;
        public static final int gdt_ic_play = 2131165524;
        public static final int gdt_ic_progress_thumb_normal = 2131165525;
        public static final int gdt_ic_replay = 2131165526;
        public static final int gdt_ic_seekbar_background = 2131165527;
        public static final int gdt_ic_seekbar_progress = 2131165528;

        public static final int gdt_ic_volume_off = 2131165530;
        public static final int gdt_ic_volume_on = 2131165531;
        public static final int icon_heart_white = 2131165558;
        public static final int icon_native_heart_red = 2131165564;
        public static final int icon_native_heart_white = 2131165565;
        public static final int yl_ad_little_look = 2131166030;
        public static final int yl_back_head = 2131166035;
        public static final int yl_ic_ad_icon = 2131166063;
        public static final int yl_ic_window_enter = 2131166073;
        public static final int yl_icon_ad_img_ic = 2131166075;
        public static final int yl_native_look = 2131166125;
        public static final int yl_native_look_yellow = 2131166126;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_look = 2131230825;
        public static final int ad_look_container = 2131230826;
        public static final int container = 2131231169;
        public static final int cpname = 2131231183;
        public static final int ic_head = 2131231329;
        public static final int ic_like = 2131231330;
        public static final int ll_animation = 2131231867;
        public static final int ll_like = 2131231897;
        public static final int loading = 2131231930;
        public static final int loading_text = 2131231936;
        public static final int root_layout = 2131232185;
        public static final int title = 2131232455;
        public static final int tv_like = 2131232897;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_bottom = 2131427526;
        public static final int layout_loading = 2131427692;
        public static final int layout_native_right = 2131427693;
        public static final int refresh_head_layout = 2131427808;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755039;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogTransparent = 2131820547;
        public static final int BottomSheet = 2131820772;
        public static final int DialogAnimationRight = 2131820782;
        public static final int DialogAnimationUp = 2131820783;
        public static final int DialogFullScreen = 2131820784;
        public static final int WhiteTheme = 2131821111;

        private style() {
        }
    }

    public static final class xml {
        public static final int gdt_file_path = 2131951624;

        private xml() {
        }
    }
}
