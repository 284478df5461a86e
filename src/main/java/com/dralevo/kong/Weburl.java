package com.dralevo.kong;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Weburl {

	
	/**
	 * Downloads the URL with 5 second connect and read timeouts. Returns null for a bad URL or
	 * when nothing was read, and the partial bytes if the read broke off midway.
	 */
	public byte[] fetchDataDetail(String link){
		byte buff[]=null;
		try {
		URL url = new URL(link);
		URLConnection conn = url.openConnection();
		if( conn != null ){
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			byte[] tmp = new byte[2048];
			InputStream in = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try{
				in = conn.getInputStream();
				int count = 0;
				// read returns -1 at the end of the stream. A return of 0 just loops again.
				while ((count = in.read(tmp)) >= 0){
					baos.write(tmp, 0, count);
				}
			}catch(Exception ignore){
				// 读取中断时保留已读到的部分，一点都没读到则返回null
				if (baos.size() == 0) {
					return buff;
				}
			}finally{
				// When getInputStream failed, in is null. The exception here is swallowed and baos
				// stays readable.
				try{
					in.close();
					baos.close();
				}catch(Exception ignore){
				
				}
			}
			buff = baos.toByteArray();

		}
		}catch (Exception e1) {
		

		}
		
		return buff;
	}
		
	
	/**
	 * Same download, decoded as UTF-8. Returns null when nothing could be read.
	 */
	public  String getDataDetail(String link){
		String get_szdata=null;
		try {
			URL url = new URL(link);
			URLConnection conn = url.openConnection();
			if( conn != null ){
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				byte[] tmp = new byte[2048];
				InputStream in = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try{
					in = conn.getInputStream();
					int count = 0;
					while ((count = in.read(tmp)) >= 0){
						baos.write(tmp, 0, count);
					}
				}catch(Exception ignore){
					// 读取中断时保留已读到的部分，一点都没读到则返回null
					if (baos.size() == 0) {
						return get_szdata;
					}
				}finally{
					try{
						in.close();
						baos.close();
					}catch(Exception ignore){
					
					}
				}
				get_szdata = new String(baos.toByteArray(),"utf-8");

			}
		} catch (Exception e1) {
			

		}
		
		return get_szdata;
	}
	
	/**
	 * The encoding must be a charset name Java knows. An unknown name throws, and the method
	 * returns null.
	 */
	public  String getDataDetail(String link,String encoding){
		String get_szdata=null;
		try {
			URL url = new URL(link);
			URLConnection conn = url.openConnection();
			if( conn != null ){
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				byte[] tmp = new byte[2048];
				InputStream in = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try{
					in = conn.getInputStream();
					int count = 0;
					while ((count = in.read(tmp)) >= 0){
						baos.write(tmp, 0, count);
					}
				}catch(Exception ignore){
					// 读取中断时保留已读到的部分，一点都没读到则返回null
					if (baos.size() == 0) {
						return get_szdata;
					}
				}finally{
					try{
						in.close();
						baos.close();
					}catch(Exception ignore){
					
					}
				}
				get_szdata = new String(baos.toByteArray(),encoding);

			}
		} catch (Exception e1) {
			

		}
		
		return get_szdata;
	}


}
