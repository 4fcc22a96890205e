package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * "Подтвердить" of the identification check: sends the passport photo with the user's credentials
 * (OCIDP) through {@link IdentificationTask2}.
 */
class PhotoSaveDialogListener implements DialogInterface.OnClickListener {
    final IdentificationTask task;

    PhotoSaveDialogListener(IdentificationTask identificationTask) {
        task = identificationTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Identification identification = task.identification;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        identification.photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        identification.requestData = "OCIDP" + identification.preferences.getString("phone", "") + "$|$" + identification.preferences.getString("pass", "") + "$|$" + identification.preferences.getString("pincode", "") + "$|$" + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP) + "##";
        identification.progressDialog.show();
        new IdentificationTask2(identification).execute("");
    }
}
