// Stand-in for Huawei Ads' rewarded video (the ad service is not rebuilt): a load succeeds and a viewer watches to
// the end, unless a test's own call makes the next load fail, or the next show close early or fail.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private static int nextLoadError;
    private static int nextShowError;
    private static boolean nextClosedEarly;

    private boolean loaded;

    /** A test's own call: the next load fails with this error code. */
    public static void failNextLoad(int errorCode) {
        nextLoadError = errorCode;
    }

    /** A test's own call: the next show fails with this error code. */
    public static void failNextShow(int errorCode) {
        nextShowError = errorCode;
    }

    /** A test's own call: the viewer closes the next ad before the reward. */
    public static void closeNextEarly() {
        nextClosedEarly = true;
    }

    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        int errorCode = nextLoadError;
        nextLoadError = 0;
        loaded = errorCode == 0;
        if (loaded) {
            listener.onRewardedLoaded();
        } else {
            listener.onRewardAdFailedToLoad(errorCode);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        int errorCode = nextShowError;
        boolean closedEarly = nextClosedEarly;
        nextShowError = 0;
        nextClosedEarly = false;
        if (errorCode != 0) {
            listener.onRewardAdFailedToShow(errorCode);
            return;
        }
        loaded = false;
        listener.onRewardAdOpened();
        if (!closedEarly) {
            listener.onRewarded(new Reward());
        }
        listener.onRewardAdClosed();
    }

    public void destroy() {
        loaded = false;
    }
}
