// Stand-in for Huawei Ads' reward (the ad service is not rebuilt).
package com.huawei.hms.ads.reward;

public class Reward {
}
