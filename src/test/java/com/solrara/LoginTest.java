/*
 * Login tests: ReflectionManager.platformLogin either answers at once for an account already
 * signed in, or opens a sign-in screen with request code 3000. That screen's answer carries JSON
 * under the HUAWEIID_SIGNIN_RESULT extra. Either way, JS gets cmd 101 with the account's openId,
 * or with an empty string when sign-in fails.
 */
package com.solrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

public class LoginTest extends AppTest {

    private static Intent signInAnswer(String json) {
        return new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", json);
    }

    @Test
    public void signInScreenLogsThePlayerIn() {
        AppActivity activity = launch().get();

        ReflectionManager.platformLogin();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3000, screen.requestCode);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK,
                signInAnswer("{\"statusCode\": 0, \"account\": {\"openId\": \"p1\", \"displayName\": \"Ann\"}}"));
        assertEquals("onJavaCall(101, \"p1\")", lastJs());

        ReflectionManager.platformLogin();
        // Entry 0 is the resume call 107, so entries 1 and 2 are both logins: the second call
        // answers p1 again.
        assertEquals(Collections.nCopies(2, "onJavaCall(101, \"p1\")"), js().subList(1, 3));
    }

    @Test
    public void playerSignedInEarlierLogsInSilently() {
        // An account signed in before launch lets login answer with no sign-in screen.
        AccountAuthManager.setSignedIn(new AuthAccount("p2", "Bo"));
        launch();

        ReflectionManager.platformLogin();

        assertEquals("onJavaCall(101, \"p2\")", lastJs());
    }

    @Test
    public void loginAskedBeforeInitWaitsForIt() {
        AccountAuthManager.setSignedIn(new AuthAccount("p3", "Cy"));

        // A login asked for before the activity exists sends nothing. It is answered once launch
        // has run, ahead of the resume call.
        ReflectionManager.platformLogin();
        assertTrue(js().isEmpty());
        launch();

        assertEquals("onJavaCall(101, \"p3\")", js().get(0));
    }

    @Test
    public void failedSignInAnswersEmpty() {
        AppActivity activity = launch().get();
        ReflectionManager.platformLogin();
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;

        // There are five failures: cancelled, no extra, broken JSON, a non-zero statusCode, and
        // statusCode 0 without an account. Each gives cmd 101 with "", filling entries 1 to 5
        // after the resume call.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent());
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, signInAnswer("{\"statusCode\": "));
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, signInAnswer("{\"statusCode\": 2012}"));
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, signInAnswer("{\"statusCode\": 0}"));

        assertEquals(Collections.nCopies(5, "onJavaCall(101, \"\")"), js().subList(1, 6));
    }
}
