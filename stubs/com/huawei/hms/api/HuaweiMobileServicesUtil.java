// Stand-in for the HMS Core SDK's start-up (not served here): the stand-ins need no application.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
    }
}
