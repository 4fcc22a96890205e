package obsania.wallet;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import com.android.tools.r8.GeneratedOutlineSupport;


class CreditWebChromeClient extends WebChromeClient {
    final WalletCredit activity;

    CreditWebChromeClient(WalletCredit credit) {
        this.activity = credit;
    }

    public void onPermissionRequest(
            PermissionRequest request
    ) {
        Log.d(null, "onPermissionRequest");
        if (Build.VERSION.SDK_INT >= 21) {
            request.grant(request.getResources());
        }
        activity.runOnUiThread(new PermissionGrantRunnable(this, request));
    }

    public void onProgressChanged(
            WebView view,
            int newProgress
    ) {
        activity.webView.clearCache(true);
        if (!activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        if (newProgress == 100 && activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    public boolean onShowFileChooser(
            WebView view,
            ValueCallback valueCallBack,
            WebChromeClient.FileChooserParams params
    ) {
        int hasWritePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (hasWritePermission == -1 || hasCameraPermission == -1 || hasReadPermission == -1) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = valueCallBack;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = WalletCredit.createImageFile(activity);
                takePictureIntent.putExtra("PhotoPath", activity.cameraImagePath);
            } catch (IOException ex) {
                Log.e(null, "Unable to create Image File", ex);
            }
            if (photoFile != null) {
                activity.cameraImagePath = GeneratedOutlineSupport.newBuilder("file:").append(photoFile.getAbsolutePath()).toString();
                takePictureIntent.putExtra("output", Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }
        Intent contentSelectionIntent = new Intent("android.intent.action.GET_CONTENT");
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent[] intentArray = takePictureIntent != null ? new Intent[]{takePictureIntent} : new Intent[0];
        Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
        chooserIntent.putExtra("android.intent.extra.INTENT", contentSelectionIntent);
        chooserIntent.putExtra("android.intent.extra.TITLE", "Image Chooser");
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", intentArray);
        activity.startActivityForResult(chooserIntent, 1);
        return true;
    }
}
