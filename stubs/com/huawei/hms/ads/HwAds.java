// Stand-in for Huawei Ads (the ad service is not rebuilt): it needs no start-up.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
