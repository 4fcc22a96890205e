package obsania.wallet;

import android.view.View;

import androidx.core.view.GravityCompat;

class MenuHomeClickListener2 implements View.OnClickListener {

    final MenuHome activity;

    MenuHomeClickListener2(MenuHome home) {
        activity = home;
    }

    @Override
    public void onClick(View button) {
androidx.fragment.app.w1 transaction ;
        activity.s().E0();

        transaction = activity.s().i();
        transaction.l(R.id.containerTabs, new ProfileFragment());
        transaction.d(null);
        transaction.f();

        MenuHome.toolbarTitle.setText(R.string.myprofile);
        MenuHome.currentTab = 2;
        if (activity.drawerLayout.o(GravityCompat.START)) {
            activity.drawerLayout.c(GravityCompat.START);
        }
    }
}
