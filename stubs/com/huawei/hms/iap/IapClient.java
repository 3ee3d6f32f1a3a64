// Stand-in for the HMS Core SDK's in-app purchases (billing is not rebuilt): no store and no money. It needs a
// signed-in account; its payment screen answers cancelled unless a test's own call pays, and what is paid stays
// owned until consumed.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.paytask.IapApiException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapClient {
    public static final String PAY_ACTION = "com.huawei.hms.iap.PAY";

    /** purchaseToken to {purchase data, signature}. */
    private static final Map<String, String[]> owned = new LinkedHashMap<>();

    /** A test's own call: pays on the payment screen given, and answers the Intent that the screen hands back. */
    public static Intent pay(Intent screen) throws JSONException {
        String token = UUID.randomUUID().toString();
        String data = new JSONObject().put("productId", screen.getStringExtra("productId"))
                .put("developerPayload", screen.getStringExtra("developerPayload"))
                .put("purchaseToken", token).put("purchaseState", 0).toString();
        // The signature is the hex of the data's hashCode, unlike HMS, where it is the store's
        // signature over the purchase data.
        String signature = Integer.toHexString(data.hashCode());
        synchronized (owned) {
            owned.put(token, new String[] {data, signature});
        }
        return new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", data)
                .putExtra("inAppDataSignature", signature);
    }

    /** A test's own call: forgets every purchase. */
    public static void clear() {
        synchronized (owned) {
            owned.clear();
        }
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        if (AccountAuthManager.getSignedIn() == null) {
            return Task.failed(new IapApiException(new Status(60050, null)));
        }
        return Task.succeeded(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent screen = new Intent(PAY_ACTION).putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.succeeded(new PurchaseIntentResult(new Status(0, screen)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", 60000),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    /**
     * Lists every purchase in the process-wide map, whatever the request asks and whoever is
     * signed in, unlike HMS, which lists the signed-in account's purchases of the requested type.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (owned) {
            for (String[] purchase : owned.values()) {
                data.add(purchase[0]);
                signatures.add(purchase[1]);
            }
        }
        return Task.succeeded(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        synchronized (owned) {
            if (owned.remove(req.getPurchaseToken()) == null) {
                return Task.failed(new IapApiException(new Status(-1, null)));
            }
        }
        return Task.succeeded(new ConsumeOwnedPurchaseResult(0));
    }
}
