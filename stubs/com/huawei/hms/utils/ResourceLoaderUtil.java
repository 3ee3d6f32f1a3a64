// Stand-in for the HMS Core SDK's resource loader (not served here): the stand-ins load no resources.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static void setmContext(Context context) {
    }
}
