/*
 * Lists business cards with a reverse running number, name, position, time and company. It reports
 * print clicks through an optional ClickListener. Rows are read from the base class's mData list.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.BusinessCardList;

import java.util.List;

public class BusinessCardListAdapter extends BaseRecyclerAdapter<BusinessCardList.ListDTO> {

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BusinessCardListAdapter(Context context, List<BusinessCardList.ListDTO> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        BusinessCardList.ListDTO dto = mData.get(position);
        // Numbers count down from the list size. With 5 cards, the first row shows "5" and the
        // last shows "1".
        holder.setText(R.id.tvId,mData.size()-position+"");
        holder.setText(R.id.tvName,dto.getName());
        holder.setText(R.id.tvDuty,dto.getDuty());
        holder.setText(R.id.tvTime,dto.getAddTime());
        holder.setText(R.id.tvCompany,dto.getCompany());
        TextView tvPrint = (TextView) holder.getView(R.id.tvPrint);
        // Passes the row view's tag, unboxed from Integer, as the position. With no listener set,
        // the click does nothing.
        tvPrint.setOnClickListener((View v) -> {
            if(clickListener!=null) clickListener.onPrintItem((Integer) holder.getHolderView().getTag());
        });
    }


    /**
     * Callback for the print button on a card row.
     */
    public interface ClickListener{
        void onPrintItem(int position);
    }
}
