/*
 * Background thread that asks VersionUtils whether the server has a newer version code. If that
 * code and the APK URL are set, it posts an UpdateDialogTask to the handler, so the dialog is
 * built on the handler's thread rather than on this one.
 */
package com.symevan.utils;

import android.content.Context;
import android.os.Handler;

final class UpdateCheckThread extends Thread {

	final Context context;
	final String packageName;
	final String versionUrl;
	final Handler handler;

	UpdateCheckThread(Context context, String packageName, String versionUrl,
			Handler handler) {
		this.context = context;
		this.packageName = packageName;
		this.versionUrl = versionUrl;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (!VersionUtils.isUpdateAvailable(context, packageName, versionUrl)) return;

		if (VersionUtils.remoteVersionCode > 0
				&& VersionUtils.remoteApkUrl != null && !"".equals(VersionUtils.remoteApkUrl)) {
			handler.post(new UpdateDialogTask(this));
		}

	}
}
