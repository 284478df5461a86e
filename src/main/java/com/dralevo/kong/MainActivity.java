/*
 * Shows the category list and opens the chosen entry. onCreate starts a worker thread that loads
 * the list through ListFind and then posts message 100. MyHandler runs on the main thread; on that
 * message it hides the loading view and hands the list to the adapter. Item clicks look up the
 * entry in mvf by position.
 */
package com.dralevo.kong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {

	private MyHandler myhandler;
	private ListItemAdapter adapter;
	private ArrayList<HashMap<String, String>> mvf = new ArrayList<HashMap<String, String>>();
	private View loading;
	private ListView main_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Created on the main thread, so its messages are handled there and may touch views.
		myhandler = new MyHandler();
		SpeechUtility.createUtility(MainActivity.this, "appid=YOUR_APP_ID");//应用语音转换到文字
		loading = this.findViewById(R.id.gs_loading);
		main_list = (ListView) this.findViewById(R.id.main_list);
		adapter = new ListItemAdapter(MainActivity.this, main_list);
		main_list.setAdapter(adapter);
		loading.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				try {
					mvf = new ListFind().find(MainActivity.this);
					mvf = resort(mvf);
				} catch (Exception e) {

				}
				// Sent even when loading threw, so the loading view is always hidden; mvf then
				// keeps its last assigned value.
				Message msg = new Message();
				msg.what = 100;
				myhandler.sendMessage(msg);
			}
		}).start();

		main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A dcode of sc opens SoucangActivity; any other entry opens DetailActivity with
				// its dcode passed as ftype and its title as dtitle.
				if ("sc".equals(mvf.get(position).get("dcode"))) {
					Intent intent = new Intent(MainActivity.this,
							SoucangActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_to_left,
							R.anim.left_to_right);
				} else {
					Intent intent = new Intent(MainActivity.this,
							DetailActivity.class);
					intent.putExtra("ftype", mvf.get(position).get("dcode"));
					intent.putExtra("dtitle", mvf.get(position).get("dtitle"));
					startActivity(intent);
					overridePendingTransition(R.anim.right_to_left,
							R.anim.left_to_right);
				}
			}

		});

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns a new list holding the same maps in the same order; the maps themselves are shared,
	 * not copied.
	 */
	private ArrayList<HashMap<String, String>> resort(
			ArrayList<HashMap<String, String>> ls) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		for (HashMap<String, String> mps : ls) {
			list.add(mps);
		}
		return list;
	}

	public class MyHandler extends Handler {

		public MyHandler() {

		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				loading.setVisibility(View.GONE);
				adapter.addBooks(mvf);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here, so key repeats while the key is held go to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.zoom_in_none, R.anim.zoom_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
