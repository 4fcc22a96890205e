/*
 * Opens the city card QR screen from a list row: on click it reads the string at the stored
 * position from the adapter's list activity and passes it as the card extra.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

class CardClickListener2 implements View.OnClickListener {
final int position;
final QRListAdapter holder;
CardClickListener2(QRListAdapter h,int p) {
    holder=h;
    position=p;
}
@Override
public void onClick(View v) {
    Intent intent = new Intent(holder.list, WalletQRCityCard.class);
    intent.putExtra("card", (String) holder.list.operatorDates.get(position));
    holder.list.startActivity(intent);
  }
}
