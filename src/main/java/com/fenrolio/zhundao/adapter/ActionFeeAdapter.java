/*
 * Shows a list of editable activity fee items and writes each edit straight back into the shared
 * fee list. On each bind, convert detaches the old listeners, fills the fields from the fee, and
 * then attaches new text watchers and a switch listener that know the row's position. The watchers
 * parse their field and store the value in the fee at that position. The switch listener changes
 * the fee's status and refuses to let every fee be hidden. Fees that people have already signed up
 * for (consume above 0) cannot have their amount changed or be deleted.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.ActivityDetailBean;

import java.util.List;

public class ActionFeeAdapter extends BaseRecyclerAdapter<ActivityDetailBean.ActivityFeesBean> {

    /**
     * The same list the base adapter shows. The watchers and the delete button change it in place,
     * so the caller's list holds the edited fees.
     */
    private List<ActivityDetailBean.ActivityFeesBean> mDatas;

    private Context context;

    public ActionFeeAdapter(Context context, List<ActivityDetailBean.ActivityFeesBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mDatas = datas;
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final int position) {

        ActivityDetailBean.ActivityFeesBean feeBean = mDatas.get(position);
        EditText et_name = ((EditText) holder.getView(R.id.tv_name));//费用名称
        EditText et_money = ((EditText) holder.getView(R.id.tv_money));//费用金额
        EditText et_limit = ((EditText) holder.getView(R.id.tv_limit));//限额
        EditText et_sort = ((EditText) holder.getView(R.id.tv_sort));//排序
        EditText et_description = ((EditText) holder.getView(R.id.edtDescription));
        Switch sw_visible = ((Switch) holder.getView(R.id.sw_visible));//是否显示

        double money = feeBean.getAmount();
        int limit = feeBean.getLimit();
        int sort = feeBean.getOrderNo();
        String description = feeBean.getDescription();


        // A recycled row still carries the watchers and the switch listener of the fee it showed
        // before: they go before the new fee's values are set, so they write into no other fee.
        for (EditText editText : new EditText[]{et_name, et_money, et_limit, et_sort, et_description}) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        sw_visible.setOnCheckedChangeListener(null);
        et_name.setText(feeBean.getTitle());
        // Negative values show an empty field. For example, an amount of -1 shows "" and a limit
        // of 5 shows "5".
        et_money.setText(money >= 0 ? money + "" : "");
        et_limit.setText(limit >= 0 ? limit + "" : "");
        et_sort.setText(sort >= 0 ? sort + "" : "");
        et_description.setText(description);
        // Status 0 means the fee is shown, so the switch is checked. Any other status leaves it
        // unchecked.
        boolean visible = feeBean.getStatus() == 0;
        sw_visible.setChecked(visible);

        // Watchers are attached only after setText. Otherwise the fill itself would fire them: an
        // amount of -1 shown as "" would be written back as 0.
        watch(et_name, new MyTextWatcher("name", position));
        watch(et_money, new MyTextWatcher("money", position));
        watch(et_limit, new MyTextWatcher("limit", position));
        watch(et_sort, new MyTextWatcher("sort", position));
        watch(et_description, new MyTextWatcher("description", position));
        sw_visible.setOnCheckedChangeListener(new MyOnCheckedChangeListener(position));

        int consume = feeBean.getConsume();
        // The else branch is needed because rows are recycled. It makes the field focusable again
        // and replaces the toast listener a previous fee may have left.
        if (consume > 0) {//如果是已报名的费用，不能更改
            et_money.setCursorVisible(false);
            et_money.setFocusable(false);
            et_money.setFocusableInTouchMode(false);
            et_money.setOnClickListener((View v) -> {
                Toast.makeText(context, "已有人报名，无法修改金额", Toast.LENGTH_SHORT).show();
            });
        } else {
            et_money.setCursorVisible(true);
            et_money.setFocusable(true);
            et_money.setFocusableInTouchMode(true);
            et_money.setOnClickListener((View v) -> {

            });
        }
        // The position is the one captured at bind time. notifyDataSetChanged rebinds every row,
        // so the watchers and listeners get the shifted positions after a removal.
        holder.getView(R.id.iv_del).setOnClickListener((View v) -> {
            if (feeBean.getConsume() > 0) {
                Toast.makeText(context, "已有人报名，无法删除", Toast.LENGTH_SHORT).show();
            } else {
                mDatas.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds the row's watcher and keeps it on the field, for the next bind to remove.
     */
    private void watch(EditText editText, TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    /**
     * Writes one field of the fee at the bound position, with type choosing which field. Text that
     * cannot be parsed, including an empty field, stores 0: "12.5" as money gives 12.5, and "" or
     * "abc" gives 0. A limit or sort of "3.5" fails parseInt and also gives 0.
     */
    private class MyTextWatcher implements TextWatcher {

        private String type;
        private int position;

        public MyTextWatcher(String type, int position) {
            this.type = type;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ActivityDetailBean.ActivityFeesBean feeBean = mDatas.get(position);
            if (type.equals("name")) {
                feeBean.setTitle(s.toString());
            } else if (type.equals("money")) {
                double money = 0;
                try {
                    money = Double.parseDouble(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                feeBean.setAmount(money);
            } else if (type.equals("limit")) {
                int limit = 0;
                try {
                    limit = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                feeBean.setLimit(limit);
            } else if (type.equals("sort")) {
                int sort = 0;
                try {
                    sort = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                feeBean.setOrderNo(sort);
            } else if (type.equals("description")) {
                feeBean.setDescription(s.toString());
            }
        }
    }

    /**
     * Maps the switch to status 0 (shown) or 1 (hidden) for the fee at the bound position.
     */
    private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private int position;

        public MyOnCheckedChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ActivityDetailBean.ActivityFeesBean feeBean = mDatas.get(position);
            feeBean.setStatus(isChecked ? 0 : 1);

            //判断是不是全部都不显示了
            boolean allHidden = true;
            for (ActivityDetailBean.ActivityFeesBean feesBean : mDatas) {
                if (feesBean.getStatus() == 0) {
                    allHidden = false;
                    break;
                }
            }
            // Example: with two fees, one already hidden, switching off the other leaves both at
            // status 1, so the change is undone. setChecked(true) fires this listener again with
            // isChecked true. That sets status 0 and finds a shown fee, so it does not loop.
            if (allHidden) {
                Toast.makeText(context, "活动费用项目，不能全部隐藏", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(true);
                feeBean.setStatus(0);
            }
        }
    }

}
