// Stand-in for the HMS Core SDK's sign-in parameters (not served here): the stand-in has one kind.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
