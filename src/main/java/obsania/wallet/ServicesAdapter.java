/*
 * Supplies rows for the services list held in WalletServices. Each row shows a title, a
 * description and an image loaded from the matching entry of imageUris. titles, descriptions and
 * imageUris are parallel lists indexed by position. getCount follows titles, so the other two
 * lists need at least as many entries.
 */
package obsania.wallet;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

class ServicesAdapter extends BaseAdapter {
    private Context context;
    final WalletServices services;

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    public ServicesAdapter(WalletServices walletServices, Context context) {
        this.services = walletServices;
        this.context = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.services.titles.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        // Returns the position as a boxed Integer, not the service data.
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = new View(this.context);
        // A fresh services_row is inflated on every call, because the convertView passed in is not
        // reused.
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.services_row, viewGroup, false);
        // Logs the image Uri at error level for each row.
        Log.e("ATM", String.valueOf(this.services.imageUris.get(i)));
        TextView textView = (TextView) inflate.findViewById(R.id.Title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.Description);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.catImage);
        // Picasso and Glide both load the same Uri into the same ImageView at 200×200. The Glide
        // request is set up last and adds a center crop and a placeholder.
        RequestCreator imageRequest = Picasso.with(this.services).load((Uri) this.services.imageUris.get(i));
        imageRequest.resize(200, 200);
        imageRequest.into(imageView, null);
        // Disk and memory caching are both turned off for Glide, so each bind fetches the image
        // again.
        Glide.with(this.services).load((Uri) this.services.imageUris.get(i)).asBitmap().centerCrop().placeholder(R.drawable.dc).override(200, 200).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(imageView);
        textView.setText((CharSequence) this.services.titles.get(i));
        textView2.setText((CharSequence) this.services.descriptions.get(i));
        return inflate;
    }
}
