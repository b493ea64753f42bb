/*
 * Hosts two child fragments, ongoing and finished sign-ins, as swipeable pages under a TabLayout.
 * onCreateView inflates the layout, finds the tab bar and pager, then wires an adapter whose page
 * order matches titleList and sizes the tab indicator from the same titles.
 */
package com.fenrolio.zhundao.ui.signin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.utils.TabLayoutUtil;

import java.util.ArrayList;

public class SignFragment extends Fragment {

    private Activity mContext;

    private TabLayout m_Tablayout;
    private ViewPager m_ViewPager;

    private View view;


    /**
     * Tab titles, in the same order as the fragments added in initData: index 0 is ongoing, index
     * 1 is finished.
     */
    private ArrayList<String> titleList = new ArrayList<String>() {
        {
            add("进行中的签到");
            add("已结束的签到");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_sign, container, false);

        mContext = getActivity();

        // initView needs view, and initData needs both the found widgets and mContext, so this
        // order is required.
        initView();
        initData();
        return view;
    }

    public void initView() {

        m_Tablayout = view.findViewById(R.id.tab_my_invest);
        m_ViewPager = view.findViewById(R.id.vp_my_invest);
    }

    private void initData() {

        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new SignOnFragment());
        list.add(new SignOffFragment());

        // Uses the child fragment manager because the pages are nested inside this fragment.
        TabLayoutUtil.TabLayoutFragmentAdapter adapter = new TabLayoutUtil.TabLayoutFragmentAdapter(getChildFragmentManager(), list, titleList);

        m_ViewPager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are created from the adapter's titles; the indicator
        // is then styled on tabs that already exist.
        m_Tablayout.setupWithViewPager(m_ViewPager);

        TabLayoutUtil util = new TabLayoutUtil(mContext);
        int onInitTabButtonWidth = util.onInitTabButtonWidth(mContext, titleList);
        util.setIndicator(m_Tablayout, onInitTabButtonWidth, titleList);
    }
}
