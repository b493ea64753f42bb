/*
 * Adapter base that inflates one layout per row, wires optional click and long-click callbacks on
 * bind, and leaves filling each row to convert. The data list is held by reference, so the row
 * count follows the list's current size, and a null list shows no rows.
 */
package com.fenrolio.zhundao.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of one row layout; each row's view carries its position as its tag.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    protected Context mContext;
    protected List<T> mData;
    private final int layoutId;
    private OnItemClickLitener onItemClickLitener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.layoutId = layoutId;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public List<T> getData() {
        return mData;
    }

    public abstract void convert(BaseRecyclerViewHolder holder, int position);

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // The tag keeps the position from bind time, which can go stale after inserts or removals
        // without a rebind; the callbacks read getAdapterPosition at tap time instead.
        holder.itemView.setTag(position);
        // A listener is attached only while one is registered, so registering one later affects
        // only rows bound afterwards.
        if (onItemClickLitener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickLitener.onItemClick(v, holder.getAdapterPosition()));
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            });
        }
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
