/*
 * Checks runtime permissions for an activity, asks the system for those not yet granted and
 * reports the outcome through one callback. Each check method rebuilds permissionList from the
 * permissions that are not granted. Two of them store the request code and callback in fields. The
 * activity must forward its own onRequestPermissionsResult here so that the code can be matched
 * and the callback fired. The first-enter variant shows the system prompt only on the app's first
 * run, tracked in shared preferences, and otherwise reports a refusal straight away.
 */
package com.solrara.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限检测工具类，需要动态申请的权限在Manifest中声明。
 *
 */
public class PermissionsUtil {

  /**
   * Request code passed to ActivityCompat.requestPermissions; onRequestPermissionsResult ignores
   * results that carry any other code.
   */
  private int requestId;
  private Activity mContext;
  private OnRequestPermissionsResultCallback mCallBack;
  private List<String> permissionList;
  private boolean isFirstEnter;

  public PermissionsUtil(Activity mContext) {
    this.mContext = mContext;
    permissionList = new ArrayList<String>();
  }

  public interface OnRequestPermissionsResultCallback {

    void requestPermissionsResultCallback(boolean granted);
  }

  /**
   * 获取是否第一次进入的标识位
   *
   */
  public boolean getIsFirstEnter() {
    // Reads the stored flag, which is true when absent, and then writes false, so only the first
    // call on an install returns true; a second call in the same run returns false.
    SharedPreferences sharedPreferences = mContext.getSharedPreferences("AppActivity",
                                                                        Context.MODE_PRIVATE);
    boolean getFirstEnter = sharedPreferences.getBoolean("isFirstEnter", true);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean("isFirstEnter", false); // 修改标志为false
    // commit writes synchronously, so the flag is saved before this returns.
    editor.commit();
    return getFirstEnter;
  }

	/**
	 * Only checks, with no request and no callback: returns true when every given permission is
	 * already granted and false otherwise; an empty argument list returns true.
	 */
	public boolean shouldShowPermissionRationale(String... permissions) {
		boolean isShouldRationale = false;
		permissionList.clear();
		for(int i=0; i<permissions.length; i++) {
		    boolean isSelfPermission = ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED;
		    if(isSelfPermission) {
		        permissionList.add(permissions[i]);
            }
		}
		if(permissionList == null || permissionList.isEmpty()) {
            isShouldRationale = true;
        }
		return isShouldRationale;
	}
	
	/**
	 * 是否需要申请权限
	 * @param permissions		申请的权限
	 * @return					返回值true不需要手动申请。false需要手动申请
	 */
	public boolean shouldShowPermissionRationale(int requestId, OnRequestPermissionsResultCallback mCallback, String... permissions) {
		
		boolean isShouldRationale = false;      //true不需要进行申请操作，false需要
		this.requestId = requestId;
		this.mCallBack = mCallback;
		permissionList.clear();
		for(int i=0; i<permissions.length; i++) {		//检查申请的权限
		    boolean isSelfPermission = ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED;
		    if(isSelfPermission) {
                permissionList.add(permissions[i]);		//将需要进行申请的权限放入集合
            }
		}
		if(permissionList == null || permissionList.isEmpty()) {
            // When everything is granted the callback runs synchronously here; otherwise it fires
            // later from onRequestPermissionsResult.
            mCallback.requestPermissionsResultCallback(true);
            isShouldRationale = true;
        } else {
            String[] permissionsArray = permissionList.toArray(new String[permissionList.size()]);
            requestPermissions(mContext, permissionsArray);
        }
		return isShouldRationale;
	}
	
	/**
	 * 获取是否第一次进入，申请权限操作
	 * @param requestId 	申请权限时请求码参数
	 * @param mCallback		权限申请回调
	 * @param permissions	申请的权限
	 * @return isShouldRationale 返回值true不需要手动申请。false需要手动申请
	 */
	public boolean shouldShowPermissionRationaleFirstEnter(int requestId, OnRequestPermissionsResultCallback mCallback, String... permissions) {
		// Called before the check, so the first-run flag is used up even when all permissions are
		// already granted.
		isFirstEnter = getIsFirstEnter();
		boolean isShouldRationale = false;
		this.mCallBack = mCallback;
		this.requestId = requestId;
		permissionList.clear();
		for(int i=0; i<permissions.length; i++) {
		    boolean isSelfPermission = ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED;
		    if(isSelfPermission) {
                permissionList.add(permissions[i]);		//将需要进行申请的权限放入集合
            }
		}
		if(permissionList == null || permissionList.isEmpty()) {
            mCallback.requestPermissionsResultCallback(true);
            isShouldRationale = true;
        } else {
		    if(isFirstEnter) {
                String[] permissionsArray = permissionList.toArray(new String[permissionList.size()]);
                requestPermissions(mContext, permissionsArray);
            } else {
                // After the first run, a missing permission is reported as refused without showing
                // the system dialog.
                mCallback.requestPermissionsResultCallback(false);
            }
        }
		return isShouldRationale;
	}
	
	/**
	 * 需要手动申请的权限操作
	 * @param activity 	传入Activity上下文
	 * @param permissions 申请的权限
	 */
	public void requestPermissions(Activity activity, String[] permissions) {
		ActivityCompat.requestPermissions(activity, permissions, requestId);
	}
	
	/**
	 * 权限申请的回调方法
	 * @param requestCode     申请权限请求码
	 * @param permissions	  申请的权限
	 * @param grantResults    申请权限的返回结果
	 */
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
	    if(requestCode == requestId) {
            boolean isGranted = grantResults.length > 0;		//申请被打断时结果为空，按未授权处理
            // Example: grantResults {GRANTED, DENIED} sets false at the second entry and stops; if
            // all entries are granted, the result stays true.
            for(int i=0; i<grantResults.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {		//用户拒绝了权限申请回调中返回false
                    isGranted = false;
                    ActivityCompat.shouldShowRequestPermissionRationale(mContext, permissions[i]);
                    break;
                }
            }
            mCallBack.requestPermissionsResultCallback(isGranted);
        }
	}
}
