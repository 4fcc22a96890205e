/*
 * Shows one saved template before payment: operator icon, sender phone, target account, type name,
 * template sum and operator name. The data comes from the "articul", "summ", "not" and "typeenter"
 * extras sent by the template list. The sender phone comes from the "mses" preferences, and the
 * operator name comes from the local "operator" table through getOperatorName. The pay button's
 * listener receives the intent and the editable amount field.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class WalletShablonDetail extends AppCompatActivity {

	SharedPreferences preferences;
	/**
	 * Returns the trimmed name of the first operator row whose articul matches, or an empty string
	 * when there is no such row or the query fails.
	 */
	final String getOperatorName(String articul) {
		Cursor c = null;
		SQLiteDatabase database = new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode).getWritableDatabase();
		try {
			c = database.rawQuery("select * from operator where articul=? ", new String[]{String.valueOf(articul)});
			while (c.moveToNext()) {
				String name = c.getString(c.getColumnIndex("name")).trim();
				return name;
			}
		} catch (Exception e) {
			Log.e("Error ", e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return "";
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_shablon_detail);
		ImageView btn = (ImageView)findViewById(R.id.back_button);
		preferences = getApplicationContext().getSharedPreferences("mses", MODE_PRIVATE);
		btn.setOnClickListener(new WalletShablonDetailCloseListener(this));
		Intent intent=this.getIntent();
		ImageView catImage=(ImageView)findViewById(R.id.catImage);
		// The icon URL is built from the web_host resource, port 7777 and the articul, e.g.
		// articul 15 gives icons/lg/15.png; epround is shown until the image loads.
		Glide.with(this).load("http://"+getString(R.string.web_host)+":7777/icons/lg/"+intent.getStringExtra("articul")+".png").diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder( R.drawable.epround ).dontAnimate().into(catImage);

		TextView debitnumber=(TextView)findViewById(R.id.debitnumber);
		TextView payname=(TextView)findViewById(R.id.payname);
		TextView payvalue=(TextView)findViewById(R.id.payvalue);
		TextView paysum=(TextView)findViewById(R.id.paysum);
		TextView paydesc=(TextView)findViewById(R.id.paydesc);

		EditText amount=(EditText)findViewById(R.id.amount);

		// Adds a leading "+" to the phone stored in preferences; an absent phone shows as just
		// "+".
		debitnumber.setText("+"+preferences.getString("phone",""));
		paysum.setText(intent.getStringExtra("summ")+" TJS");
		// The amount field starts at the template sum and stays editable; the field itself is
		// handed to the pay listener below.
		amount.setText(intent.getStringExtra("summ"));
		payvalue.setText(intent.getStringExtra("not"));
		payname.setText(intent.getStringExtra("typeenter"));
		paydesc.setText(paydesc.getText()+" "+getOperatorName(intent.getStringExtra("articul")));
		Button payBtn=(Button)findViewById(R.id.pay);
		payBtn.setOnClickListener(new WalletShablonPayClickListener(this,intent, amount));
	}
}
