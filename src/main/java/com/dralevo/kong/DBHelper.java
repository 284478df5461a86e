/*
 * Defines the schema of the one SQLite database that every DBManager_* class opens: a content
 * table keyed by article id, a per-type reading position table, a category table and a favourites
 * table.
 */
package com.dralevo.kong;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "dralevo_kong";
	/**
	 * Raising this value makes existing installs run onUpgrade, which drops and rebuilds the
	 * cached tables.
	 */
	private static final int DATABASE_VERSION = 27;
	public DBHelper(Context context)
	{
	      //CursorFactory设置为null,使用默认值
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 	 
	{
		//id是内容唯一标记    type是类别   title是标题    content是内容
		String sql = "Create table mi_list(id integer primary key ,type varchar,title varchar not null,content varchar not null);";
		db.execSQL(sql);
		//type是类别     value是id
		sql = "Create table mi_history(type varchar primary key ,value varchar not null);";
		db.execSQL(sql);
		//code是分类号     text是标题
		sql = "Create table mi_cat(code varchar primary key ,text varchar not null);";
		db.execSQL(sql);
		//id是文章id    收藏表
		sql = "Create table IF NOT EXISTS mi_soucang(id integer primary key );";
		db.execSQL(sql);
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{//删除之前的数据结构，更新数据版本
		// Only the three cached tables are dropped, so mi_soucang survives an upgrade; its IF NOT
		// EXISTS keeps the onCreate rerun from failing on it.
		String sql = " DROP TABLE IF EXISTS mi_list ";
		db.execSQL(sql);
		sql = " DROP TABLE IF EXISTS mi_history ";
		db.execSQL(sql);
		sql = " DROP TABLE IF EXISTS mi_cat ";
		db.execSQL(sql);
		
		 onCreate(db);
	}
}
