/*
 * Robolectric tests of the game SDK's account flow, with replies served from StandIn's tables.
 * Before each test, login info is cleared and a callback collects every restore payload the SDK
 * reports. CmGameSdk is then initialised, and the test waits until AccountManager is logged in.
 * The tests check the guest token and game token against StandIn's rows, switching accounts by
 * restore payload, the stored pay page, ad and related-game config, play-time reports, and the
 * failure reported when the guest-login reply is empty.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.login.AccountManager;
import com.cmcm.cmgame.login.GameApiRequests;
import com.cmcm.cmgame.login.GameTokenManager;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.evdalin.htsw.Net;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandIn;

/** GAME-1: the host inits the SDK, which signs in; game token; daily token refresh; restore payload. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkAccountTest {
    /**
     * A CopyOnWriteArrayList lets the SDK callback add entries while Net.await reads the list.
     */
    private final List<String> accounts = new CopyOnWriteArrayList<>();
    private final AccountManager account = AccountManager.getInstance();

    @Before
    public void initSdk() throws Exception {
        CmGameAppInfo info = new CmGameAppInfo();
        info.setAppId("demo-app");
        info.setAppHost("http://xyx.example");
        AccountCallbackHolder.init(RuntimeEnvironment.getApplication(), "demo-app", "http://xyx.example");
        // Clearing first makes init sign in afresh instead of reusing a login left by an earlier
        // test.
        account.clearLoginInfo();
        CmGameSdk.setGameAccountCallback(accounts::add);
        CmGameSdk.init(RuntimeEnvironment.getApplication(), info);
        // Net.await runs up to 300 rounds of 20 ms, about 6 s, before failing.
        Net.await(account::isLoggedIn);
    }

    @Test
    public void initSignsInAsGuestAndGetsGameToken() throws Exception {
        // The row is found by the signed-in uid, so the token must be the one issued to that uid.
        JSONObject acc = StandIn.find("gamesdk_accounts", "uid", String.valueOf(account.getUid2()));
        assertEquals(acc.getString("token"), account.getToken2());
        Net.await(() -> accounts.contains(acc.getString("restore_payload")));

        // got[1] stays null until the callback runs; an error-free call sets it to the empty
        // string, which is what the await waits for.
        String[] got = new String[2];
        GameTokenManager.getGameTokenAsync((token, error) -> {
            got[0] = token;
            got[1] = error == null ? "" : error;
        });
        Net.await(() -> got[1] != null);
        assertEquals("", got[1]);
        // The first row of gamesdk_game_tokens must hold the token returned.
        assertEquals(StandIn.list("gamesdk_game_tokens").getJSONObject(0).getString("game_token"), got[0]);
    }

    @Test
    public void restorePayloadSwitchesToItsAccount() throws Exception {
        account.setRestorePayload(true, "rp-5001");
        // setRestorePayload switches accounts asynchronously; waiting for uid 5001 waits for the
        // switch to finish.
        Net.await(() -> account.getUid2() == 5001L);
        assertEquals(StandIn.find("gamesdk_accounts", "uid", "5001").getString("token"), account.getToken2());
        assertTrue(accounts.contains("rp-5001"));
    }

    @Test
    public void paySupportStoresThePayPage() throws Exception {
        GameApiRequests.fetchConfigSupport();
        Net.await(() -> !PreferencesUtils.getString("h5pay_url", "").isEmpty());
        assertEquals("https://pay.example/h5/pay", PreferencesUtils.getString("h5pay_url", ""));
    }

    @Test
    public void adConfigAndRelatedGamesAreStored() throws Exception {
        GameApiRequests.fetchAdConfig("demo", true);
        GameApiRequests.fetchRelatedGames("quit", "2048");
        Net.await(() -> AdConfigStore.getAdConfig() != null && AdConfigStore.getRelatedGames("2048") != null);
        assertEquals(7, AdConfigStore.getRelatedGames("2048").size()); // the seed's eight games less the one played
    }

    @Test
    public void playTimeIsReportedForTheAccount() throws Exception {
        GameApiRequests.reportPlayTime("2048", "{\"play_time\":120}");
        // Waits for exactly one report row, then checks its uid and the play_time of 120 parsed
        // from the JSON string.
        Net.await(() -> StandIn.list("gamesdk_play_reports").length() == 1);
        JSONObject report = StandIn.list("gamesdk_play_reports").getJSONObject(0);
        assertEquals(String.valueOf(account.getUid2()), report.getString("uid"));
        assertEquals(120, report.getJSONObject("game_data").getInt("play_time"));
    }

    @Test
    public void guestLoginOnAnEmptyReplyReportsFailure() throws Exception {
        // input: the tourist-login endpoint answers 200 with an empty body
        Map<String, StandIn.Route> map = Net.routes();
        // map.put returns the route it replaces; the finally block puts that route back so later
        // tests get the normal reply.
        StandIn.Route seeded = map.put("xyx_sdk/user/tourist_login", call -> "");
        try {
            account.clearLoginInfo();
            String[] got = new String[1];
            account.login((ok, msg) -> got[0] = ok + " " + msg);
            Net.await(() -> got[0] != null);
            // The callback joins ok and the message with a space, so a failure reads as false
            // followed by the SDK's message.
            assertEquals("false GuestLogin: Invalid RespCommon", got[0]);
        } finally {
            map.put("xyx_sdk/user/tourist_login", seeded);
        }
    }
}
