/*
 * Pager adapter over fragments added in order through addFragment. The page count and page lookup
 * both come from that list, and getPageTitle returns null for every position.
 */
package obsania.wallet;

import java.util.ArrayList;
import java.util.List;

class FragmentTabAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {

        // The raw list is cast back to Fragment; the position is the order in which addFragment
        // was called, starting at 0.
        return (androidx.fragment.app.Fragment) fragments.get(position);
    }

    private final List fragments = new ArrayList<>();
    private final List titles = new ArrayList<>();

    /**
     * The fragment and its title are appended together, so index i in both lists belongs to the
     * same page.
     */
    public void addFragment(androidx.fragment.app.Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }



    public FragmentTabAdapter(Map map, androidx.fragment.app.FragmentManager fm) {
        super(fm);

    }
}
