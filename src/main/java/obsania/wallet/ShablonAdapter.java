/*
 * Fills a grid on WalletShablon, one row per articul. Each row shows an icon loaded by Glide, the
 * phone and a type name picked from typeNames by the numeric type code. It also shows the operator
 * name found in the local operator table. allPhones and allTypeCodes are read by the same
 * position, so they must be at least as long as allArticuls, whose size is the row count.
 */
package obsania.wallet;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.tools.r8.GeneratedOutlineSupport;

class ShablonAdapter extends BaseAdapter {

    final WalletShablon shablon;

    private Context context;

    //Constructor to initialize values
    public ShablonAdapter(WalletShablon shablon, Context context) {
        this.shablon = shablon;
        this.context = context;
    }



    @Override
    public int getCount() {
        return this.shablon.allArticuls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a list entry.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int producTypeId=0;
        View  viewItem= new View(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View gridView = inflater.inflate(R.layout.shablon_row, parent, false);
        // set item row background
        if (position % 2 == 1) {
            // Odd positions are grey and even positions white, so the rows alternate.
            gridView.setBackgroundResource(R.color.greyfon);
        } else {
            gridView.setBackgroundResource(R.color.white);
        }

        final ImageView logo = (ImageView) gridView.findViewById(R.id.catImage);
        final TextView itemName = (TextView) gridView.findViewById(R.id.payname);
        final TextView phoneText = (TextView) gridView.findViewById(R.id.payvalue);
        final TextView itemValue = (TextView) gridView.findViewById(R.id.paydesc);



        // The icon address is built from the web_host string resource, port 7777, the articul and
        // ".png". DiskCacheStrategy.ALL keeps the image in Glide's disk cache, and dontAnimate
        // shows it without a fade.
        com.bumptech.glide.Glide.with(shablon).load(GeneratedOutlineSupport.newBuilder("http://" + shablon.getString(R.string.web_host) + ":7777/icons/lg/").append(this.shablon.allArticuls.get(position).toString()).append(".png").toString()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().into(logo);
        GeneratedOutlineSupport.setTextFromList(this.shablon.allPhones, position, phoneText);
        // A missing or non-numeric type code leaves producTypeId at 0, so typeNames[0] is shown,
        // while "3" picks typeNames[3]. A number outside the array still throws at the lookup
        // below.
        try
        {
            producTypeId = Integer.valueOf(this.shablon.allTypeCodes.get(position).toString());
        }catch(Exception exx){}
        itemName.setText(this.shablon.typeNames[producTypeId]);
        // The description starts with paydesc's current layout text and a space, so that text
        // stays in front of the operator name.
        StringBuilder descBuilder = new StringBuilder().append(itemValue.getText()).append(" ");
        String articul = this.shablon.allArticuls.get(position).toString();
        // operator name for this articul from the local database
        String operatorName = "";
        Cursor cursor = null;
        SQLiteDatabase db = new DatabaseHelper(this.shablon, "ObsaNiaWallet.db", null, MenuHome.versionCode).getWritableDatabase();
        try {
            cursor = db.rawQuery("select * from operator where articul=? ", new String[]{articul});
            // Only the first matching operator row is used, trimmed. With no match the name stays
            // "" and the description ends with the space.
            if (cursor.moveToNext()) {
                operatorName = cursor.getString(cursor.getColumnIndex("name")).trim();
            }
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The database is opened and closed again for each row.
            db.close();
        }
        itemValue.setText(descBuilder.append(operatorName).toString());
        return gridView;
    }



}
