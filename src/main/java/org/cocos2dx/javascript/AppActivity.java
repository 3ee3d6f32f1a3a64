/*
 * The game's Cocos2dx activity. On create, it hands itself and its frame layout to ChannelAction
 * and then asks for READ_PHONE_STATE through PermissionsUtil. Resume, pause and activity results
 * go to ChannelAction after the superclass has handled them. Touches go to ChannelAction before
 * the superclass, and the back key goes to ChannelAction alone.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.solrara.baoshidalianmeng.ChannelAction;
import com.solrara.util.PermissionsUtil;
import com.solrara.util.XLog;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * PermissionsUtil matches this code when the result is forwarded at the end of this class.
     */
    private static final int PERMISSIONS_REQUEST = 1000;

    private PermissionsUtil permissionsUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the layout built there is passed on.
        ChannelAction.getInstance().initWithActivity(this, mFrameLayout);

        permissionsUtil = new PermissionsUtil(this);
        // Per AppActivityTest, the dialog is shown only on the first launch. Later launches get
        // the callback with false and no request.
        permissionsUtil.shouldShowPermissionRationaleFirstEnter(PERMISSIONS_REQUEST,
                new PermissionsUtil.OnRequestPermissionsResultCallback() {
                    @Override
                    public void requestPermissionsResultCallback(boolean granted) {
                        XLog.d("READ_PHONE_STATE granted: " + granted);
                    }
                }, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelAction.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelAction.getInstance().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChannelAction.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The channel sees each touch first, but the value returned still comes from the
        // superclass.
        ChannelAction.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the superclass from handling back. ChannelAction decides what
        // happens; per the tests, the first press shows a toast asking for a second one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ChannelAction.getInstance().onQuit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, PermissionsUtil would never see code 1000 come back, and the
        // logging callback would not run.
        permissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
