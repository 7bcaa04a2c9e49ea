/*
 * Serves a fixed array of fragments as ViewPager pages, with the matching titles as tab labels.
 * The constructor is private, so show is the only entry: it sets the activity_tabs layout, makes
 * its toolbar the action bar and links the TabLayout to the pager, so the tabs take their labels
 * from getPageTitle.
 */
package com.brilano.msrtc.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.brilano.msrtc.R;

/**
 * Pages of fragments behind tabs, as the launcher and the home screen show them.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    private final Fragment[] mFragments;

    private TabsAdapter(FragmentManager manager, String[] titles, Fragment[] fragments) {
        super(manager);
        // Kept as passed; titles needs at least as many entries as fragments, since both arrays
        // are indexed by the same position.
        mTitles = titles;
        mFragments = fragments;
    }

    /**
     * Gives the activity the tabs layout, its Toolbar as action bar, and one tab a fragment.
     */
    public static void show(AppCompatActivity activity, String[] titles, Fragment... fragments) {
        activity.setContentView(R.layout.activity_tabs);
        activity.setSupportActionBar(activity.findViewById(R.id.toolbar));
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setAdapter(new TabsAdapter(activity.getSupportFragmentManager(), titles, fragments));
        ((TabLayout) activity.findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
