/*
 * Supplies list rows for AksiiFragment straight from the fragment's items list. The constructor
 * replaces that list with a new empty one, so items must be added after the adapter is built.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class ItemAdapter extends BaseAdapter {
   final AksiiFragment host;
   private Context context;

   public ItemAdapter(AksiiFragment host, Context context) {
       this.host = host;
       this.context = context;
       host.items = new ArrayList();
   }

   @Override
   public int getCount() {
       return host.items.size();
   }

   @Override
   public Object getItem(int position) {
       return host.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Row ids are simply positions, so an id changes whenever items shift.
      return (long) position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      new View(this.context);
      LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
      View row;
      // Position 0 always shows the aksii_no layout whatever its item holds. Every other row shows
      // its item as an image resource, so those items must be Integer resource ids or the cast
      // throws.
      if (position == 0) {
         row = inflater.inflate(R.layout.aksii_no, parent, false);
      } else {
         row = inflater.inflate(R.layout.aksii_row, parent, false);
         ImageView icon = (ImageView) row.findViewById(R.id.aksiiicon);
         TextView value = (TextView) row.findViewById(R.id.aksiivalue);
         icon.setImageResource((Integer) this.host.items.get(position));
      }

      return row;
   }
}
