/*
 * Reads and writes mi_history, which holds one row per content type whose value is the article id
 * where reading stopped. Each method closes the connection afterwards, so every call needs a fresh
 * instance.
 */
package com.dralevo.kong;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class DBManager_history {
    private DBHelper helper;
    private SQLiteDatabase db;
    public DBManager_history(Context context)
    {
    	  helper = new DBHelper(context);
            //因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0, mFactory);
            //所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
      
          db = helper.getWritableDatabase();
    }
	
	public void addcach(HashMap<String,String> mp)
	{
		db.beginTransaction();
		try {
			// type is the primary key, so inserting a type already present fails and is silently
			// rolled back; callers follow with an UPDATE to change an existing row.
			db.execSQL("INSERT INTO mi_history VALUES(?,?)",new Object[] { mp.get("type"),mp.get("value") });
            db.setTransactionSuccessful();
        } catch (Exception e) {
        	  
        } finally {
            db.endTransaction();
            db.close();
        } 
	}
	
	public ArrayList<HashMap<String, String>> query_list(String sql)
	{
		ArrayList<HashMap<String,String>> hsls = new ArrayList<HashMap<String,String>>();
		Cursor c = db.rawQuery(sql, null);
		while(c.moveToNext())
		{
			HashMap<String,String> mp = new HashMap<String,String>();
			// Only the value column is read, so the query must select it by that name.
			mp.put("value", c.getString(c.getColumnIndex("value")));
			hsls.add(mp);
		}
		c.close();
		db.close();
		return hsls;
	}
	
	 public void exesql(String sql)
	 {
		 try
		 {
			 db.execSQL(sql);
			 db.close();
		 }catch(Exception e){}
	 }
	
    public void closeDB() {
        // 释放数据库资源
        db.close();
    }
    
}
