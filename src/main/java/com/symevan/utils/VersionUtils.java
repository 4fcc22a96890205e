/*
 * Checks a remote JSON descriptor for a newer app version and drives the update prompt and the
 * download. checkForUpdates starts UpdateCheckThread, which calls isUpdateAvailable to compare the
 * installed version code with the remote one, then posts UpdateDialogTask to run showUpdateDialog.
 * That dialog's confirm button leads to showDownloadDialog and startDownload. Remote and local
 * version data live in static fields shared by these classes, filled lazily and cached for the
 * process.
 */
package com.symevan.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

import org.json.JSONObject;

public final class VersionUtils {

	private static final String LOG_TAG = "VersionUtils";

	/**
	 * Package-visible so UpdateCheckThread can read it; it is -1 when the load is skipped or fails
	 * before versionCode is parsed.
	 */
	static int remoteVersionCode;
	private static int localVersionCode;

	// versionName
	private static String remoteVersionName;
	private static String localVersionName;

	private static String remoteDescription;
	/**
	 * Read by UpdateCheckThread and DownloadClickListener; it is empty after a load that is
	 * skipped or fails early.
	 */
	static String remoteApkUrl;

    static String remoteApkFile;

	private static void startDownload(Context context, ProgressDialog myDialog) {
		new ApkDownloadThread(myDialog, context).start();
	}

	/**
	 * Resets the remote fields, then fetches strUrl and copies five keys from the JSON body. With
	 * no URL or no network it returns right after the reset, leaving the code at -1. A JSON error
	 * is logged, and any fields set before the error keep their new values.
	 */
	private static void loadRemoteVersion(Context context, String strUrl) {
        remoteVersionCode = -1;
    	remoteVersionName = "";
    	remoteDescription = "";
    	remoteApkUrl = "";
		
        if (strUrl == null || "".equals(strUrl) || NetUtils.isNetworkAvailable(context) == false) return;

        Uri data = Uri.parse(strUrl);
		try {
            // Uses the URL's explicit port when one is given; otherwise Uri.getPort returns -1,
            // and the port becomes 443 for https and 80 for anything else.
            int port = (data.getPort() == -1) ? ("https".equalsIgnoreCase(data.getScheme()) ? 443 : 80) : data.getPort();
			String result = NetUtils.getString(data.getScheme(), data.getHost(),
					port, appendDateParam(data.getPath()));
			if (result == null || "".equals(result.trim())) return;

			JSONObject jsonObj = new JSONObject(result);
			remoteVersionCode = jsonObj.getInt("versionCode");
			remoteVersionName = jsonObj.getString("versionName");
            remoteApkFile = jsonObj.getString("apkFile");
			remoteApkUrl = jsonObj.getString("apkUrl");
			remoteDescription = jsonObj.getString("description");
		} catch (Exception e) {
			Log.e(LOG_TAG, "On loadRemoteVersion", e);
		}

	}

	/**
	 * Adds the current time as i_mp_date so each request URL differs: "/v.json" becomes
	 * "/v.json?i_mp_date=<millis>", and "/v.json?x=1" gets "&i_mp_date=" appended.
	 */
	static String appendDateParam(String url) {
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append((sb.indexOf("?") <= 0) ? "?i_mp_date=" : "&i_mp_date=");
		sb.append(System.currentTimeMillis());
		return sb.toString();
	}

