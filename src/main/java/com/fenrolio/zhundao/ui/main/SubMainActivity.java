/*
 * Hosts the two-tab home screen that isLogin opens when only is_sub_login is set: a ViewPager
 * holds an ActionFragment and a SubMineFragment, and a bottom navigation bar switches between
 * them. The bar drives all page switches, using each menu item's order as the page index.
 */
package com.fenrolio.zhundao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.socialize.UMShareAPI;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MyFragmentPagerAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.ui.action.ActionFragment;

import java.util.ArrayList;
import java.util.List;

public class SubMainActivity extends BaseRxAppCompatActivity implements HttpOnNextListener<Object> {

    private ViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;
    private BottomNavigationView navigation;
    private Menu menu;
    private List<Fragment> fragmentList = new ArrayList<>();
    private Fragment actionFragment;
    private Fragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed on to UMShareAPI after the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        navigation = findViewById(R.id.navigation);
        menu = navigation.getMenu();
    }

    private void initData() {
        actionFragment = new ActionFragment();
        mineFragment = new SubMineFragment();

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // The list given to the adapter is still empty here; the fragments are added at the end of
        // this method and followed by notifyDataSetChanged.
        pagerAdapter.setData(fragmentList, null);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 3 keeps both fragments created while switching.
        viewPager.setOffscreenPageLimit(3);//默认是1 缓存一个
        //底部导航栏切换fragment
        navigation.setOnNavigationItemSelectedListener((MenuItem item) -> {
                    // getOrder() doubles as the page index, so each item's order must equal its
                    // fragment's position in fragmentList: order 0 is the activity tab, order 1
                    // the mine tab.
                    viewPager.setCurrentItem(item.getOrder());
                    return true;
                }
        );

        // The item ids (0 and 1) are used only to find the items again for their icons; the orders
        // carry the page mapping.
        menu.add(0, 0, 0, "活动");
        menu.add(0, 1, 1, "我的");
        menu.findItem(0).setIcon(R.mipmap.home_tab_act);
        menu.findItem(1).setIcon(R.mipmap.home_tab_mine);

        fragmentList.add(actionFragment);
        fragmentList.add(mineFragment);

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object object, int tag) {
    }

    @Override
    public void onError(String message, String code, int tag) {
    }

}
