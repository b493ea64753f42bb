/*
 * A ViewPager adapter whose fragment list can be replaced at runtime through setData. Each
 * fragment's id is its identity hash, so a new fragment object gets a new id. getItemPosition
 * reports fragments no longer in the list as POSITION_NONE, so notifyDataSetChanged drops their
 * pages and creates pages for the new ones.
 */
package com.fenrolio.zhundao.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments that may be swapped (a role change): each fragment keeps its own page, and
 * notifyDataSetChanged shows the current list.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager manager) {
        // Only the visible fragment is moved to the resumed state; the others stop at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<Fragment> fragments, List<String> titles) {
        // Both lists are kept by reference, and titles may be null.
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Pages are keyed by object identity rather than position, so a swapped-in fragment is not
        // mistaken for the one it replaced.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment still in the list keeps its new index; one that was removed gets
        // POSITION_NONE so its page is destroyed.
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages have no title until setData supplies a title list.
        return titles == null ? null : titles.get(position);
    }
}
