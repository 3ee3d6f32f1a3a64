/*
 * Holds the game's Cocos2dxActivity and its FrameLayout once initWithActivity stores them, and
 * gives every other platform hook a body that only writes a debug line through XLog. Those hooks
 * cover login, pay, video, user info, lifecycle, touch, the back key, activity results and
 * numbered commands, and each line names the hook and its arguments. Both fields stay null until
 * initWithActivity runs, which AppActivity does in its onCreate.
 */
package com.solrara;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.solrara.util.XLog;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 渠道公共基类：保存游戏Activity，其余接口只记录调用，由各渠道的ChannelAction实现
 */
public class CommonAction {
    protected Cocos2dxActivity mActivity;
    protected FrameLayout mFrameLayout;

    /**
     * AppActivity calls this right after its superclass's onCreate, so the activity and layout it
     * passes are already set up; nothing here checks for null.
     */
    public void initWithActivity(Cocos2dxActivity activity, FrameLayout layout) {
        mActivity = activity;
        mFrameLayout = layout;
    }

    public void platformLogin() {
        XLog.d("CommonAction platformLogin");
    }

    public void callJSLogin() {
        XLog.d("CommonAction callJSLogin");
    }

    public void onQuit(Activity activity) {
        XLog.d("CommonAction onQuit " + activity);
    }

    public void onResume() {
        XLog.d("CommonAction onResume");
    }

    public void onPause() {
        XLog.d("CommonAction onPause");
    }

    /**
     * Only observes the event: AppActivity still hands it to its superclass afterwards and returns
     * that result, so nothing here can consume a touch.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        XLog.d("CommonAction dispatchTouchEvent " + event);
    }

    public void pay(String param) {
        XLog.d("CommonAction pay " + param);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XLog.d("CommonAction onActivityResult " + requestCode + ", " + resultCode + ", " + data);
    }

    public void videoControl(String param) {
        XLog.d("CommonAction videoControl " + param);
    }

    public void getUserInfo() {
        XLog.d("CommonAction getUserInfo");
    }

    public void updateUserInfo(String jsonStr) {
        XLog.d("CommonAction updateUserInfo " + jsonStr);
    }

    /**
     * The cmd is boxed, so a null Integer is accepted and logged as "null".
     */
    public void onReflectionCmd(Integer cmd, Object param) {
        XLog.d("CommonAction onReflectionCmd " + cmd + ", " + param);
    }
}
