package app.status.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import b.m.a.i;

import com.google.android.material.tabs.TabLayout;

import app.adapter.StatusPagerAdapter;

import kasper.moodbook.R;

public class StatusPagerFragment extends i {

    public View rootView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public StatusPagerAdapter pagerAdapter;

    public StatusPagerFragment() {
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        pagerAdapter = new StatusPagerAdapter(g().h(), k());

        pagerAdapter.fragments.add(new ImageStatusFragment());
        pagerAdapter.titles.add("Images");
        pagerAdapter.fragments.add(new TextStatusFragment());
        pagerAdapter.titles.add("Text");

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);


        return rootView;
    }


}
