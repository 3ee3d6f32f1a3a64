/*
 * An Application that runs the platform's own onCreate first and then hands itself to
 * ChannelApp.init for channel start-up.
 */
package com.solrara;

import android.app.Application;

import com.solrara.baoshidalianmeng.ChannelApp;

public class CommonApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ChannelApp.init(this);
    }
}
