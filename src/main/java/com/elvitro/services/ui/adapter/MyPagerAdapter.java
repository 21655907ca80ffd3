package com.elvitro.services.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elvitro.services.ui.fragments.NewsInPagerFragment;

/**
 * Pages news fragments by index. size is fixed at construction, so a different page count needs a
 * new adapter.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

    private final int size;

    public MyPagerAdapter(FragmentManager fm, int size) {
        super(fm);
        this.size = size;
    }

    //Returns total number of pages
    @Override
    public int getCount() {
        return size;
    }

    //Returns the fragment to display for that page
    @Override
    public NewsInPagerFragment getItem(int position) {
        return NewsInPagerFragment.newInstance(position);
    }
}
