/*
 * Rewarded-video tests through ReflectionManager.videoControl. A watched video answers cmd 103
 * with "true", a video closed early answers "false", and a failed load or show answers 104 with
 * "". After each of these, a new video is loaded.
 */
package com.solrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.ads.reward.RewardAd;
import com.solrara.baoshidalianmeng.ADVideoManager;

import org.junit.Test;

/** ADVideoManager ignores a tap within a second of class load or of the last tap: each show waits that out. */
public class VideoTest extends AppTest {

    private static void show() throws InterruptedException {
        // 1100 ms clears the one-second window with 100 ms to spare.
        Thread.sleep(1100);
        ReflectionManager.videoControl("show");
    }

    @Test
    public void watchedVideoIsRewarded() throws Exception {
        launch();

        show();

        assertEquals("onJavaCall(103, \"true\")", lastJs());
        assertTrue(ADVideoManager.isVideoReady());
    }

    @Test
    public void videoClosedEarlyIsNotRewarded() throws Exception {
        launch();
        RewardAd.closeNextEarly();

        show();

        assertEquals("onJavaCall(103, \"false\")", lastJs());
    }

    @Test
    public void failedLoadOrShowAnswers104() throws Exception {
        RewardAd.failNextLoad(3);
        launch();
        // The failed load at launch is reported before the resume call.
        assertEquals("onJavaCall(104, \"\")", js().get(0));
        assertFalse(ADVideoManager.isVideoReady());

        show();
        assertTrue(ADVideoManager.isVideoReady());
        // A show with no video loaded sends nothing (only 104 and 107 are there), yet it leaves a
        // video loaded again.
        assertEquals(2, js().size());

        RewardAd.failNextShow(2);
        show();
        assertEquals("onJavaCall(104, \"\")", lastJs());
    }

    @Test
    public void tapTooSoonAndLoadDoNothing() throws Exception {
        launch();
        show();
        int calls = js().size();

        // Both come within a second of the last show; "load" sends nothing either way.
        ReflectionManager.videoControl("show");
        ReflectionManager.videoControl("load");

        assertEquals(calls, js().size());
    }
}
