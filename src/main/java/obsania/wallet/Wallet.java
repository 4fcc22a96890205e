/*
 * Runs the wallet's main screen: a toolbar with a navigation drawer whose header shows the user's
 * phone, name and profile picture, all read from the "mses" shared preferences, plus a
 * containerTabs area whose fragment changes as drawer items are picked. The static selectedTab
 * records which section is showing (0 home, 1 aksii, 2 contacts, 3 after opening the deposit
 * list). onBackPressed combines it with the fragment back-stack count to decide between going back
 * to the home fragment, popping a fragment, or leaving. Drawer and menu picks either swap the
 * fragment, start another activity, finish this one, or ask before logging out.
 */
package obsania.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.navigation.NavigationView;

public class Wallet extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawerLayout;
    /**
     * Static, so the value is shared by every instance and survives after this activity finishes;
     * the drawer handler sets it and onBackPressed reads it.
     */
    public static int selectedTab;
    private SharedPreferences prefs;
    private Toolbar toolbar;
    TextView titleView;
    WalletHelper profileUrlHelper = new WalletHelper();
    private View navHeader;
    private ImageView profileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        // The same "mses" preferences file is opened by the bill, category and credit screens, so
        // keys such as "phone" are shared across them.
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout = drawer;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState must run after the toggle is attached so the hamburger icon matches the
        // drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navHeader = navigationView.getHeaderView(0);

        // phone number
        TextView phoneView = navHeader.findViewById(R.id.prfphone);
        // The stored phone has "+" prepended for display; if the key is missing, only "+" is
        // shown.
        phoneView.setText(new StringBuilder().append("+").append(prefs.getString("phone", "")).toString());

        // user name
        TextView nameView=navHeader.findViewById(R.id.prfname);
        // First and last name come from keys "f" and "imy", joined by one space; if both are
        // missing the text is a single space.
        nameView.setText(new StringBuilder().append(prefs.getString("f","")).append(" ").append(prefs.getString("imy","")).toString());

        // user profile image
        profileImage = navHeader.findViewById(R.id.ImageProfile);
        profileImage.setOnClickListener(new ProfileNavClickListener(this));
        // The image key is the phone followed by "MY_PROFILE"; disk and memory caching are both
        // off so a newly uploaded picture is fetched again, and R.drawable.profile is shown if
        // loading fails.
        Glide.with(this)
                .load(profileUrlHelper.getImageUrl(new StringBuilder().append(prefs.getString("phone", "")).append("MY_PROFILE").toString(), this))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.profile)
                .skipMemoryCache(true)
                .into(profileImage);

        // Initialize Fragment
        FragmentManager mgr = getSupportFragmentManager();
        FragmentTransaction tr = mgr.beginTransaction();
        // The home fragment is not added to the back stack, so the back-stack count starts at
        // zero.
        tr.replace(R.id.containerTabs, new WalletHomeFragment2());
        tr.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // This menu item closes the wallet instead of opening settings: it pops the top fragment
        // entry, resets selectedTab to 0 and finishes.
        if (id == R.id.action_settings) {
            FragmentManager mgr = getSupportFragmentManager();
            mgr.popBackStackImmediate();
            selectedTab = 0;
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.main) {
            FragmentManager fragManager = getSupportFragmentManager();
            fragManager.popBackStackImmediate();
            selectedTab = 0;
            finish();
        } else if (id == R.id.qrs_report) {
            Intent intent = new Intent(getApplicationContext(), WalletDepositList.class);
            startActivity(intent);
            // The deposit list opens as a separate activity and the fragment stays as it was, but
            // selectedTab becomes 3, so the next back press here returns to home.
            selectedTab = 3;
        } else if (id == R.id.my_qrs) {
            FragmentManager fm = getSupportFragmentManager();
            // Popping before each replace keeps drawer-added entries from piling up; for example,
            // picking contacts and then aksii leaves one entry instead of two.
            fm.popBackStackImmediate();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.containerTabs, new AksiiFragment());
            // Adding to the back stack lets back undo the replace when more than one entry is
            // present.
            ft.addToBackStack(null);
            ft.commit();
            titleView.setText(R.string.aksii);
            selectedTab = 1;
        } else if (id == R.id.contacts) {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStackImmediate();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.containerTabs, new ContactFragment());
            ft.addToBackStack(null);
            ft.commit();
            titleView.setText(R.string.contacts);
            selectedTab = 2;
        } else if (id == R.id.exit) {
            // Logout confirmation: -2 and -3 are the platform's BUTTON_NEGATIVE and BUTTON_NEUTRAL
            // slots, holding the cancel listener and the logout listener.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage("Вы действительно хотите выйти?");
            alertDialog.setButton(-2, "Отмена", new DismissDialogListener6(this));
            alertDialog.setButton(-3, "Выйти", new WalletLogoutClickListener(this));
            alertDialog.show();
            // Button colors are set after show because the dialog creates its buttons only once it
            // is shown.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
        }
        // The drawer is closed after every pick, including the finish and exit cases.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each back press first reloads the profile picture uncached, in case it was changed on
     * another screen, then handles navigation.
     */
    @Override
    public void onBackPressed() {
        // refresh profile image
        Glide.with(this)
                .load(profileUrlHelper.getImageUrl(new StringBuilder().append(prefs.getString("phone", "")).append("MY_PROFILE").toString(), this))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.profile)
                .skipMemoryCache(true)
                .into(profileImage);
        // An open drawer takes priority: back only closes it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            FragmentManager m = getSupportFragmentManager();
            int k = m.getBackStackEntryCount();
            // With zero or one back-stack entry, a non-home section is replaced by the home
            // fragment and the title reset; when already on home, the default back handling runs.
            if (k == 1 || k == 0) {
                if (selectedTab != 0) {
                    selectedTab = 0;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.containerTabs, new WalletHomeFragment2());
                    ft.commit();
                    titleView.setText(R.string.title_activity_menu_home);
                } else{
                    super.onBackPressed();
                } } else {
                // With two or more entries, the top one is popped asynchronously.
                m.popBackStack();
            }
        }
    }
}
