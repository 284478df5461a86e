/*
 * Static maps shared for the whole process: every screen that uses GS reads and writes the same
 * instances.
 */
package com.dralevo.kong;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings and caches shared by the category, detail and favourites screens.
 */
public class GS {
	// "root_dom" is the server base URL (a setting: tests point it at their server).
	public static HashMap<String,String> gs_url = new HashMap<String,String>();
	// Category lists by day (yyyyMMdd), filled by ListFind.
	public static HashMap<String,ArrayList<HashMap<String,String>>> gs_list_cach = new HashMap<String,ArrayList<HashMap<String,String>>>();

	static {
		// Runs once when GS is first loaded, so root_dom is set before any reader sees the map; a
		// later put replaces it.
		gs_url.put("root_dom", "http://127.0.0.1:8080");
	}
}
