/*
 * Builds a three-tab pager for Images, Text and Videos. Fragments and titles are appended to the
 * adapter's two parallel lists in the same order, so fragment i goes with title i. Adding or
 * reordering tabs means changing both lists together. The Videos tab is a second
 * TextStatusFragment with the "video" argument set to true.
 */
package app.status.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.adapter.StatusPagerAdapter;

import kasper.moodbook.R;

public class StatusPagerFragment extends Fragment {

    public View rootView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public StatusPagerAdapter pagerAdapter;

    public StatusPagerFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new StatusPagerAdapter(getChildFragmentManager(), getContext());

        pagerAdapter.fragments.add(new ImageStatusFragment());
        pagerAdapter.titles.add("Images");
        pagerAdapter.fragments.add(new TextStatusFragment());
        pagerAdapter.titles.add("Text");
        // The video categories reuse the text category page, opening VideoStatusActivity.
        TextStatusFragment videoFragment = new TextStatusFragment();
        // The arguments are attached before the fragment is added to the adapter, because
        // Fragment.setArguments must be called before the fragment is attached.
        Bundle videoArguments = new Bundle();
        videoArguments.putBoolean("video", true);
        videoFragment.setArguments(videoArguments);
        pagerAdapter.fragments.add(videoFragment);
        pagerAdapter.titles.add("Videos");

        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so that the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);


        return rootView;
    }


}
