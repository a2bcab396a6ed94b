/*
 * Checks that AdLoadTask walks a scene's configured ad slots in order and skips each slot that
 * cannot load. Results reach an IAdLoadListener whose two callbacks fill the loaded and failed
 * lists. The test stores the config in AdConfigStore before any load. It then waits on those lists
 * with Net.await, because the outcome arrives asynchronously.
 */
package com.cmcm.cmgame.adload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.ad.result.TTInteractionAdWrapper;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.utils.JsonUtils;
import com.evdalin.htsw.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The new loader chain: a scene's slots are tried in order until one loads. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {
    /**
     * Collects every result passed to onAdLoaded; the assertions read only its first element.
     */
    private final List<Object> loaded = new ArrayList<>();
    /**
     * Holds the notifyMsg of each onAdFailed call, so a scene that never loads shows up here
     * instead of in loaded.
     */
    private final List<String> failed = new ArrayList<>();

    private final IAdLoadListener listener = new IAdLoadListener() {
        @Override
        public void onAdLoaded(List<AbstractAdResult<?>> result) {
            loaded.addAll(result);
        }

        @Override
        public void onAdFailed(String notifyMsg, int errCode, String errMsg) {
            failed.add(notifyMsg);
        }
    };

    @Test
    public void aFailedSourceHandsOverToTheNextOne() throws Exception {
        // an unknown network, a TT type without a loader and a TT slot without id fail; the last TT slot loads
        CmGameAdConfig config = JsonUtils.fromJson(CmGameAdConfig.class, "{adConfig:{common:{sceneAdConfig:{s1:["
                + "{ad_id:'g1',ad_type:'模板插屏',ad_source:'优量汇'},{ad_id:'t1',ad_type:'开屏',ad_source:'穿山甲'},"
                + "{ad_id:'',ad_type:'模板插屏',ad_source:'穿山甲'},{ad_id:'t2',ad_type:'模板插屏',ad_source:'穿山甲'}]}}}}");
        config.setFromRemote(true);
        // AdLoadTask is given only a scene name, so the slots for s1 come from the config stored
        // here.
        AdConfigStore.setAdConfig(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new AdLoadTask("s1", activity, AdParams.createBuild().build(), listener).load();
        // Waits until the chain settles on a slot; the first three slots must fail before the
        // fourth, t2, is tried.
        Net.await(() -> !loaded.isEmpty());
        assertTrue(loaded.get(0) instanceof TTInteractionAdWrapper);
        assertEquals("t2", ((TTInteractionAdWrapper) loaded.get(0)).getAdId());
        // Failures of the earlier slots hand over to the next slot instead of reaching the
        // listener, so failed stays empty.
        assertTrue(failed.isEmpty());

        // A scene missing from the config has no slot to try, and the params may be null. The
        // listener's onAdFailed is then called with notifyMsg "loadNext".
        new AdLoadTask("no-such-scene", activity, null, listener).load();
        Net.await(() -> !failed.isEmpty());
        assertEquals("loadNext", failed.get(0));
    }
}
