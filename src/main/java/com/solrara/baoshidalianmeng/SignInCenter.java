/*
 * Keeps the signed-in account in one process-wide place: get() returns the shared instance,
 * updateAuthAccount stores an account and getAuthAccount returns it, null until stored.
 */
package com.solrara.baoshidalianmeng;

import com.huawei.hms.support.account.result.AuthAccount;

/**
 * 账号中心：存储已登录用户信息
 *
 */
public class SignInCenter {
    private static SignInCenter sharedInstance = new SignInCenter();
    /**
     * Static, so every instance reads and writes this same account.
     */
    private static AuthAccount currentAuthAccount;

    public static SignInCenter get() {
        return sharedInstance;
    }

    public void updateAuthAccount(AuthAccount authAccount) {
        currentAuthAccount = authAccount;
    }

    public AuthAccount getAuthAccount() {
        return currentAuthAccount;
    }
}
