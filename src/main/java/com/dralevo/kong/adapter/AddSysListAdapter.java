/*
 * Grid adapter over the caller's list of local picture paths; each cell loads its file through
 * Glide. The list is held by reference, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package com.dralevo.kong.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dralevo.kong.R;

import java.io.File;
import java.util.List;

/**
 * The grid of the pictures chosen for a post: one cell per local path.
 */
public class AddSysListAdapter extends BaseAdapter {
    private Activity mtx;
    private List<String> mPaths;

    public AddSysListAdapter(Activity activity, List<String> paths) {
        mtx = activity;
        mPaths = paths;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the path string itself.
        return mPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell keeps its view, and the load below replaces whatever picture it
            // showed.
            convertView = mtx.getLayoutInflater().inflate(R.layout.item_add_sys_list, parent, false);
        }
        ImageView item_add_sys_list_iv = convertView.findViewById(R.id.item_add_sys_list_iv);
        Glide.with(mtx).load(new File(mPaths.get(position))).into(item_add_sys_list_iv);
        return convertView;
    }
}
