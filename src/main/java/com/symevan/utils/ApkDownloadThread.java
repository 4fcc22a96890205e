package com.symevan.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's apk (VersionUtils.remoteApkUrl) into the app's external files as
 * remoteApkFile, showing the progress in the dialog, then starts its installation.
 */
final class ApkDownloadThread extends Thread {

	private final ProgressDialog dialog;
	private final Context context;

	ApkDownloadThread(ProgressDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void run() {
		File outF = new File(context.getExternalFilesDir(null), VersionUtils.remoteApkFile);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					VersionUtils.appendDateParam(VersionUtils.remoteApkUrl)).openConnection();
			dialog.setMax(conn.getContentLength());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(outF);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					dialog.incrementProgressBy(n);
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			dialog.dismiss();
			VersionUtils.installApk(context, outF);
		} catch (Exception e) {
			Log.e("ApkDownloadThread", "Download failed", e);
			dialog.dismiss();
		}
	}
}
