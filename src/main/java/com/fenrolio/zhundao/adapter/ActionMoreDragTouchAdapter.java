/*
 * Shows the optional sign-up items as checkboxes, with a handle on selected rows for reordering
 * them by drag in a SwipeRecyclerView. The list's own beans carry the selected flag. Binding reads
 * it, and the checkbox listener writes it back and then refreshes the whole list. The caller sets
 * hasJoinNum, and while it is true every checkbox except the two fixed items keeps its state and
 * dragging is turned off. The two fixed titles are always shown selected and disabled.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.ActivityOptionBean;

import java.util.List;

/**
 * 更多项的列表适配器
 */
public class ActionMoreDragTouchAdapter extends BaseRecyclerAdapter<ActivityOptionBean> {

    /**
     * Should be set before the list is bound or refreshed. It is read only in convert, so rows
     * already shown change only after the next bind.
     */
    private boolean hasJoinNum = false;

    private List<ActivityOptionBean> mDatas;

    private Context context;
    private SwipeRecyclerView menuRecyclerView;

    public ActionMoreDragTouchAdapter(Context context, List<ActivityOptionBean> datas, int layoutId, SwipeRecyclerView menuRecyclerView) {
        super(context, datas, layoutId);
        mDatas = datas;
        this.context = context;
        this.menuRecyclerView = menuRecyclerView;
    }

    public void setHasJoinNum(boolean hasJoinNum) {
        this.hasJoinNum = hasJoinNum;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final int position) {
        ActivityOptionBean bean = mDatas.get(position);
        CheckBox cb_item = (CheckBox) holder.getView(R.id.cb_item);
        String title = bean.getTitle();
        // These two titles are always disabled and forced to selected in the bean itself, whatever
        // the user or the data said.
        if (title.equals("姓名") || title.equals("手机")) {
            cb_item.setEnabled(false);
            bean.setSelect(true);
        } else {
            if (hasJoinNum) {//如果有人报名了，这些复选框都不能再改变了，
                cb_item.setEnabled(false);
            } else {
                cb_item.setEnabled(true);
            }
        }
        if (bean.isRequired()) {
            // A required item shows as title + " *", and only the last character, the star, is
            // colored red.
            SpannableStringBuilder builder = new SpannableStringBuilder(title + " *");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cb_item.setText(builder);
        } else {
            cb_item.setText(title);
        }
        // The listener is cleared before setChecked, so restoring the bean's state on a recycled
        // row does not fire a change.
        cb_item.setOnCheckedChangeListener(null);
        cb_item.setChecked(bean.isSelect());
        cb_item.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

        ImageView iv_touch = (ImageView) holder.getView(R.id.iv_touch);
        if (hasJoinNum) {//如果有人报名了，这些复选框都不能再改变了，-排序就不能操作了
            iv_touch.setVisibility(View.GONE);
        } else {
            //按下即开始拖拽
            if (bean.isSelect()) {
                iv_touch.setVisibility(View.VISIBLE);
                iv_touch.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            // Dragging starts on the finger-down event. Returning false leaves the
                            // touch unconsumed for other handlers.
                            menuRecyclerView.startDrag(holder);//开始拖拽
                        }
                        return false;
                    }
                });
            } else {
                iv_touch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the bean by the checkbox's text, which is either the title or title + " *", and
     * updates the first match. The full refresh then shows or hides the drag handle to match the
     * new selection.
     */
    private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            String text = compoundButton.getText().toString();
            for (ActivityOptionBean bean : mDatas) {
                if (bean.getTitle().equals(text) || (bean.getTitle() + " *").equals(text)) {
                    bean.setSelect(b);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }
}
