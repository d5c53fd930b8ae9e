package com.almevik.core.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose rows bind themselves through {@link BaseViewHolder#onBindingData(int)}. A row tap
 * reports to the {@link ItemClickListener}; binding the last row asks the
 * {@link OnLoadMoreListener} for more.
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<BaseRecycleViewAdapter.BaseViewHolder> {

    private ItemClickListener itemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Data of the row at this position.
     */
    public abstract Object getItem(int position);

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Null means no more data is asked for.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBindingData(position);
        if (onLoadMoreListener != null && position == getItemCount() - 1) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Row of this adapter. A subclass that sets its own click listener on itemView replaces the
     * one reporting to the {@link ItemClickListener}.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(BaseViewHolder.this, v, getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Shows the data of the given position in this row.
         */
        protected abstract void onBindingData(int position);
    }

    public interface ItemClickListener {
        void onItemClick(BaseViewHolder holder, View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
