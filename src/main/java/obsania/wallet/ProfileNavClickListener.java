package obsania.wallet;

import android.view.View;

import androidx.core.view.GravityCompat;

class ProfileNavClickListener implements View.OnClickListener {

   final Wallet wallet;

   ProfileNavClickListener(final Wallet main) {
      wallet = main;
   }

   @Override public void onClick(View view) {
      wallet.s().E0();
      androidx.fragment.app.w1 ft = wallet.s().i();
      ft.l(R.id.containerTabs, new ProfileFragment());
      ft.d(null);
      ft.f();
      wallet.titleView.setText(R.string.myprofile);
      Wallet.selectedTab = 3;
      if (wallet.drawerLayout.o(GravityCompat.START)) wallet.drawerLayout.c(GravityCompat.START);
   }
}
