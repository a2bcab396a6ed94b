/*
 * Hosts a CmGameSdk GameView in a screen with a back button. initView inflates the view with this
 * activity and registers the activity as the SDK's click, play-time, ad, account, exit-info and
 * list-ready callback. It also subscribes a local broadcast receiver that logs game state changes.
 * onDestroy removes each of those callbacks, clears the SDK's move view and unregisters the
 * receiver, so every setter in initView has a matching removal. The callback bodies are empty, so
 * the broadcast log is the only record this screen keeps of SDK events.
 */
package com.evdalin.htsw.ui.kits;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGameListReadyCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.evdalin.htsw.R;

public class GameActivity extends BaseActivity implements IAppCallback, IGamePlayTimeCallback,
    IGameAdCallback, IGameAccountCallback, IGameExitInfoCallback, IGameListReadyCallback {
    /**
     * Kept as a field so that onDestroy can unregister the same receiver instance that
     * registerGameStateReceiver created.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private ImageView iv_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Below API 21 only a long toast is shown, and the rest of initView still runs.
        if (Build.VERSION.SDK_INT < 21) {
            Toast.makeText(this, "不支持低版本，仅支持android 5.0或以上版本!", Toast.LENGTH_LONG).show();
        }
        iv_back=findViewById(R.id.iv_back);
        GameView gameView = (GameView) findViewById(R.id.gameView);

        // inflate is called before the callbacks are set, and each setter here is paired with a
        // remove call in onDestroy.
        gameView.inflate(GameActivity.this);
        CmGameSdk.setGameClickCallback(this);
        CmGameSdk.setGamePlayTimeCallback(this);
        CmGameSdk.setGameAdCallback(this);
        CmGameSdk.setGameAccountCallback(this);
        CmGameSdk.setGameExitInfoCallback(this);
        CmGameSdk.setGameListReadyCallback(this);

        registerGameStateReceiver();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(v -> finish());
    }

    private void registerGameStateReceiver() {
        // Logs every extra of a game state broadcast: a missing int or long extra logs as 0, and a
        // missing string logs as null.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                String gameId = intent.getStringExtra("game_id");
                String gameName = intent.getStringExtra("game_name");
                int gameType = intent.getIntExtra("game_type", 0);
                String gameState = intent.getStringExtra("game_state");
                long playTime = intent.getLongExtra("play_time", 0);
                String launchFrom = intent.getStringExtra("launch_from");

                Log.i("cmgamesdk_Main2Activity", "GameStateBroadcast::gameId:" + gameId +
                    " gameName:" + gameName
                    + " gameType:" + gameType
                    + " gameState:" + gameState
                    + " playTime：" + playTime
                    + " launchFrom：" + launchFrom);
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent within this app's process, matched
        // here by the action string alone.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mBroadcastReceiver, new IntentFilter("cmgamesdk_game_state"));
    }

    private void unregisterGameStateReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // These calls run after super.onDestroy and undo the registrations made in initView, plus
        // setMoveView(null).
        CmGameSdk.removeGameClickCallback();
        CmGameSdk.setMoveView(null);
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameExitInfoCallback();
        CmGameSdk.removeGameListReadyCallback();

        unregisterGameStateReceiver();
    }

    /**
     * These bodies are empty, so these SDK events satisfy the interfaces but change nothing on
     * screen.
     */
    @Override public void gameClickCallback(String gameId, String gameName) {
    }

    @Override public void onGameAccount(String gameAccount) {
    }

    @Override public void onGameAdAction(String gameId,
        int gameAction,
        int gameMobileAdType,
        String gameName) {
    }

    @Override public void gamePlayTimeCallback(String gameId, int playTime) {
    }

    @Override public void gameExitInfoCallback(String gameId) {
    }

    @Override public void onGameListReady() {
    }
}