    static boolean installApk(Context context, File outF) {
        boolean result = false;

        if (outF != null && outF.exists() && outF.isFile()) {
            Intent updateIntend = new Intent(Intent.ACTION_VIEW);
            updateIntend.setDataAndType(
                    Uri.parse(new StringBuilder("file://").append(outF.toString()).toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(updateIntend);
            result = true;
        }

        return result;

    }

    /**
     * True only when the remote load succeeded and its code exceeds the installed one, for example
     * local 5 and remote 6; a local lookup failure of -1 lets any positive remote code through.
     */
    static boolean isUpdateAvailable(Context context, String localPackageName, String strURL) {
		boolean result = false;

		int local = getLocalVersionCode(context, localPackageName);
		int remote = getRemoteVersionCode(context, strURL);

		if (remote != -1 && remote > local) {
			result = true;
		}

		return result;
	}

	/**
	 * The message is the remote version name, plus the description on a new line when it is
	 * non-empty; confirm starts the download flow and cancel only dismisses.
	 */
	static void showUpdateDialog(Context context) {
		AlertDialog.Builder updateDialog = new AlertDialog.Builder(context);
		updateDialog.setTitle(new StringBuilder("New version V").append(remoteVersionName).toString());
		StringBuffer message = new StringBuffer();
		message.append("V");
		message.append(remoteVersionName);

		if (remoteDescription != null && !"".equals(remoteDescription)) {
			message.append("\n");
			message.append(remoteDescription);
		}

		updateDialog.setMessage(message.toString());
		updateDialog.setPositiveButton("Update Now", new DownloadClickListener(context));
		updateDialog.setNegativeButton("Cancel", new DismissClickListener());
		updateDialog.show();
	}

	public static void checkForUpdates(Context context, String strURL) {

		checkForUpdates(context, context.getPackageName(), strURL);

	}

	/**
	 * The handler binds to the calling thread's looper, so call this from a thread that has one,
	 * such as the main thread, where the dialog then appears.
	 */
	public static void checkForUpdates(Context context, String localPackageName, String strURL) {
		Handler handler = new Handler(Looper.myLooper());
		new UpdateCheckThread(context, localPackageName, strURL, handler).start();
	}

	/**
	 * Shows a cancelable horizontal progress dialog, then passes it to a new ApkDownloadThread.
	 */
	static void showDownloadDialog(Context context) {
		ProgressDialog downLoadDialog = new ProgressDialog(context);
		downLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downLoadDialog.setTitle("Downloading");
		downLoadDialog.setMessage("");
		downLoadDialog.setIndeterminate(false);
		downLoadDialog.setCancelable(true);
		downLoadDialog.show();

		startDownload(context, downLoadDialog);

	}

	public static int getLocalVersionCode(Context context) {
		String localPackageName = context.getPackageName();
		return (getLocalVersionCode(context, localPackageName));
	}

	public static int getLocalVersionCode(Context context, String localPackageName) {
		// A positive cached code short-circuits the lookup, so later calls ignore
		// localPackageName; -1 marks an unknown package and causes a retry on the next call.
		if (localVersionCode > 0) return localVersionCode;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packinfo = pm.getPackageInfo(localPackageName, 0);
			localVersionCode = packinfo.versionCode;
		} catch (NameNotFoundException e) {
			localVersionCode = -1;
		}

		return localVersionCode;
	}

	public static String getLocalVersionName(Context context) {
		String localPackageName = context.getPackageName();
		return (getLocalVersionName(context, localPackageName));
	}

	public static String getLocalVersionName(Context context, String localPackageName) {
		// Cached the same way; an unknown package gives "" and is looked up again on the next
		// call.
		if (localVersionName != null && !"".equals(localVersionName)) return localVersionName;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packinfo = pm.getPackageInfo(localPackageName, 0);
			localVersionName = packinfo.versionName;
		} catch (NameNotFoundException e) {
			localVersionName = "";
		}

		return localVersionName;
	}

	public static int getRemoteVersionCode(Context context, String strUrl) {
		// Only a positive code is cached, so after a failure each call goes to the network again.
		if (remoteVersionCode > 0) return remoteVersionCode;
		loadRemoteVersion(context, strUrl);
		return remoteVersionCode;
	}

	public static String getRemoteVersionName(Context context, String strUrl) {
		// A non-empty name is cached; otherwise a full reload runs, which first resets the remote
		// code and the other remote fields.
		if (remoteVersionName != null && !"".equals(remoteVersionName)) return remoteVersionName;
		loadRemoteVersion(context, strUrl);
		return remoteVersionName;
	}
}
