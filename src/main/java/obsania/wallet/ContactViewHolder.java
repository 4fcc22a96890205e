/*
 * Holds the four views of one contact row for a RecyclerView, looking each up once from the row
 * view; the adapter argument is not kept.
 */
package obsania.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

	public TextView contactName, phoneNumber;
	public ImageView contactImage, logoImage;

	public ContactViewHolder(ContactsAdapter adapter, View v) {
		super(v);
		// Recycling is turned off, so this holder is not reused for another position.
		setIsRecyclable(false);
		contactName = (TextView) v.findViewById(R.id.tvContactName);
		phoneNumber = (TextView) v.findViewById(R.id.tvPhoneNumber);
		contactImage = (ImageView) v.findViewById(R.id.ivContactImage);
		logoImage = (ImageView) v.findViewById(R.id.ivLogoImage);
	}



}
