/*
 * Bridges the game's JS and the channel code. Each static call from JS is passed to the
 * ChannelAction singleton, or answered from ChannelConstants. callJsMethod goes the other way: it
 * builds a call to the JS function onJavaCall and runs it on the GL thread of the activity that
 * ChannelAction holds.
 */
package com.solrara;

import com.solrara.baoshidalianmeng.ChannelAction;
import com.solrara.baoshidalianmeng.ChannelConstants;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * JS与Java的桥：JS通过jsb.reflection.callStaticMethod调用下面的静态方法，
 * Java通过callJsMethod调用JS的全局函数 onJavaCall(cmd, param)
 */
public class ReflectionManager {
    private static final String JS_FUNCTION = "onJavaCall";

    public static void platformLogin() {
        ChannelAction.getInstance().platformLogin();
    }

    public static void pay(String json) {
        ChannelAction.getInstance().pay(json);
    }

    public static void videoControl(String param) {
        ChannelAction.getInstance().videoControl(param);
    }

    public static void getUserInfo() {
        ChannelAction.getInstance().getUserInfo();
    }

    public static void updateUserInfo(String json) {
        ChannelAction.getInstance().updateUserInfo(json);
    }

    public static void onReflectionCmd(int cmd, String param) {
        ChannelAction.getInstance().onReflectionCmd(cmd, param);
    }

    public static String getChannelId() {
        return ChannelConstants.CHANNEL_ID;
    }

    public static boolean isShowVideo() {
        return ChannelConstants.SHOW_VIDEO;
    }

    public static void callJsMethod(int cmd, String param) {
        // JSONObject.quote wraps the param in double quotes and escapes it: cmd 101 with "p1"
        // gives onJavaCall(101, "p1"), and an empty or null param gives onJavaCall(109, "").
        final String js = JS_FUNCTION + "(" + cmd + ", " + JSONObject.quote(param) + ")";
        // Callers may be on any thread, for example okhttp's during payment checks, but the JS
        // engine is driven from the GL thread. This needs ChannelAction's activity to be set
        // already.
        ChannelAction.getInstance().mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
