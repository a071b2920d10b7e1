/*
 * Checks the pacing of the interstitial shared through AdsManager by running four turns in order
 * on the same model. Each turn rewinds the last-show time or not, asks for the ad and reads the
 * first message AdsManager logs; an immediate second attempt must log not show, turns ten seconds
 * apart must alternate between show and not, and the listener must run once per turn.
 */
package com.symezo.bts.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symezo.bts.ringtone.ads.AdsManager;
import com.symezo.bts.ringtone.ads.InterstitialModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private final AdsManager ads = AdsManager.getInstance(Host.app());
    private final InterstitialModel model = AdsManager.intersAds;
    private int listenerCalls;

    /**
     * Asks for the interstitial, 10 s after the last attempt or at once, and tells what was logged.
     */
    private String turn(boolean tenSecondsLater) {
        if (tenSecondsLater) {
            model.setLastTimeShow(model.getLastTimeShow() - 10000);
        }
        ShadowLog.clear();
        ads.showInterstitialAd(model, () -> listenerCalls++);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdsManager");
        // Skipped means AdsManager logged nothing under its tag during this turn.
        return logs.isEmpty() ? "skipped" : logs.get(0).msg;
    }

    @Test
    public void showsEverySecondLoadedTurnAtMostOnceIn10Seconds() {
        ads.init();
        String first = turn(true);
        assertEquals("not show", turn(false));
        String second = turn(true);
        String third = turn(true);
        assertEquals(first, third);
        assertTrue(first + " " + second, first.equals("show") != second.equals("show"));
        assertEquals(4, listenerCalls);
    }
}
