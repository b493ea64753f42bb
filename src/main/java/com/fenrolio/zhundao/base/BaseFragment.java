/*
 * Gives each tab its host activity as a context and one fixed setup sequence inside onCreateView,
 * plus a short toast helper.
 */
package com.fenrolio.zhundao.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A tab: inflates getLayoutId(), then runs initView, initListener and initData in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refreshed on every view creation, before the hooks run, so the hooks and toast can use
        // it.
        mContext = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView receives the inflated view before it is returned, so it must find child views
        // on that view; getView is still null at this point.
        initView(view);
        initListener();
        initData();
        return view;
    }

    public abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void initListener() {
    }

    protected abstract void initData();

    protected void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
