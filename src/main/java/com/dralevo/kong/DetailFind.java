/*
 * Gives DetailActivity its article ids and pulls new articles from the server. find reads the
 * saved position from mi_history and lists the cached ids of that type at or below it, newest
 * first. refresh downloads an XML batch, stores it in mi_list only when its first record is newer
 * than the highest cached id, then resets the saved position to 0 so find starts again from the
 * newest.
 */
package com.dralevo.kong;

import com.dralevo.kong.net.Weburl;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DetailFind {

	public  ArrayList<HashMap<String,String>>  find(Context ctx,String dtype)
	{
		 DBManager_list dbm = new DBManager_list(ctx);
		 //查询本条在本地数据库中的位置
		  String g_id  = getval(ctx,dtype);
		  String sql = "";
        // A saved "0" means no position is recorded, so every id of the type is listed. For
        // example, a saved 42 lists 42 and lower ids, so reading resumes at 42.
        if(g_id.equals("0"))
        {
        	 sql="select id from mi_list where type='"+esc(dtype)+"'  order by id desc";
        }else{
        	sql="select id from mi_list where type='"+esc(dtype)+"' and id<="+g_id+" order by id desc";
        }
        
        return dbm.query_list(sql);
	}
	
	//转义SQL字符串中的单引号
	private String esc(String s)
	{
		return s == null ? null : s.replace("'", "''");
	}
	
	private String getval(Context ctx,String dtype)
	{
		// Falls back to "0" when there is no history row or the query fails.
		String d = "0";
		ArrayList<HashMap<String,String>> ls = new ArrayList<HashMap<String,String>>();
		try
		{
			DBManager_history dbm = new DBManager_history(ctx);
			String sql = "select value from mi_history where type='"+esc(dtype)+"'";
			ls = dbm.query_list(sql);
			if(ls.size()>0)
			{
				d = ls.get(0).get("value");
			}
		}catch(Exception  e){}
		return d;
	}

	private String getmax(Context ctx,String dtype)
	{
		String d = "0";
		ArrayList<HashMap<String,String>> ls = new ArrayList<HashMap<String,String>>();
		try
		{
			DBManager_list dbm = new DBManager_list(ctx);
			// max(id) always returns one row, with NULL when nothing of this type is cached; the
			// caller treats an unparsable result as 0.
			String sql = "select max(id) as id from mi_list where type='"+esc(dtype)+"'";
			ls = dbm.query_list(sql);
			if(ls.size()>0)
			{
				d = ls.get(0).get("id");
			}
		}catch(Exception  e){}
		return d;
	}
	
	public  String refresh(Context ctx,String dtype)
	{
		String url = GS.gs_url.get("root_dom")+"/gx!refresh.action?type="+dtype;
		String ds = "";
		InputStream myIn = null;
		try
		{
			Weburl wb = new Weburl();
			ds = wb.getDataDetail(url);
			// Every & is escaped before parsing so that bare ampersands in the feed do not stop
			// the XML parser.
			ds = ds.replaceAll("&", "&amp;");
			myIn = new ByteArrayInputStream(ds.getBytes());
		}catch(Exception e ){return null;}
		try
		{
			ArrayList<HashMap<String,String>> mpls = readStringXml(myIn);
			if(mpls != null &&mpls.size()>0 )
			{		
				  String storedMax =getmax(ctx,dtype);
				  int storedMaxId = 0;
				  try
				  {
					storedMaxId = Integer.parseInt(storedMax);
				  }catch(Exception e){}
				// The first record is taken as the newest. With a cached max of 120, a first
				// record of 125 stores the batch, while a first record of 120 returns null without
				// writing anything.
				int newestId =  Integer.parseInt(mpls.get(0).get("id"));
				if(storedMaxId >= newestId)
				{
					return null;
				}
				
			}else{
				return null;
			}
			for(int i=0 ; i<mpls.size() ;i++)
			{
				// A new manager is made per record because addcach closes the connection. Records
				// already cached fail their insert and are skipped.
				DBManager_list dbm = new DBManager_list(ctx);
				dbm.addcach(mpls.get(i));
			}
			// Resetting the saved position to 0 makes the next find list from the newest id; any
			// non-null return marks success, since callers only test for null.
			String sql = "update mi_history set value='0' where type='"+esc(dtype)+"'";
			DBManager_history dbm = new DBManager_history(ctx);
			dbm.exesql(sql);
			return "12";
		}catch(Exception e){}
		return null;
	}
	
	//解析returnXML
	private  ArrayList<HashMap<String,String>> readStringXml(InputStream xml) 
	 {
		ArrayList<HashMap<String,String>> mpls = new ArrayList<HashMap<String,String>>();
			try
			{
				DocumentBuilderFactory  factory = DocumentBuilderFactory.newInstance();
				  DocumentBuilder documentBuilder = factory.newDocumentBuilder();
				  Document doc = documentBuilder.parse(xml);
				  Element el = doc.getDocumentElement(); 
				  NodeList nodeLst = el.getElementsByTagName("record");
				  for (int i = 0; i < nodeLst.getLength(); i++) 
					{
						try
						{
							 Element rdElement = (Element)nodeLst.item(i);
							NodeList result = rdElement.getChildNodes();
							HashMap<String,String> mp = new HashMap<String,String>();
					       for(int j=0 ; j<result.getLength(); j++)
					       {
					    	   // Only element children are read. Each known tag's first child
					    	   // becomes a map value with every "nvl" substring removed. An
					    	   // element with no child throws, which drops that whole record.
					    	   if(result.item(j).getNodeType()==Node.ELEMENT_NODE)
					    	   {
					    		   
					    		   if("did".equals(result.item(j).getNodeName()))
					    		   {
					    			   mp.put("id", result.item(j).getFirstChild().getNodeValue().replaceAll("nvl",""));
					    			   
					    		   }else if("dtype".equals(result.item(j).getNodeName())){
					    			   
					    			   mp.put("type", result.item(j).getFirstChild().getNodeValue().replaceAll("nvl",""));
					    				
					    		   }else if("dtitle".equals(result.item(j).getNodeName())){
					    			   
					    			   mp.put("title", result.item(j).getFirstChild().getNodeValue().replaceAll("nvl",""));
					    			
					    		   }else if("dcontent".equals(result.item(j).getNodeName())){
					    			   mp.put("content", result.item(j).getFirstChild().getNodeValue().replaceAll("nvl",""));
					    		   }
					    	   }
					       }
					       mpls.add(mp); 
						}catch(Exception e){}
					}
					
			}catch(Exception e){}
			
		// Returns an empty list when the document cannot be parsed at all.
		return mpls;
	}
	
}
