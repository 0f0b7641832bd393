/*
 * Backs a pager with fragments and their tab titles, kept in two parallel lists that only
 * addFragment fills.
 */
package com.drasalio.metro.route.metro.map.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FirstLastPageAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> stringArrayList = new ArrayList<>();

    public FirstLastPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return stringArrayList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list alone. Titles stay aligned because addFragment
        // appends to both lists at the same index.
        return mFragmentList.size();
    }

    /**
     * If fragments are added after the adapter is attached to a pager, notifyDataSetChanged is
     * needed before the pager sees the new count.
     */
    public void addFragment(String title, Fragment fragment) {
        stringArrayList.add(title);
        mFragmentList.add(fragment);
    }
}
