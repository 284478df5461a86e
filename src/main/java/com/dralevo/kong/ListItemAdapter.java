/*
 * Shows category rows in a ListView, one title per row, taken from the row map's "dtitle" entry;
 * rows arrive through addBooks.
 */
package com.dralevo.kong;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the category list: each row shows its dtitle.
 */
public class ListItemAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();

	public ListItemAdapter(Activity activity, ListView listView) {
		this.activity = activity;
	}

	/**
	 * Appends without notifying, so the caller must call notifyDataSetChanged afterwards or the
	 * ListView keeps its old count; a null list throws from addAll.
	 */
	public void addBooks(ArrayList<HashMap<String,String>> books) {
		list.addAll(books);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is, so the title below must be set on every call.
			convertView = activity.getLayoutInflater().inflate(R.layout.main_list_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.main_list_item_title);
		title.setText(list.get(position).get("dtitle"));
		return convertView;
	}
}
