/*
 * Click handler that reads the clicked view's Integer tag into the owner's selectedIndex and
 * rebinds WalletCardAdapter so the rows redraw with that choice.
 */
package obsania.wallet;

import android.view.View;

class TagSelectClickListener implements View.OnClickListener {
	final WalletCardAdapter adapter;
  TagSelectClickListener(WalletCardAdapter adapter) {
	super();
	this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {

      adapter.owner.selectedIndex = (Integer) v.getTag();
      adapter.notifyDataSetChanged();
  }
}
