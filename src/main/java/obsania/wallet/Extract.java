package obsania.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Statement and operations history: the card statement tab (ExtractTabFragment) and the operations
 * tab (OperationsFragment). The "mycard" extra is the card's kind: "P" and "1" are cards of other
 * banks, which have no bank statement, so only the operations tab is shown.
 */
public class Extract extends AppCompatActivity {

    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract);

        ImageView backBtn = findViewById(R.id.back_button);
        backBtn.setOnClickListener(new ExtractCloseClickListener(this));

        String mycard = getIntent().getStringExtra("mycard");
        boolean otherBank = "P".equals(mycard) || "1".equals(mycard);
        ViewPager viewPager = (ViewPager) findViewById(R.id.homeviewpager);
        ExtractPagerAdapter adapter = new ExtractPagerAdapter(this, getSupportFragmentManager());
        if (!otherBank) {
            adapter.addFragment(new ExtractTabFragment(), "Выписка");
        }
        adapter.addFragment(new OperationsFragment(), "Операции");
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.hometabs);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tab.setText(otherBank || i == 1 ? "Операции" : "Выписка");
            tab.setGravity(Gravity.CENTER);
            tabLayout.getTabAt(i).setCustomView(tab);
        }
    }
}
