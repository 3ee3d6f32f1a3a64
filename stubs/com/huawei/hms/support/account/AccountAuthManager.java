// Stand-in for the HMS Core account service (sign-in is not rebuilt): it keeps the signed-in account, as HMS Core does
// on a phone, and starts signed out.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    /** The stand-in's status code for an answer that needs a signed-in account. */
    public static final int NOT_SIGNED_IN = 2002;

    private static AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** The account signed in on this phone, or null. */
    public static AuthAccount getSignedIn() {
        return signedIn;
    }

    /** Set by a successful sign-in result; a test's own call may sign in beforehand, or out with null. */
    public static void setSignedIn(AuthAccount account) {
        signedIn = account;
    }
}
