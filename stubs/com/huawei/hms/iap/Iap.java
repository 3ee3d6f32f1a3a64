// Stand-in for the HMS Core SDK's in-app purchases (billing is not rebuilt).
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
