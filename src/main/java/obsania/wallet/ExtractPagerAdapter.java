/*
 * Serves fragments to a pager in the order addFragment received them; the page count is the number
 * added.
 */
package obsania.wallet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class ExtractPagerAdapter extends FragmentPagerAdapter {
    private final List fragments = new ArrayList<>();
    private final List titles = new ArrayList<>();

	/**
	 * The Extract argument is not stored or used.
	 */
	public ExtractPagerAdapter(Extract extract, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

	@Override
    public int getCount() {
        return this.fragments.size();
    }

	@Override
    public CharSequence getPageTitle(int position) {

        // Titles stored by addFragment are not read here; every page title is null.
        return null;
    }

	@Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

	public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
