/*
 * Runnable posted to the caller's handler that shows the update prompt with the checking thread's
 * context; any exception while showing it is logged under the VersionUtils tag.
 */
package com.symevan.utils;

import android.util.Log;

class UpdateDialogTask implements Runnable {

	final UpdateCheckThread updateThread;

	UpdateDialogTask(UpdateCheckThread updateThread) {
		this.updateThread = updateThread;
	}

	@Override
	public void run() {
		try {
			VersionUtils.showUpdateDialog(updateThread.context);
		} catch (Exception e) {
			Log.e("VersionUtils", new StringBuilder("On checkForUpdates ")
					.append(e.getLocalizedMessage()).toString());
		}
	}
}
