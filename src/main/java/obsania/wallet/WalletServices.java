/*
 * Lists available services: one built-in entry that opens the ATM map, followed by entries stored
 * in the "mses" preferences. Their count is under "SRV" and their fields use indexed keys such as
 * "srvtitle0". The four lists are parallel, so one index picks the title, description, image and
 * target of a single entry, and both the adapter and the click handler rely on that alignment.
 */
package obsania.wallet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class WalletServices extends AppCompatActivity implements AdapterView.OnItemClickListener {
	Activity hostActivity = this;
	private SharedPreferences preferences;
	ListView listView;
	ArrayList titles=new ArrayList<String>();
	ArrayList descriptions=new ArrayList<String>();
	ArrayList targets=new ArrayList<String>();
	ArrayList imageUris=new ArrayList<Uri>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_servicelist);
		preferences = getApplicationContext().getSharedPreferences("mses", MODE_PRIVATE);
		listView=(ListView)findViewById(R.id.gridOperation);
		titles.add("Карта АТМ");
		descriptions.add("Посмотрите наиболее ближайший банкомат от Вас.");
		imageUris.add(Uri.parse("android.resource://obsania.wallet/drawable/atmmap"));
		targets.add("activity");
		Log.e("SRV",""+preferences.getInt("SRV",0));
		if(preferences.getInt("SRV",0)>0){
			// With SRV set to 2, indexes 0 and 1 are read and the lists hold three entries, the
			// map entry first; a missing key yields an empty string.
			for(int i=0;i<preferences.getInt("SRV",0);i++){
				titles.add(preferences.getString("srvtitle"+i,""));
				descriptions.add(preferences.getString("srvdescr"+i,""));
				imageUris.add(Uri.parse(preferences.getString("srvurl_img"+i,"")));
				targets.add(preferences.getString("srvurl"+i,""));
			}
		}
		listView.setAdapter(new ServicesAdapter(this,hostActivity));
		listView.setOnItemClickListener(this);
		ImageView btn = (ImageView)findViewById(R.id.back_button);
		btn.setOnClickListener(new ServicesCloseListener(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// A target of "activity" opens the Map screen; any other target is opened as a URI with
		// ACTION_VIEW.
		if(targets.get(position).equals("activity")){
			intent=new Intent(hostActivity,Map.class);
		}
		else {
			intent=new Intent(Intent.ACTION_VIEW, Uri.parse((String) targets.get(position)));
		}
		startActivity(intent);
	}
}
