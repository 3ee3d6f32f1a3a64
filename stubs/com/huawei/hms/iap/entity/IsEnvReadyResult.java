// Stand-in for the HMS Core SDK's IAP result (not served here): the stand-in knows no carrier.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    public String getCarrierId() {
        return null;
    }
}
