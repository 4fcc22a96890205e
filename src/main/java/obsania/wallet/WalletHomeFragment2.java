/*
 * Inflates the wallet home layout and fills a ViewPager with a WalletMenuFragment and a
 * BillsFragment through a HomePagerAdapter. The pager is linked to the hometabs TabLayout. Each of
 * the two tabs then gets a custom_tab view with its own text and top icon.
 */
package obsania.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class WalletHomeFragment2 extends androidx.fragment.app.Fragment
{
    TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View walletinHome= inflater.inflate(R.layout.fragment_wallet_home, container, false);
        ViewPager viewPager = (ViewPager)walletinHome.findViewById(R.id.homeviewpager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        HomePagerAdapter adapter = new HomePagerAdapter(this,getChildFragmentManager());

        adapter.addFragment(new WalletMenuFragment(), "One");
        adapter.addFragment(new BillsFragment(), "Three");


        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) walletinHome.findViewById(R.id.hometabs);
        // setupWithViewPager creates one tab per adapter page, so tabs 0 and 1 exist only because
        // two fragments were added above.
        tabLayout.setupWithViewPager(viewPager);

        TextView custom_gv =(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab,null);
        custom_gv.setText("Перевод");
        custom_gv.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.transfer, 0, 0);
        custom_gv.setGravity(Gravity.CENTER);
        // The custom view replaces the One title on tab 0 with text and the transfer icon; tab 1
        // likewise gets the quickpay icon in place of Three.
        tabLayout.getTabAt(0).setCustomView(custom_gv);

        custom_gv =(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab,null);
        custom_gv.setText("Мои счета");
        custom_gv.setGravity(Gravity.CENTER);
        custom_gv.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.quickpay, 0, 0);
        tabLayout.getTabAt(1).setCustomView(custom_gv);

        return walletinHome;
    }

}
