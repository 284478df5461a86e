/*
 * Reads and writes mi_list, the local cache of articles. Callers pass complete SQL, and the query
 * methods only copy named result columns into maps, with ids turned into decimal strings. Each
 * method closes the connection at its end, so an instance is good for one call.
 */
package com.dralevo.kong;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class DBManager_list {
    private DBHelper helper;
    private SQLiteDatabase db;
    public DBManager_list(Context context)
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
			// A null or non-numeric id makes parseInt throw, and the catch swallows it. An id
			// already cached breaks the primary key and is rolled back, so storing the same batch
			// twice adds no duplicates.
			db.execSQL("INSERT INTO mi_list VALUES(?,?,?,?)",new Object[] {Integer.parseInt(mp.get("id")),mp.get("type"),mp.get("title"),mp.get("content") });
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
			mp.put("id", ""+c.getInt(c.getColumnIndex("id")));
			hsls.add(mp);
		}
		c.close();
		db.close();
		return hsls;
	}
	
	public HashMap<String,String> query_detail(String sql)
	{
		HashMap<String,String> mp = new HashMap<String,String>();
		Cursor c = db.rawQuery(sql, null);
		// Each matching row overwrites the previous values, so with several rows the last one
		// wins. With no match the map comes back empty.
		while(c.moveToNext())
		{
			mp.put("id", ""+c.getInt(c.getColumnIndex("id")));
			mp.put("type", c.getString(c.getColumnIndex("type")));
			mp.put("title", c.getString(c.getColumnIndex("title")));
			mp.put("content", c.getString(c.getColumnIndex("content")));
		}
		c.close();
		db.close();
		return mp;
	}
	
	public String query_cnt(String sql)
	{
		// Returns "0" when the query yields no row; the query must name its result column d1.
		String d1 = "0";
		Cursor c = db.rawQuery(sql, null);
		while(c.moveToNext())
		{
			d1 = c.getString(c.getColumnIndex("d1"));
		}
		c.close();
		db.close();
		return d1;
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
