/*
 * Click listener that replaces the home container with a new ProfileFragment, sets the shared
 * static toolbar title and tab index, and closes the start drawer if it is open.
 */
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
androidx.fragment.app.FragmentTransaction transaction ;
        // Pops the top back-stack entry at once, before the profile transaction is built; that
        // transaction is then added to the back stack.
        activity.getSupportFragmentManager().popBackStackImmediate();

        transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.containerTabs, new ProfileFragment());
        transaction.addToBackStack(null);
        transaction.commit();

        MenuHome.toolbarTitle.setText(R.string.myprofile);
        // currentTab is static; 2 is set together with the myprofile title.
        MenuHome.currentTab = 2;
        if (activity.drawer.isDrawerOpen(GravityCompat.START)) {
            activity.drawer.closeDrawer(GravityCompat.START);
        }
    }
}
