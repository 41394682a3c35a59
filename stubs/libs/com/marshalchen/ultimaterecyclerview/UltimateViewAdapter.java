// Stand-in for the UltimateRecyclerView library, which no registry serves: a RecyclerView adapter
// whose rows are the subclass's items, with helpers that change a list and notify.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public abstract class UltimateViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // this stand-in shows no header row, so it stays null
    protected View customHeaderView = null;
    protected OnStartDragListener mDragStartListener = null;

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    // header, footer and sticky-header members the adapters implement; this stand-in shows neither
    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getAdapterItemCount();

    public abstract RecyclerView.ViewHolder newFooterHolder(View view);

    public abstract RecyclerView.ViewHolder newHeaderHolder(View view);

    public abstract long generateHeaderId(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    public <T> void insertInternal(List<T> list, T item, int position) {
        list.add(position, item);
        notifyItemInserted(position);
    }

    public void removeInternal(List<?> list, int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void clearInternal(List<?> list) {
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void swapPositions(List<?> list, int from, int to) {
        Collections.swap(list, from, to);
    }

    public void onItemMove(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    public void onItemDismiss(int position) {
        notifyItemRemoved(position);
    }
}
