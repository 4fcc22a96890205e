/*
 * Two-tab screen that pairs a ViewPager holding a MapsFragment and a GpsListFragment with a
 * TabLayout, plus a close button.
 */
package obsania.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class Map  extends AppCompatActivity {

    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_term);

        ImageView backBtn = findViewById(R.id.back_button);
        backBtn.setOnClickListener(new CloseClickListener4(Map.this));

        ViewPager viewPager = (ViewPager) findViewById(R.id.homeviewpager);
        FragmentTabAdapter adapter = new FragmentTabAdapter(Map.this, getSupportFragmentManager());
        // Fragments are added in this order, so tab 0 is the map fragment and tab 1 the list
        // fragment, which the labels below rely on.
        adapter.addFragment(new MapsFragment(), "One");
        adapter.addFragment(new GpsListFragment(), "Two");
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.hometabs);
        // setupWithViewPager builds the tabs from the adapter, so getTabAt below would return null
        // if it ran before this call.
        tabLayout.setupWithViewPager(viewPager);

        // Нейминг вкладок
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("Карта");
        tabOne.setGravity(Gravity.CENTER);
        tabLayout.getTabAt(0).setCustomView(tabOne);


        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText("Список");
        tabTwo.setGravity(Gravity.CENTER);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

    }
}
