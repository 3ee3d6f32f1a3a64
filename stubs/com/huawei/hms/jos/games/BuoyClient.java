// Stand-in for the HMS Core SDK's float window (not served here): it keeps, for each activity, whether it is shown.
package com.huawei.hms.jos.games;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class BuoyClient {
    private static final Set<Activity> shown = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private final Activity activity;

    BuoyClient(Activity activity) {
        this.activity = activity;
    }

    public void showFloatWindow() {
        shown.add(activity);
    }

    public void hideFloatWindow() {
        shown.remove(activity);
    }

    public boolean isFloatWindowShown() {
        return shown.contains(activity);
    }
}
