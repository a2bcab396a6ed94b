package com.evdalin.htsw.ui.kits;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.ImageSceneAdapter;
import com.evdalin.htsw.recyclerbanner.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class ImgSceneAty extends Activity {
    private List<String> lstDate = new ArrayList<>();
    private int cashoutAmount = 0;
    private int nowReward = 0;
    private TextView tvPayAmount, tvNowReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This can be null if the launching intent has no "imglist" extra; the list is handed to
        // the adapter as it is.
        lstDate = this.getIntent().getStringArrayListExtra("imglist");
        setContentView(R.layout.ui_img_scene);

        initViews();
        // This runs after setContentView so the window flags act on the decor view already in
        // place.
        setStatusBar();
    }

    private void setStatusBar() {
        // Status bar colour and drawing system bar backgrounds need API 21 or above; on earlier
        // versions the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Drop the translucent status bar flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lay the content out full bleed to the top, with dark status bar icons
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // We finally set the desired color to the status bar
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void initViews() {
        BannerLayout recyclerView = findViewById(R.id.recycler);

        ImageSceneAdapter aticleAdapter = new ImageSceneAdapter(this, lstDate);
        recyclerView.setAdapter(aticleAdapter);
    }
}
