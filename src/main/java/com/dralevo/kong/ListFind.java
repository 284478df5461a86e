/*
 * Returns the category list for the main screen, reusing one copy per calendar day. find returns a
 * non-empty list already held in GS.gs_list_cach under today's date. Otherwise it downloads XML,
 * and readStringXml turns each record into a map with dtitle and dcode keys; find then caches that
 * list and writes each map through DBManager_cat. When the download or parse yields nothing, the
 * code and text rows of mi_cat are used instead.
 */
package com.dralevo.kong;

import com.dralevo.kong.net.Weburl;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListFind {
	public ArrayList<HashMap<String,String>> find(Context ctx){
		ArrayList<HashMap<String,String>> mpls= new ArrayList<HashMap<String,String>>();
		String url= GS.gs_url.get("root_dom")+"/gx!findlist.action";
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		// Eight digits, year then month then day, so the first call on a new day misses the cache.
		String dateString = formatter.format(currentTime);
		String key= dateString;
		if(GS.gs_list_cach.get(key)!=null&&GS.gs_list_cach.get(key).size()>0){
			mpls=GS.gs_list_cach.get(key);
		}else{
			try
			{
				String ds= new Weburl().getDataDetail(url);
				// Escapes every ampersand so raw ones do not stop the parser; a null reply throws
				// here and leaves mpls as the empty list.
				ds=ds.replaceAll("&", "&amp;");
			
				InputStream myIn  = new ByteArrayInputStream(ds.getBytes());
				mpls= readStringXml(myIn);

				
			}catch(Exception e){
				
			}
			try
			{
				if(mpls!=null&&mpls.size()>0){
					GS.gs_list_cach.put(key, mpls);
					for(int i=0;i<mpls.size();i++){
						DBManager_cat dbm= new DBManager_cat(ctx);
						dbm.addcach(mpls.get(i));
					}
				}else{
					DBManager_cat dbm= new DBManager_cat(ctx);
					String sql= "select code ,text from mi_cat";
					mpls=dbm.query_list(sql);
					if(mpls!=null&&mpls.size()>0){
						// Caching the database rows means the server is not asked again until the
						// date changes.
						GS.gs_list_cach.put(key, mpls);
					}
				}
			}catch(Exception e){
				
			}
		
		}
		return mpls;
	}
	private  ArrayList<HashMap<String,String>> readStringXml(InputStream xml)
	{
		ArrayList<HashMap<String,String>> mpls= new ArrayList<HashMap<String,String>>();
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
			// 禁止DOCTYPE，防止外部实体注入；不支持该特性的解析器忽略
			try{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch(Exception e){
				
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document=builder.parse(xml);
			Element documentElement = document.getDocumentElement();
			NodeList rdNodes = documentElement.getElementsByTagName("record");
			for (int i = 0;i < rdNodes.getLength(); i++)
			{
				try{
					Element rdElement = (Element) rdNodes.item(i);
					NodeList childNodes=rdElement.getChildNodes();
					HashMap<String,String> mp= new HashMap<String,String>();
					for(int j=0;j<childNodes.getLength();j++){
						// Whitespace text between tags is ignored.
						if(childNodes.item(j).getNodeType()==Node.ELEMENT_NODE){
							if("dtitle".equals(childNodes.item(j).getNodeName())){
								// An element with no child makes getFirstChild return null, and
								// the exception drops only this record. Every occurrence of nvl in
								// the text is removed.
								mp.put("dtitle",childNodes.item(j).getFirstChild().getNodeValue().replaceAll("nvl", ""));
							}
							else if("dcode".equals(childNodes.item(j).getNodeName())){
								mp.put("dcode",childNodes.item(j).getFirstChild().getNodeValue().replaceAll("nvl", ""));
							
							}
						}
					}
					// A record with neither child element is still added, as an empty map.
					mpls.add(mp);
				}catch(Exception e){
					
				}
			}
		}catch(Exception e){
			
		}
		return mpls;
	}
}
