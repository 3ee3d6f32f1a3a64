// Stand-in for the HMS Core account service (sign-in is not rebuilt): silent sign-in answers the signed-in account.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public static final String SIGN_IN_ACTION = "com.huawei.hms.account.SIGN_IN";

    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.getSignedIn();
        if (account == null) {
            return Task.failed(new ApiException(new Status(AccountAuthManager.NOT_SIGNED_IN, null)));
        }
        return Task.succeeded(account);
    }

    /** The sign-in screen; its answer carries an AccountAuthResult's JSON in the extra HUAWEIID_SIGNIN_RESULT. */
    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }
}
