// Stand-in for the HMS Core SDK's anti-addiction callback (not served here).
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
