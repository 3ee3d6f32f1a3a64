/*
 * Registers the Application with HMS and starts the HMS ads SDK; context must be an Application,
 * or the cast in init throws.
 */
package com.solrara.baoshidalianmeng;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.solrara.CommonApp;
import com.solrara.util.XLog;

public class ChannelApp extends CommonApp {

    public static void init(Context context) {
        XLog.d("HwAds.init ");
        HuaweiMobileServicesUtil.setApplication((Application)context);
        HwAds.init(context);
    }
}
