// Stand-in for the HMS Core SDK's IAP result (not served here): the code reads nothing from it.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
