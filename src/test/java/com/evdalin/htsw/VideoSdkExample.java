package com.evdalin.htsw;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.list.CommentDialog;
import com.draralio.sdk.ui.cp.detail.CpDetailFragment;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Example of the video SDK (README, Libraries): the host logs YLUser in and shows the creator page of
 * -Dcp (default c1); the grid's first video opens the short-video page, which plays it; then that
 * video's comments sheet. Prints each screen and saves target/screen-video-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class VideoSdkExample {

    @Test
    public void run() throws Exception {
        // Robolectric's MediaPlayer decodes no file: here every video plays as a 60 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Logged in before the creator page exists, so its requests run as this user.
        YLUser.getInstance().login("13800000000", "", "用户1001", "1001");
        System.out.println("== YLUser logged in: " + YLUser.getInstance().isLogin() + ", user " + YLUser.getInstance().getUserHash());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the id is given; Gson leaves the Provider's other fields at their defaults.
        Provider creator = new Gson().fromJson("{\"id\":\"" + System.getProperty("cp", "c1") + "\"}", Provider.class);
        // commitNow() creates the fragment's views at once, so settle and print see them.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CpDetailFragment.newInstance(creator, 2)).commitNow();
        StartApp.settle();
        StartApp.print(host, "video-creator");

        ((RecyclerView) host.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click only records an intent; the page is built from it here.
        YLLittleVideoActivity page = Robolectric.buildActivity(YLLittleVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        StartApp.settle();
        // The holder at the page's current position, bound during the settle above.
        ViewGroup item = ((RecyclerView) page.findViewById(R.id.little_recycle))
                .findViewHolderForAdapterPosition(page.getCurrentPosition()).itemView.findViewById(R.id.little_player);
        // The player view is the container's first child.
        YLPlayerView player = (YLPlayerView) item.getChildAt(0);
        // Robolectric's software drawing can't draw a TextureView (it blanks the whole picture): hidden for the PNG
        player.getChildAt(0).setVisibility(android.view.View.INVISIBLE);
        // Printed after the texture view is hidden and before the player state is read.
        StartApp.print(page, "video-page");
        System.out.println("== player: " + player.getState() + " \"" + player.getPlayData().title + "\" at "
                + player.getPlayData().pos + " of " + player.getPlayData().duration + " ms");

        // The id of the video now playing, taken from the page's config extra.
        String video = ((LittlePageConfig) page.getIntent().getSerializableExtra(YLLittleVideoActivity.EXTRA_CONFIG)).nowVideoId;
        // The sheet is shown over the page; the settle then lets its comments load.
        CommentDialog.newInstance(video, 2, 0).show(page.getSupportFragmentManager(), "comments");
        StartApp.settle();
        StartApp.print(page, "video-comments");
    }
}
