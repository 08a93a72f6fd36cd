/*
 * Handles one runtime permission at a time through a lazily created shared instance. If the
 * permission is already granted, requestPermission calls the listener at once. Otherwise the
 * system dialog opens, and the activity must pass its onRequestPermissionsResult on to this class.
 * That method then reports success or failure with the same request code.
 */
package com.zq.calendar.calendar.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限：已授权时直接回调成功，否则向系统申请，结果经 onRequestPermissionsResult 回调
 */
public class PermissionsUtils {
	private static PermissionsUtils instance;

	public static PermissionsUtils instance() {
		if (instance == null) {
			instance = new PermissionsUtils();
		}
		return instance;
	}

	public void requestPermission(Activity activity, String permission, int requestCode, OnPermissionListener listener) {
		if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			// The listener is called synchronously here, before requestPermission returns.
			listener.onRequestPermissionSuccess(requestCode);
		} else {
			ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
		}
	}

	public void onRequestPermissionsResult(int requestCode, int[] grantResults, OnPermissionListener listener) {
		// Only the first result is read, matching the single permission requested. An empty
		// results array, which the platform sends when the request is interrupted, is reported as
		// a failure.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			listener.onRequestPermissionSuccess(requestCode);
		} else {
			listener.onRequestPermissionFailure(requestCode);
		}
	}

	public interface OnPermissionListener {
		void onRequestPermissionSuccess(int requestCode);

		void onRequestPermissionFailure(int requestCode);
	}
}
