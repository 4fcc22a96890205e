/*
 * Handles the update dialog's confirm button. It closes the dialog, then either opens the APK link
 * in a browser when external storage is not mounted, or starts the in-app download behind a
 * progress dialog.
 */
package com.symevan.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

final class DownloadClickListener implements DialogInterface.OnClickListener {

	final Context context;

	DownloadClickListener(Context context) {
		this.context = context;

	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		String sdStatus = Environment.getExternalStorageState();
		// When storage is not mounted, the remote APK URL, with a timestamp added, is viewed in a
		// browser instead of being downloaded here.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			String url = VersionUtils.appendDateParam(VersionUtils.remoteApkUrl);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Clearing the component lets the system choose any activity that can view the URL
				// when the named browser is absent.
				intent.setComponent(null);
				context.startActivity(intent);
			}
		} else {
			VersionUtils.showDownloadDialog(context);
		}
	}
}
