/*
 * Pager adapter that serves fragments by index from a list built by the caller.
 */
package com.calvetro.fast.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 首页各页:页数取自页面列表,标题由标签栏显示
 */
public class FastHomeAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's own list, not a copy; its order sets the page order.
     */
    private final ArrayList<Fragment> mFragments;

    public FastHomeAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, so each position maps to one fixed fragment object.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
