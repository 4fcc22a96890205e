/*
 * Drawer item handler that swaps a new ProfileFragment into the wallet's tab container, sets the
 * title, records tab 3 in Wallet.selectedTab and closes the drawer if it is open.
 */
package obsania.wallet;

import android.view.View;

import androidx.core.view.GravityCompat;

class ProfileNavClickListener implements View.OnClickListener {

   final Wallet wallet;

   ProfileNavClickListener(final Wallet main) {
      wallet = main;
   }

   @Override public void onClick(View view) {
      // Popping the top entry first keeps the back stack from growing by one on each tap.
      wallet.getSupportFragmentManager().popBackStackImmediate();
      androidx.fragment.app.FragmentTransaction ft = wallet.getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.containerTabs, new ProfileFragment());
      ft.addToBackStack(null);
      ft.commit();
      wallet.titleView.setText(R.string.myprofile);
      Wallet.selectedTab = 3;
      if (wallet.drawerLayout.isDrawerOpen(GravityCompat.START)) wallet.drawerLayout.closeDrawer(GravityCompat.START);
   }
}
