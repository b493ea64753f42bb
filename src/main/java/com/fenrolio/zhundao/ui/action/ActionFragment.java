/*
 * Shows the activity list as three tabs (all, in progress, ended) over a ViewPager, with one title
 * search box for all of them. The search text is pushed into every child page through
 * TitleFilterInterface, but only the selected page reloads at once. The other pages reload when
 * they are selected, through the page-change listener. The inflated view is kept in a field and
 * reused when the fragment's view is recreated, so initView and initData run once per fragment
 * instance. An icon opens ActionAddActivity.
 */
package com.fenrolio.zhundao.ui.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.utils.DensityUtil;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.TabLayoutUtil;
import com.fenrolio.zhundao.view.ClearEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ActionFragment extends Fragment {

    private Activity mContext;
    
    private TabLayout m_Tablayout;
    /**
     * initData fills this in tab order to match titleList; every entry must implement
     * TitleFilterInterface, because onSearch and reloadPage cast to it.
     */
    public ArrayList<Fragment> fragments;
    public ViewPager m_ViewPager;
    private TextView mTitleOK;
    private ClearEditText mTitlefilter;
    private ArrayList<String> titleList = new ArrayList<String>(){
        {
            add("全 部");
            add("进行中");
            add("已结束");
        }
    };
    private View view;
    private ImageView ivAddAction;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated only once; on later calls the cached view is first removed from its
        // old parent, because a view that still has a parent cannot be added to another.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_act, container, false);
            initView();
            initData();
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }

        return view;
    }

    public void initView() {
        m_Tablayout = view.findViewById(R.id.tab_my_invest);
        m_ViewPager = view.findViewById(R.id.vp_my_invest);
        mTitleOK = view.findViewById(R.id.tv_title_ok);
        mTitlefilter = view.findViewById(R.id.tv_title_filter);
        ivAddAction = view.findViewById(R.id.ivAddAction);

        mTitlefilter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false
                // and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Moving focus to the root view takes it from the search box, which hides the
                    // OK button through the focus listener.
                    view.requestFocus();
                    hideInputMethod();
                    onSearch();
                    return true;
                }
                return false;
            }
        });

        mTitlefilter.onClearTextListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the box searches again, so every page gets the cleared text.
                onSearch();
            }
        });

        // The OK button is visible only while the search box has focus.
        mTitlefilter.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mTitleOK.setVisibility(View.VISIBLE);
            } else {
                mTitleOK.setVisibility(View.GONE);
            }
        });

        mTitleOK.setOnClickListener(arg0 -> {
            view.requestFocus();
            hideInputMethod();
            onSearch();
        });

        ivAddAction.setOnClickListener(v-> IntentUtils.startActivity(mContext, ActionAddActivity.class));

    }

    private void hideInputMethod() {
        // The fragment may be detached when this runs, so the activity is checked before the input
        // service is looked up.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTitlefilter.getWindowToken(), 0);
            }
        }
    }


    private void onSearch() {
        final String text = mTitlefilter.getText().toString();
        // Every page stores the text, including pages not yet attached, so each one has it when it
        // later loads.
        for (Fragment fragment : fragments) {
            TitleFilterInterface titleFilterInterface = (TitleFilterInterface) fragment;
            titleFilterInterface.setTitleFilter(text);
        }
        // 目前只有当前界面有需要加载,其他界面等待刚进入时加载
        reloadPage(m_Tablayout.getSelectedTabPosition());
    }

    /**
     * Reloads a page with its stored filter. A child that is not yet attached skips the reload and
     * loads with the stored filter when it is first shown.
     */
    private void reloadPage(int position) {
        // Example: searching while the second tab is selected reloads only position 1; positions 0
        // and 2 keep the text until they are selected.
        Fragment fragment = fragments.get(position);
        if (fragment.getActivity() != null) {
            TitleFilterInterface titleFilterInterface = (TitleFilterInterface) fragment;
            titleFilterInterface.reloadWithFilter();
        }
    }


    private void initData() {
        fragments = new ArrayList<>();
        ActionAllFragment allActionFragment = new ActionAllFragment();
        fragments.add(allActionFragment);

        ActionOnFragment onActionFragment = new ActionOnFragment();
        fragments.add(onActionFragment);

        ActionOffFragment offActionFragment = new ActionOffFragment();
        fragments.add(offActionFragment);

        TabLayoutUtil.TabLayoutFragmentAdapter adapter = new TabLayoutUtil.TabLayoutFragmentAdapter(getChildFragmentManager(), fragments, titleList);
        m_ViewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps all pages alive once created, whichever tab is
        // selected.
        m_ViewPager.setOffscreenPageLimit(2);
        m_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The page entered loads with the filter onSearch stored in it.
                reloadPage(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This links the tabs to the pager, so tapping a tab changes the page and fires
        // onPageSelected.
        m_Tablayout.setupWithViewPager(m_ViewPager);
        TabLayoutUtil tabLayoutUtil = new TabLayoutUtil(mContext);
        // TabLayoutUtil computes the width from the titles and 10dp converted to pixels, and the
        // result is then applied to the indicator.
        int width = tabLayoutUtil.onInitTabButtonWidth(mContext, DensityUtil.dip2px(mContext, 10), titleList, false);
        tabLayoutUtil.setIndicator(m_Tablayout, width, titleList);
    }

    /**
     * 隐藏系统键盘
     */
    private static void hideSystemSoftKeyboard(EditText editText) {
        // Calls EditText's public setShowSoftInputOnFocus(false) through reflection, so the
        // keyboard does not open when the field gains focus; any exception is printed and ignored.
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标题过滤接口
     */
    public interface TitleFilterInterface {
        // 重新根据过滤的文字加载数据
        void reloadWithFilter();

        // 设置过滤的文字
        void setTitleFilter(String titleFilter);
    }

}
