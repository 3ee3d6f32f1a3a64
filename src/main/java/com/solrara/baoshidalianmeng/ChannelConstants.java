/*
 * Fixed channel id and video-display flag for this channel build.
 */
package com.solrara.baoshidalianmeng;

public interface ChannelConstants {

    // 渠道标识
    String CHANNEL_ID = "huawei_app";

    // 是否显示视频
    boolean SHOW_VIDEO = true;
}
