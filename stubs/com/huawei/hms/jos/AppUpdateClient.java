// Stand-in for Huawei's app update service (not served here): no update unless a test's own call offers one;
// it keeps the update that its dialog was last shown for.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static ApkUpgradeInfo offered;
    private static ApkUpgradeInfo dialogShown;

    /** A test's own call: the next check finds this update. */
    public static void offerUpdate(ApkUpgradeInfo info) {
        offered = info;
    }

    public static ApkUpgradeInfo getDialogShown() {
        return dialogShown;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (offered != null) {
            intent.putExtra("updatesdk_update_info", offered);
            offered = null;
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean forceUpdate) {
        dialogShown = info;
    }
}
