package com.solrara.baoshidalianmeng;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.openalliance.ad.inter.HiAd;
import com.solrara.ReflectionManager;
import com.solrara.util.XLog;

import java.util.Calendar;

public class ADVideoManager {
    private static final String AD_ID = "YOUR_AD_SLOT_ID";   //video
    private static Context mContext;
    private static RewardAd rewardAd;
    private static long curClickTime = Calendar.getInstance().getTimeInMillis();
    private static long curLoadTime = Calendar.getInstance().getTimeInMillis();
    private static boolean videoComplete = false;
    private static boolean videoLoading = false;

    public void init(Context c) {
        // mContext must be an Activity, because showVideo casts it to one.
        mContext = c;

        // Enable user info and log output.
        HiAd.getInstance(mContext).enableUserInfo(true);
        HiAd.getInstance(mContext).initLog(true, Log.INFO);
        loadVideo();
    }

    private static void loadVideo() {
        // Destroy the previous ad object before loading a new one.
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }

        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            /**
             * Callback for ad load success.
             */
            @Override
            public void onRewardedLoaded() {
                XLog.d("onRewardedLoaded");
                videoLoading = false;
                // This timestamp is used for the one-hour staleness check in showVideo.
                curLoadTime = Calendar.getInstance().getTimeInMillis();
            }

            /**
             * Callback for ad load failure.
             */
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                XLog.d("onRewardAdFailedToLoad: " + errorCode);
                videoLoading = false;
                // Load failures and show failures (below) both report 104 to JS with an empty
                // string.
                ReflectionManager.callJsMethod(104, "");
            }
        };
        // Load the ad and set the ad slot ID.
        videoLoading = true;
        rewardAd = new RewardAd(mContext, AD_ID);
        rewardAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
    }

    /**
     * init must have run first, because rewardAd is used without a null check.
     */
    public static void showVideo() {
        long time = Calendar.getInstance().getTimeInMillis();
        // Taps within 1000 ms of the last accepted tap are ignored. curClickTime starts at class
        // load, so a call in the first second after that is ignored too.
        if (time - curClickTime > 1000) {
            curClickTime = time;

            XLog.d("rewardAd.isLoaded(): " + rewardAd.isLoaded());
            if (rewardAd.isLoaded()) {
                // An ad loaded more than one hour ago (60 * 60 * 1000 = 3,600,000 ms) is not
                // shown. It is reloaded instead, and this call sends nothing to JS.
                if (time - curLoadTime > 60 * 60 * 1000) {
                    XLog.e("视频缓存超过1小时，重新拉取");
                    loadVideo();
                    return;
                }
                /**
                 * Callbacks for the displayed ad; the result is reported to JS when the ad is closed.
                 */
                RewardAdStatusListener rewardAdStatusListener = new RewardAdStatusListener() {
                    /**
                     * Callback when the ad is opened.
                     */
                    @Override
                    public void onRewardAdOpened() {
                        XLog.d("onRewardAdOpened");
                    }

                    /**
                     * Callback when the ad fails to be displayed.
                     */
                    @Override
                    public void onRewardAdFailedToShow(int errorCode) {
                        XLog.d("onRewardAdFailedToShow: " + errorCode);
                        ReflectionManager.callJsMethod(104, "");
                    }

                    /**
                     * Callback when the ad is closed.
                     */
                    @Override
                    public void onRewardAdClosed() {
                        XLog.d("onRewardAdClosed");
                        // JS receives "true" only if onRewarded fired before the close. The flag
                        // is then reset so the next ad starts from false.
                        ReflectionManager.callJsMethod(103, "" + videoComplete);
                        videoComplete = false;

                        // Preloads the next ad so that the next showVideo call can show it at
                        // once.
                        loadVideo();
                    }

                    /**
                     * Called when the user has earned the reward.
                     */
                    @Override
                    public void onRewarded(Reward reward) {
                        XLog.d("onRewarded");
                        videoComplete = true;
                    }
                };
                // Call the Ad object to display the ad in full screen.
                rewardAd.show((Activity) mContext, rewardAdStatusListener);
            } else if (videoLoading) {
                XLog.e("video is loading");
            } else {
                // The ad is neither loaded nor loading, which means the last load failed. A new
                // load starts, and nothing is shown on this call.
                loadVideo();
            }
        } else {
            XLog.e("showVideo click too fast");
        }
    }

    public static boolean isVideoReady() {
        return rewardAd.isLoaded();
    }

    /**
     * Destroy the ad object.
     */
    public void destroy() {
        rewardAd.destroy();
        rewardAd = null;
    }
}
