/*
 * Supplies ViewPager pages from two parallel public lists: fragments gives the page at each index
 * and titles gives its tab text. Callers must fill both lists in step, because a page index with
 * no title throws in getPageTitle.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class StatusPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    public StatusPagerAdapter(FragmentManager manager, Context context) {
        super(manager);
    }
}
