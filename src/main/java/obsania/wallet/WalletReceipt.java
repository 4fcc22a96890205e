/*
 * Displays one payment receipt whose fields come from the launching intent's string extras, and
 * saves the receipt view as a JPEG image that the user may then share. onCreate fills the text
 * views and hands the back and save buttons to listeners built from this activity. When storage
 * permission request 1 comes back granted, captureReceipt renders receiptLayout into a bitmap and
 * passes it to saveBitmap, which writes the file and opens the share dialog. receiptLayout is only
 * assigned in onCreate, so capturing depends on that having run and on the layout having been
 * measured.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class WalletReceipt extends AppCompatActivity {

	Intent intent;
	private LinearLayout receiptLayout;
	public static final int DEFAULT_CODE = 0;

	/**
	 * Draws receiptLayout at its current on-screen size. A layout not yet laid out has width or
	 * height 0, so createBitmap throws, the catch only prints the error, and nothing is saved.
	 */
	final void captureReceipt(String filename) {
		try {
			Bitmap bmp = Bitmap.createBitmap(receiptLayout.getWidth(), receiptLayout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			receiptLayout.draw(canvas);
			saveBitmap(bmp, filename);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * An earlier file with the same name is deleted first, so saving the same transaction twice
	 * replaces the old image. On a write failure the exception is printed and no dialog appears.
	 */
	public void saveBitmap(Bitmap bitmap, String filename) {
		String mPath = Environment.getExternalStorageDirectory().toString();
		File mFolder = new File(mPath + "/Express Wallet");
		// The mkdirs result is not checked; if the folder cannot be made, opening the stream below
		// throws and lands in the catch.
		mFolder.mkdirs();
		Random generator = new Random();
		int n = 10000;
		n = generator.nextInt(n);
		File mFile = new File(mFolder, filename);
		if (mFile.exists()) {
			mFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(mFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			AlertDialog.Builder materialDialog = new AlertDialog.Builder(this);
			materialDialog.setTitle("Чек сохранен!");
			materialDialog.setMessage(filename+" сохранен в папку Express Wallet\nХотите поделиться?");
			// Not cancelable, so the dialog closes only through the yes button, which shares
			// mFile, or the no button.
			materialDialog.setCancelable(false);
			materialDialog.setPositiveButton(android.R.string.yes, new ShareReceiptListener2(this, mFile));
			materialDialog.setNegativeButton(android.R.string.no, new CancelClickListener(this));
			AlertDialog dialog = materialDialog.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_receipt);
		ImageView btn = (ImageView)findViewById(R.id.back_button);
		TextView txt=(TextView)findViewById(R.id.toolbar_title);
		btn.setOnClickListener(new ReceiptCloseListener(this));
		intent=this.getIntent();
		// Java string concatenation turns a missing "tranid" extra into the text "null" after the
		// title.
		txt.setText(txt.getText()+" "+intent.getStringExtra("tranid"));

		TextView inputdate_text=(TextView)findViewById(R.id.inputdate_text);
		TextView tranid_text=(TextView)findViewById(R.id.tranid_text);
		TextView articulname_text=(TextView)findViewById(R.id.articulname_text);
		TextView sender_text=(TextView)findViewById(R.id.sender_text);
		TextView receiver_text=(TextView)findViewById(R.id.receiver_text);
		TextView amount_text=(TextView)findViewById(R.id.amount_text);
		TextView komis_text=(TextView)findViewById(R.id.komis_text);

		inputdate_text.setText(intent.getStringExtra("inputdate"));
		tranid_text.setText(intent.getStringExtra("tranid"));
		articulname_text.setText(intent.getStringExtra("articulname"));
		sender_text.setText(intent.getStringExtra("bill"));
		receiver_text.setText(intent.getStringExtra("note"));
		amount_text.setText(intent.getStringExtra("summa")+" TJS");
		komis_text.setText(intent.getStringExtra("comis")+" TJS");
		receiptLayout = (LinearLayout)findViewById(R.id.receipt);
		Button saveButton = (Button)findViewById(R.id.save);
		saveButton.setOnClickListener(new ReceiptSaveClickListener(this));
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The saved file is named after the transaction id, e.g. tranid 1234 gives
					// 1234.jpg.
					captureReceipt(intent.getStringExtra("tranid")+".jpg");
				} else {
					Toast.makeText(this, "Пока вы не предоставите доступ, мы не можем сохранить чек.", Toast.LENGTH_SHORT).show();
				}
				return;
			}
		}
	}


}
