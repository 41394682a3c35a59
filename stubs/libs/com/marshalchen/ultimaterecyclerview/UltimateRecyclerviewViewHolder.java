// Stand-in for the UltimateRecyclerView library, which no registry serves: a RecyclerView holder
// told when a drag selects or releases its item.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }

    public void onItemSelected() {
    }

    public void onItemClear() {
    }
}
