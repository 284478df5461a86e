/*
 * Shows the cached articles of one content type one at a time, with previous and next buttons, a
 * server refresh and spoken playback. At startup DetailFind supplies the cached ids; if there are
 * none, it refreshes first. All display goes through MyHandler: message 100 loads the article at
 * mposition from mi_list, 200 reports that nothing new arrived, and 500 reports an error. When
 * Back is pressed, the current id is written to mi_history so that the next visit resumes there.
 */
package com.dralevo.kong;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechSynthesizer;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailActivity extends Activity {

	private SpeechSynthesizer mTts;
	
	private  String dtype = "";
	private  String dtitle = "";
	
	private WebView detail_content_txt = null;
	private TextView detail_title_txt  = null;
	private ImageView detail_top_shuaxin = null;
	private TextView detail_top_txt = null;
	
	private RelativeLayout sly;
	
	private LinearLayout shang = null;
	private LinearLayout xia   = null;
	
	/**
	 * Holds ids for dtype, newest first, as returned by DetailFind.find. mposition indexes into
	 * it, so index 0 is the newest id at or below the saved position.
	 */
	private ArrayList<HashMap<String,String>> mvf = new ArrayList<HashMap<String,String>>();
	private int mposition = 0;
	 private MyHandler myhandler = null;
	 private  String mText = "";
	 /**
	  * Controls the play button: with 0 a tap starts speaking mText, with 1 a tap pauses, with 2 a
	  * tap resumes. Showing another article stops speech and resets this to 0.
	  */
	 private String state  =  "0";            //语音当前状态   //0停止  1开始  2暂停
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);    
        
        myhandler = new  MyHandler();
        mTts= SpeechSynthesizer.createSynthesizer(DetailActivity.this, null);
        
        Bundle bundle = this.getIntent().getExtras();  
        dtype  = bundle.getString("ftype");
        dtitle = bundle.getString("dtitle");
        
      //语音
        sly = (RelativeLayout) this.findViewById(R.id.share_ly);
        LinearLayout share = (LinearLayout) this.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() 
          {
 			@Override
 			public void onClick(View v) {
 				 if("1".equals(state))
 				 {
 					mTts.pauseSpeaking();
 					state = "2";
 				 }else if("2".equals(state)){
 					mTts.resumeSpeaking();
 					state = "1";
 				 }else{
 					 setParam();
 					 // A non-zero code means speech did not start, so state returns to 0 and the
 					 // next tap tries again.
 					 int code = mTts.startSpeaking(mText, null);
 					 state = "1";
 					 if (code != 0) 
 					 {  
 		            	Toast.makeText(DetailActivity.this, "播放失败，请稍后重试", Toast.LENGTH_SHORT).show(); 
		            	state = "0";
 						}
 				 }
 			}     
          });
        //刷新
        detail_top_shuaxin = (ImageView) this.findViewById(R.id.detail_top_shuaxin);
        
        detail_top_txt = (TextView)  this.findViewById(R.id.detail_top_txt);
        detail_top_txt.setText(dtitle);
        
       shang = (LinearLayout) this.findViewById(R.id.shang);
        xia   = (LinearLayout) this.findViewById(R.id.xia);
        
        detail_content_txt = (WebView) this.findViewById(R.id.detail_content_ly);
        detail_title_txt = (TextView) this.findViewById(R.id.detail_title_txt);
        
        shang.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) {
				shang();
			}
        });
        
           
        detail_top_shuaxin.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) {
				refresh();
			}
        });
        
        xia.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) {
				xia();
			}
        });
        
        DetailFind df = new DetailFind();
        mvf = df.find(DetailActivity.this, dtype);
        // An empty list means nothing is cached for this type, so a server refresh must run before
        // anything can be shown. Otherwise the handler shows index 0.
        if(mvf.size() <= 0)
        {
        	refresh();
        }else{
        	Message msg = new  Message();
	 	    msg.what = 100;
	 	    myhandler.sendMessage(msg);
        }
        
        RelativeLayout advc = (RelativeLayout) findViewById(R.id.adView);
        BannerView adv = ADS.getADV(DetailActivity.this);
        advc.addView(adv);
        adv.loadAD();
    }
	
	//刷新  
	private void refresh()
	{
		this.findViewById(R.id.gs_loading).setVisibility(View.VISIBLE);
		// The network fetch runs off the main thread. Its results reach the views only through
		// myhandler, which was created in onCreate and so runs on the main thread.
		Thread t = new Thread(new Runnable() 
  	  {
  		  public void run()
  		  {
  			  try 
  			  {
	  			  DetailFind df1 = new DetailFind();
	  			  String ms = df1.refresh(DetailActivity.this, dtype);
	  			  // Null covers both "no newer records" and a failed fetch or parse, and both show
	  			  // the same toast. On success the ids are reloaded and mposition goes back to 0,
	  			  // the newest article.
	  			  if(ms == null)
	  			  {
	  				  	Message msg = new  Message();
	  				  	msg.what = 200;
	  				  	myhandler.sendMessage(msg);
	  			  }else{
	  				  DetailFind df = new DetailFind();
	  				  mvf = df.find(DetailActivity.this, dtype);
	  				  mposition = 0;
	  				  Message msg = new  Message();
	  				  msg.what = 100;
	  				  myhandler.sendMessage(msg);
	  			  }
	  			     
  			  } catch (Exception e){
  				    Message msg = new  Message();
  				    msg.what = 500;
  				    myhandler.sendMessage(msg);
  			  }
  	    } 
  	  });
  	  t.start(); 
	}
	
	//上一条
	private void shang()
	{
		try
		{
			// Lower indexes hold higher ids because the list is sorted newest first. At index 0 a
			// toast is shown instead of moving.
			if(mposition-1 >= 0)
			{
				mposition = mposition-1;
				Message msg = new  Message();
 	            msg.what = 100;
 	            myhandler.sendMessage(msg);
			}else{
				 Toast.makeText(DetailActivity.this, "已经是第一条了，接着往下看哦。", Toast.LENGTH_LONG).show(); 
				 
			}
			}catch(Exception e){}
		
	}
	
	//下一条
	  private void xia()
	  {
	try
	{
		  // Past the last cached item a refresh starts instead. If it succeeds, mposition returns
		  // to 0.
		  if(mposition+1 < mvf.size())
		  {
			  mposition = mposition+1;
			  Message msg = new  Message();
			  msg.what = 100;
			  myhandler.sendMessage(msg);
		  }else{
			  refresh();
		  }	
	}catch(Exception e){}
		
	  }

	public class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) 
        {
        	 switch ( msg.what )
  				{
	  				case 100:       
	  					try
	  					{
	  						//数据填充
		  				    findViewById(R.id.gs_loading).setVisibility(View.GONE);
		  	        	   String id = mvf.get(mposition).get("id");
		  	        	   String sql = "select id ,title,type,content from mi_list where id="+id;
		   					   // A new manager is built for each display because each instance
		   					   // closes its connection after one query.
		   					   DBManager_list dbm = new DBManager_list(DetailActivity.this);
		   					   HashMap<String,String> mp = dbm.query_detail(sql);
		   					   detail_content_txt.setBackgroundColor(Color.TRANSPARENT);
		   					   String html = gethtml(mp.get("content"));
		   					    detail_content_txt.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		  	        	       detail_title_txt.setText(mp.get("title"));
		  	        	       
		  	        	       //语音合成初始化
		  	        	        mText = Tool.delHTMLTag(mp.get("title")+","+html);
		  	        	        mTts.stopSpeaking();
		  	        	        state = "0";
	  					}catch(Exception e){}
	  					break;
	  					
	  			   case 200:
	  				     findViewById(R.id.gs_loading).setVisibility(View.GONE);
	  				    Toast.makeText(DetailActivity.this, "暂时未获取到更新", Toast.LENGTH_LONG).show(); 
	  				    break;
	  				   
	  				case 500: 
	  					   findViewById(R.id.gs_loading).setVisibility(View.GONE);
	  					  break;
  				
  				}
        	
        }
       
    }
  
	//html
	 String gethtml(String content)
		{
			// The content string marks line breaks with &abl;, which become <br/>. A null content
			// throws here, and the handler's catch absorbs it.
			return "<div style='margin-top:10px;font-size:20px;color:#000000;line-height:1.65;'>"+content.replaceAll("&abl;","<br/>")+"</div>";
		}
	
	//按键事件  
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
			 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
			 {
				
				 try
				 {
					 // While the share panel is visible, Back only hides it with an animation; a
					 // later Back press saves progress and closes.
					 if(sly.getVisibility() == View.VISIBLE)
					 {
						    Animation animation = AnimationUtils.loadAnimation(DetailActivity.this, R.anim.zoom_out); 
		  					sly.startAnimation(animation);
		  					sly.setVisibility(View.GONE);
		  					return  true;
					 }
					 
					 // The insert creates the history row the first time. If the row already
					 // exists, the insert fails silently and the UPDATE sets the value. Two
					 // instances are needed because each call closes its connection. Quotes in
					 // dtype are doubled to fit inside the SQL literal.
					 String value = mvf.get(mposition).get("id");
					 String sql = "update mi_history set value='"+value+"' where type='"+(dtype == null ? null : dtype.replace("'", "''"))+"'";
					 HashMap<String,String> mp = new HashMap<String,String>();
					 mp.put("type", dtype);
					 mp.put("value", value);
					 DBManager_history dbm2 = new DBManager_history(this);
					 dbm2.addcach(mp);
					 DBManager_history dbm = new DBManager_history(this);
					 dbm.exesql(sql);
				 }catch(Exception e){}
				 
				 finish();
				 overridePendingTransition(R.anim.zoom_in_none, R.anim.zoom_out);
				 return true;
			 }
			 return super.onKeyDown(keyCode, event);
		}
	//语音  
	private void setParam()
	{
                //清空参数
		mTts.setParameter("params", null);
					
                //根据合成引擎设置相应参数
		mTts.setParameter("engine_type", "cloud");

		 //设置在线合成发音人
		mTts.setParameter("voice_name", "xiaoyan");
	    //设置合成语速
		mTts.setParameter("speed","50");
		//设置合成音调
		mTts.setParameter("pitch", "50");
		//设置合成音量
		mTts.setParameter("volume", "50");
						
		//设置播放器音频流类型
		mTts.setParameter("stream_type", "3");
	}
	
	 @Override
	 protected void onDestroy() 
	  {
	    super.onDestroy();
	    // Speech is stopped before the synthesizer is destroyed, so nothing keeps playing after
	    // the activity closes.
	    mTts.stopSpeaking();
	    mTts.destroy();
	  }
}
