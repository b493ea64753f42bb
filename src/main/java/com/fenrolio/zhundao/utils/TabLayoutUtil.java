/*
 * Sizes TabLayout tabs and supplies a pager with its pages. The width methods compute one width
 * for all tabs: either an even share of the screen, or the widest title measured at 14dp plus
 * padding. setIndicator applies that width to each tab view. TabLayoutFragmentAdapter serves
 * fragments and titles from two parallel lists.
 */
package com.fenrolio.zhundao.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Tabs over a pager: the pages and titles, and indicators as wide as their titles.
 */
public class TabLayoutUtil {

    private final Activity activity;

    public TabLayoutUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * The width each tab gets when the screen is shared evenly.
     */
    public int onInitTabButtonWidth(Activity activity, ArrayList<String> titles) {
        // Math.max guards against an empty list: 1080 px across 4 titles gives 270, and 0 titles
        // gives the full 1080.
        return activity.getResources().getDisplayMetrics().widthPixels / Math.max(1, titles.size());
    }

    /**
     * The width of the widest title plus the padding; the whole screen shared evenly when scroll
     * is false and that is wider.
     */
    public int onInitTabButtonWidth(Activity activity, int padding, ArrayList<String> titles, boolean scroll) {
        Paint paint = new Paint();
        // Measures at 14dp converted to pixels, so the result fits tabs whose text is that size.
        paint.setTextSize(DensityUtil.dip2px(activity, 14));
        float widest = 0;
        for (String title : titles) {
            widest = Math.max(widest, paint.measureText(title));
        }
        int width = (int) widest + 2 * padding;
        // Example: a widest title of 120 px with padding 20 gives 160. Without scroll, on a 1080
        // px screen with 4 titles, it becomes 270 and the tabs fill the width.
        return scroll ? width : Math.max(width, onInitTabButtonWidth(activity, titles));
    }

    /**
     * Gives each tab the width.
     */
    public void setIndicator(TabLayout tabLayout, int width, ArrayList<String> titles) {
        View strip = tabLayout.getChildAt(0);
        // Relies on the TabLayout's first child being the strip of tab views; otherwise nothing
        // changes.
        if (!(strip instanceof LinearLayout)) {
            return;
        }
        LinearLayout tabs = (LinearLayout) strip;
        // Stops at whichever is shorter, the tab count or the titles.
        for (int i = 0; i < tabs.getChildCount() && i < titles.size(); i++) {
            ViewGroup.LayoutParams params = tabs.getChildAt(i).getLayoutParams();
            params.width = width;
            tabs.getChildAt(i).setLayoutParams(params);
        }
    }

    public static class TabLayoutFragmentAdapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> fragments;
        /**
         * Must be at least as long as fragments, since getPageTitle indexes it by the same
         * position.
         */
        private final ArrayList<String> titles;

        public TabLayoutFragmentAdapter(FragmentManager manager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
            // Only the visible page is moved to resumed; the other pages are held at started.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
            this.titles = titles;
        }

        @NonNull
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
}
