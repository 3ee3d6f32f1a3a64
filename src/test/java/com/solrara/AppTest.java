/*
 * Abstract base for the app tests. Before each test it resets the ChannelAction singleton, signs
 * the phone out and forgets every purchase. It also supplies shared helpers: launch the activity
 * from the manifest, read the JS calls sent, search the log, count owned purchases, and poll for
 * work done on other threads.
 */
package com.solrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.support.account.AccountAuthManager;
import com.solrara.baoshidalianmeng.ChannelAction;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does, from the manifest's launcher, with a new channel and a signed-out phone. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newApp() throws Exception {
        // ChannelAction keeps its singleton in a static field named "instance". Nulling it makes
        // the next getInstance build a fresh one, so one test's activity or login never reaches
        // the next.
        Field instance = ChannelAction.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAuthManager.setSignedIn(null);
        IapClient.clear();
    }

    protected static ActivityController<AppActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the launcher intent from the package manager makes the test fail if the manifest
        // ever launches anything but AppActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, which is when the resume
        // JS call is sent.
        return Robolectric.buildActivity(AppActivity.class, launcher).setup();
    }

    /** The JS calls that the game has been sent, in order. */
    protected static List<String> js() {
        List<String> calls = new ArrayList<>();
        // Each string the bridge evaluates is logged under its TAG, so log order is send order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    protected static String lastJs() {
        List<String> calls = js();
        // Null when no JS call has been sent.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    protected static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches only the whole message, not part of one.
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    protected static int ownedPurchases(AppActivity activity) {
        // A one-element array lets the lambda write the count. This relies on the stub Task
        // calling its listener at once, and the count stays 0 if the call fails.
        final int[] count = new int[1];
        Iap.getIapClient(activity).obtainOwnedPurchases(new OwnedPurchasesReq())
                .addOnSuccessListener(result -> count[0] = result.getInAppPurchaseDataList().size());
        return count[0];
    }

    /** Waits up to five seconds for work on okhttp's threads. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 100 tries of 50 ms make the five-second limit, after which the assert fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
