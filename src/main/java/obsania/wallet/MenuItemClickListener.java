/*
 * Lets a plain view act as a menu entry: a click passes the stored MenuItem to
 * MenuHome.onOptionsItemSelected, as if it were picked from the options menu.
 */
package obsania.wallet;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener
{
    final MenuItem menuItem;
    final MenuHome menuHome;
    MenuItemClickListener(MenuHome menu, MenuItem item)
    {
        menuHome = menu;
        menuItem = item;
    }
    public void onClick(View view) {
        menuHome.onOptionsItemSelected(menuItem);
    }
}
