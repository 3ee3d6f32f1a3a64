// Stand-in for the HMS Core SDK's sign-in result (not served here). Its JSON is the stand-in's own:
// {"statusCode": 0, "account": {"openId": "...", "displayName": "..."}}. A successful result signs its account in.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds status and account from JSON and back; a statusCode of 0 without an "account" object
 * passes null to setSignedIn, signing the phone out.
 */
public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        status = new Status(result.getInt("statusCode"), null);
        JSONObject jsonAccount = result.optJSONObject("account");
        if (jsonAccount != null) {
            account = new AuthAccount(jsonAccount.getString("openId"), jsonAccount.optString("displayName"));
        }
        if (status.getStatusCode() == 0) {
            AccountAuthManager.setSignedIn(account);
        }
        return this;
    }

    public String toJson() throws JSONException {
        JSONObject result = new JSONObject().put("statusCode", status.getStatusCode());
        if (account != null) {
            result.put("account", new JSONObject().put("openId", account.getOpenId())
                    .put("displayName", account.getDisplayName()));
        }
        return result.toString();
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }
}
