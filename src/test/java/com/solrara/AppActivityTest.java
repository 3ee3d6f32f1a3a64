/*
 * Robolectric tests that launch AppActivity through AppTest.launch and check start-up, resume and
 * pause, the back key, update offers, a failed init and the phone-state permission. Results are
 * read from three places: the state of the HMS stubs, the log lines, and the onJavaCall strings
 * the bridge logged.
 */
package com.solrara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.solrara.baoshidalianmeng.ADVideoManager;
import com.solrara.baoshidalianmeng.ChannelApp;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AppActivityTest extends AppTest {

    /** The README's start: the app starts, the channel initialises, and JS hears of the resume. */
    @Test
    public void startsTheChannel() {
        AppActivity activity = launch().get();

        // The manifest's application class is ChannelApp, not CommonApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelApp);
        assertTrue(Games.getBuoyClient(activity).isFloatWindowShown());
        assertTrue(ADVideoManager.isVideoReady());
        // With no update offered, the update check on start only logs this line.
        assertTrue(logged("check update failed"));
        // setup() runs through resume, which sends cmd 107 with "{}". Being the only call shows
        // that nothing else reaches JS during start-up.
        assertEquals(Arrays.asList("onJavaCall(107, \"{}\")"), js());
    }

    @Test
    public void resumeAndPauseTellJsAndTheFloatWindow() {
        ActivityController<AppActivity> app = launch();

        // Pause sends 108 and hides the float window; the resume after it sends 107 and shows it
        // again.
        app.pause();
        assertEquals("onJavaCall(108, \"{}\")", lastJs());
        assertFalse(Games.getBuoyClient(app.get()).isFloatWindowShown());

        app.resume();
        assertEquals("onJavaCall(107, \"{}\")", lastJs());
        assertTrue(Games.getBuoyClient(app.get()).isFloatWindowShown());

        // AppTest signs the phone out before each test, so user info is answered with cmd 109 and
        // an empty param.
        ReflectionManager.getUserInfo();
        assertEquals("onJavaCall(109, \"\")", lastJs());
    }

    @Test
    public void firstBackPressAsksForASecond() {
        AppActivity activity = launch().get();

        // A key-down event reaches onKeyDown, which leaves the back key to ChannelAction.onQuit.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("再按一次后退键可退出游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offeredUpdateShowsTheDialog() {
        ApkUpgradeInfo update = new ApkUpgradeInfo();
        // Offered before launch, so the update check during start-up finds it and shows this exact
        // object.
        AppUpdateClient.offerUpdate(update);

        launch();

        assertSame(update, AppUpdateClient.getDialogShown());
    }

    @Test
    public void failedInitIsRetried() {
        // Only the next init fails. The float window being shown afterwards proves a later attempt
        // succeeded.
        JosAppsClient.failNextInit(7400);

        AppActivity activity = launch().get();

        assertTrue(logged("statusCode: 7400"));
        assertTrue(Games.getBuoyClient(activity).isFloatWindowShown());
    }

    @Test
    public void phoneStateIsAskedForOnTheFirstEntryOnly() {
        AppActivity activity = launch().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        // Empty arrays count as refused, so the callback logs false.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertTrue(logged("READ_PHONE_STATE granted: false"));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(logged("READ_PHONE_STATE granted: true"));

        // Clearing the log ensures the "false" checked below comes from the second launch, which
        // makes no request at all.
        ShadowLog.clear();
        AppActivity later = launch().get();
        assertNull(shadowOf(later).getLastRequestedPermission());
        assertTrue(logged("READ_PHONE_STATE granted: false"));
    }
}
