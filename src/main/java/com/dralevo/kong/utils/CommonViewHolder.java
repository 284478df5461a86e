/*
 * Wraps a row view for RecyclerView and exposes it as mRootView, the same view the base class
 * holds as itemView.
 */
package com.dralevo.kong.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder that keeps only its row's root view; the list adapters look the row's views up from it.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    public View mRootView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
    }
}
