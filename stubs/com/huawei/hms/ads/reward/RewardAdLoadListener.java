// Stand-in for Huawei Ads' load listener (the ad service is not rebuilt).
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
