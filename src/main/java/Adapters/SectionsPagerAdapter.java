/*
 * Supplies the home screen's ViewPager from two parallel lists filled by AddFragment, one of
 * fragments and one of titles. getCount, getItem and getPageTitle all index those lists by the
 * same position.
 */
package Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's tabs: one fragment and its tab title per AddFragment call, in that order.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * The context is not kept; only the fragment manager reaches the superclass.
     */
    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists grow together, so position n always pairs the nth fragment with the nth title.
     */
    public void AddFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
