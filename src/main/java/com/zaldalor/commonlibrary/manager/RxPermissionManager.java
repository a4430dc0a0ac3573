/*
 * Lazily created singleton that hands out a new RxPermissions for each activity passed in.
 */
package com.zaldalor.commonlibrary.manager;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class RxPermissionManager {
	private RxPermissions mPermissions;

	/**
	 * Each call builds a new RxPermissions for the given activity without keeping it.
	 */
	public RxPermissions getRxPermission(@NonNull Activity activity){
		return new RxPermissions(activity);
	}

	/**
	 * Private so that instances come only from getInstance.
	 */
	private RxPermissionManager() {
	}

	private static RxPermissionManager sPermissionManager;

	public static RxPermissionManager getInstance(){
		if (sPermissionManager==null){
			synchronized (RxPermissionManager.class){
				// The second check under the lock keeps two racing threads from each creating an
				// instance.
				if (sPermissionManager==null){
					sPermissionManager = new RxPermissionManager();
				}
			}
		}
		return sPermissionManager;
	}
}
