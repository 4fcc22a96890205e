/*
 * Passes the context and list straight to RowAdapter; the News argument is not stored.
 */
package obsania.wallet;

import android.content.Context;

import java.util.List;

class NewsListAdapter extends RowAdapter {
   NewsListAdapter(News news, Context context, List list) {
      super(context, list);
   }
}
