/*
 * Stores and lists ids in the mi_soucang table through DBManager_soucang.
 */
package com.dralevo.kong;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class SoucangFind {
	public void add(String id,Context ctx){
		HashMap<String,String> mp = new HashMap<String,String>();
		mp.put("id", id);
		new DBManager_soucang(ctx).addcach(mp);
	}
	public ArrayList<HashMap<String,String>> findList(Context ctx){
		ArrayList<HashMap<String,String>> mpls= new ArrayList<HashMap<String,String>>();
		// Largest ids come first; if the query throws, the empty list is returned.
		String sql= "select id as id   from mi_soucang order by id desc";
		try{
			mpls =new DBManager_soucang(ctx).query_listByid(sql);
		}catch(Exception e){
		}

		return mpls;
	}
}
