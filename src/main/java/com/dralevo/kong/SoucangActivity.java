/*
 * Shows stored entries one at a time, using ids read from the mi_soucang table. mvf holds those
 * ids in the order SoucangFind returns them, and mposition indexes it. Each change of position or
 * list sends message 100, whose handler loads the matching mi_list row and renders it. Message 200
 * clears the page when the list is empty. The top button removes the current id and reloads; shang
 * and xia step backward and forward.
 */
package com.dralevo.kong;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.HashMap;

public class SoucangActivity extends Activity {
	private MyHandler myhandler;
	private WebView detail_content_txt;
	private TextView detail_title_txt;
	private ArrayList<HashMap<String, String>> mvf = new ArrayList<HashMap<String, String>>();
	private int mposition = 0;
	private LinearLayout shang;
	private LinearLayout xia;
	private RelativeLayout sly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soucang);
		// Disk or network access detected on the main thread is only written to the log, not
		// stopped.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		myhandler = new MyHandler();
		sly = (RelativeLayout) this.findViewById(R.id.share_ly);
		View v = this.findViewById(R.id.soucang_top_shuaxin);
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mvf != null && mvf.size() > 0) {
					String id = mvf.get(mposition).get("id");
					DBManager_soucang dbm = new DBManager_soucang(
							SoucangActivity.this);
					dbm.exesql("delete from mi_soucang where id=" + id);
					Toast.makeText(SoucangActivity.this, "收藏成功",
							Toast.LENGTH_SHORT).show();
					// After the delete the list is read again and the view returns to the first
					// entry, or to the empty state when none remain.
					mvf = new SoucangFind().findList(SoucangActivity.this);
					mposition = 0;
					if (mvf.size() <= 0) {
						Message msg = new Message();
						msg.what = 200;
						myhandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 100;
						myhandler.sendMessage(msg);
					}
				}
			}
		});

		LinearLayout share = (LinearLayout) this.findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mvf == null || mvf.size() <= 0
						|| mvf.get(mposition) == null) {
					Toast.makeText(SoucangActivity.this, "暂时未获取到收藏信息",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		shang = (LinearLayout) this.findViewById(R.id.shang);
		xia = (LinearLayout) this.findViewById(R.id.xia);
		detail_content_txt = (WebView) this.findViewById(R.id.soucang_content_ly);
		detail_title_txt = (TextView) this.findViewById(R.id.soucang_title_txt);

		shang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shang();
			}
		});
		xia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				xia();
			}
		});

		// The first load runs synchronously here; the message is handled after onCreate returns,
		// so rendering follows setup.
		mvf = new SoucangFind().findList(SoucangActivity.this);
		if (mvf.size() <= 0) {
			Message msg = new Message();
			msg.what = 200;
			myhandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 100;
			myhandler.sendMessage(msg);
		}

		RelativeLayout advc = (RelativeLayout) this.findViewById(R.id.adView);
		// 创建广告View
		BannerView adv = ADS.getADV(SoucangActivity.this);
		advc.addView(adv);
		adv.loadAD();

	}

	public class MyHandler extends Handler {

		public MyHandler() {

		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				try {
					SoucangActivity.this.findViewById(R.id.gs_loading)
							.setVisibility(View.GONE);
					// An index outside mvf or null content throws and is caught, leaving the page
					// unchanged apart from the hidden loading view.
					String id = mvf.get(mposition).get("id");
					String sql = "select id,type, title,content from mi_list where id="
							+ id;
					DBManager_list dbm = new DBManager_list(
							SoucangActivity.this);
					HashMap<String, String> mp = dbm.query_detail(sql);
					// The layout behind shows through the WebView.
					detail_content_txt.setBackgroundColor(Color.TRANSPARENT);

					String jj = gethtml(mp.get("content"));
					// Loads the generated HTML directly, with no base URL for relative links.
					detail_content_txt.loadDataWithBaseURL(null, jj, "text/html", "utf-8",
                            null);
					detail_title_txt.setText(mp.get("title"));
				} catch (Exception e) {

				}
				break;
			case 200:
				SoucangActivity.this.findViewById(R.id.gs_loading)
						.setVisibility(View.GONE);
				Toast.makeText(SoucangActivity.this, "未获取到收藏记录",
						Toast.LENGTH_LONG).show();
				// Loading an empty document blanks any entry shown before.
				detail_content_txt.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
				detail_title_txt.setText("");
				break;
			case 500:
				// Hides the loading view without changing the page.
				SoucangActivity.this.findViewById(R.id.gs_loading)
						.setVisibility(View.GONE);
				break;
			}
		}
	}

	private void shang() {
		try {
			// Steps back only while a previous entry exists; at index 0 the position stays and a
			// toast is shown.
			if (mposition - 1 >= 0) {
				mposition--;
				Message msg = new Message();
				msg.what = 100;
				myhandler.sendMessage(msg);
			} else {
				Toast.makeText(SoucangActivity.this, "已经是第一条了，接着往下看哦。",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {

		}
	}

	private void xia() {
		try {
			// For a list of 3, positions run 0 to 2; from 2 the check 3 < 3 fails and the toast is
			// shown instead.
			if (mposition + 1 < mvf.size()) {
				mposition++;
				Message msg = new Message();
				msg.what = 100;
				myhandler.sendMessage(msg);
			} else {
				Toast.makeText(SoucangActivity.this, "已经是最后一条了。", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Turns each &abl; marker into a line break inside a styled div, so a&abl;b becomes a<br/>b.
	 * Null content throws, which the handler catches.
	 */
	String gethtml(String content) {
		String html = "<div style='margin-top:10px;font-size:16px;color:#000000;line-height:25px;'>";
		content = content.replaceAll("&abl;", "<br/>");
		html += content + "</div>";
		return html;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// Back first closes a visible share panel with the zoom_out animation; only a later
			// back leaves the activity.
			if (sly.getVisibility() == View.VISIBLE) {
				// 收起分享面板
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.zoom_out);
				sly.startAnimation(animation);
				sly.setVisibility(View.GONE);
			} else {
				finish();
				overridePendingTransition(R.anim.zoom_in_none, R.anim.zoom_out);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
