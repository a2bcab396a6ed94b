package com.draralio.sdk.baidu;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int bottom_in = 2130771984;
        public static final int bottom_out = 2130771985;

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
        public static final int bd_bg_square_round_corner_blue = 2131165314;
        public static final int bd_progress_bar_horizontal_blue = 2131165315;
        public static final int ic_stat_bd_notif_download = 2131165550;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_action = 2131230907;
        public static final int container = 2131231169;
        public static final int content_layout = 2131231174;
        public static final int content_status = 2131231176;
        public static final int content_text = 2131231177;

        public static final int left_icon = 2131231837;
        public static final int loading = 2131231930;
        public static final int loading_text = 2131231936;
        public static final int notification_container = 2131232018;

        public static final int notification_title = 2131232026;
        public static final int progress_bar = 2131232090;
        public static final int root_layout = 2131232185;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_bottom = 2131427526;
        public static final int layout_loading = 2131427692;
        public static final int mobads_cutom_notification_layout = 2131427709;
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
        public static final int WhiteTheme = 2131821111;
        public static final int bd_custom_notification_text = 2131821322;

        public static final int bd_custom_notification_title = 2131821323;
        public static final int bd_custom_progress_bar = 2131821324;

        private style() {
        }
    }

    public static final class xml {
        public static final int bd_file_paths = 2131951617;

        private xml() {
        }
    }
}
