// Stand-in for Huawei Ads' request parameters (the ad service is not rebuilt): the stand-in takes none.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
