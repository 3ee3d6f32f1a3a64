// Stand-in for the HMS Core SDK's IAP request (not served here): the stand-in sells one kind of product.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    public void setPriceType(int priceType) {
    }
}
