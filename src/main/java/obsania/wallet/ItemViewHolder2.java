/*
 * A NewsHolder that adds nothing; it passes the adapter and view to the parent constructor.
 */
package obsania.wallet;

import android.view.View;

class ItemViewHolder2 extends NewsHolder
{

	public ItemViewHolder2(RowAdapter row,View v)
	{
		super(row,v);
}
}
