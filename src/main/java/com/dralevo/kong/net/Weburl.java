/*
 * Performs HTTP transfers. fetchDataDetail and getDataDetail do blocking GETs that return the body
 * as bytes or decoded text, or null when nothing was read. The asynchronous methods each start a
 * new thread. send picks a multipart upload or a form-encoded post, both built on request and
 * readAll, and reports the reply or a failure to the caller's Handler as a Message.
 */
package com.dralevo.kong.net;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Weburl {

	
	public byte[] fetchDataDetail(String link){
		byte buff[]=null;
		try {
		URL url = new URL(link);
		URLConnection conn = url.openConnection();
		if( conn != null ){
			// Connect and read each time out after 5000 ms; a stalled read ends in the catch
			// below.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			byte[] tmp = new byte[2048];
			InputStream in = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try{
				in = conn.getInputStream();
				int count = 0;
				// read returns -1 only at end of stream, so each chunk is copied until then.
				while ((count = in.read(tmp)) >= 0){
					baos.write(tmp, 0, count);
				}
			}catch(Exception ignore){
				// 读取中断时保留已读到的部分，一点都没读到则返回null
				if (baos.size() == 0) {
					return buff;
				}
			}finally{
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
		
		// buff stays null when the URL cannot be parsed or the connection fails before any bytes
		// arrive.
		return buff;
	}
		
	
	public  String getDataDetail(String link){
		String reply=null;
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
						return reply;
					}
				}finally{
					try{
						in.close();
						baos.close();
					}catch(Exception ignore){
					
					}
				}
				// Always decodes as UTF-8; the two-argument overload takes another charset.
				reply = new String(baos.toByteArray(),"utf-8");

			}
		} catch (Exception e1) {
			

		}
		
		return reply;
	}
	
	public  String getDataDetail(String link,String encoding){
		String reply=null;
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
						return reply;
					}
				}finally{
					try{
						in.close();
						baos.close();
					}catch(Exception ignore){
					
					}
				}
				// An unknown encoding name throws here, and the method returns null.
				reply = new String(baos.toByteArray(),encoding);

			}
		} catch (Exception e1) {
			

		}
		
		return reply;
	}



	/**
	 * Posts params form-encoded off the main thread. The reply text arrives as msg.obj of okWhat;
	 * any failure sends failWhat.
	 */
	public void AsynsPost(final String link, final HashMap params, final int okWhat, final int failWhat, final Handler handler){
		send(link, params, null, okWhat, failWhat, handler);
	}

	/**
	 * Uploads the files off the main thread in one multipart POST, each as a part named "file".
	 * The reply text arrives as msg.obj of 2305; any failure sends 2304.
	 */
	public void getUploadJPG(String link, List<String> paths, Handler handler){
		send(link, null, paths, 2305, 2304, handler);
	}

	/**
	 * The same upload for GIFs: the reply text arrives as msg.obj of 2307; any failure sends 2306.
	 */
	public void getUploadGIF(String link, List<String> paths, Handler handler){
		send(link, null, paths, 2307, 2306, handler);
	}

	/**
	 * Posts the files as multipart when paths is given, else params form-encoded, on a new thread.
	 */
	private void send(final String link, final HashMap params, final List<String> paths, final int okWhat, final int failWhat, final Handler handler){
		new Thread(){
			@Override
			public void run() {
				Message msg = Message.obtain();
				try {
					// A null paths list selects the form post; a null params then throws, so
					// failWhat is sent with msg.obj left null.
					msg.obj = paths != null ? upload(link, paths) : post(link, params);
					msg.what = okWhat;
				} catch (Exception e) {
					msg.what = failWhat;
				}
				// Delivered on the thread that owns handler, so callers may update views when it
				// was created on the main thread.
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Posts params form-encoded off the main thread and ignores the reply.
	 */
	public void AsynsPostWithNoResponse(final String link, final HashMap params){
		new Thread(){
			@Override
			public void run() {
				try {
					post(link, params);
				} catch (Exception ignore) {
				}
			}
		}.start();
	}

	private String post(String link, HashMap<Object, Object> params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Entries follow HashMap iteration order. Keys and values are URL-encoded in UTF-8 and
		// null values become empty, so {a="x y", b=null} gives a=x+y&b= in some order.
		for (Map.Entry<Object, Object> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "utf-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "utf-8"));
		}
		return request(link, "application/x-www-form-urlencoded; charset=utf-8", body.toString().getBytes("utf-8"));
	}

	private String upload(String link, List<String> paths) throws Exception {
		// A fixed prefix plus the current time in milliseconds, so the boundary changes from call
		// to call.
		String boundary = "kong" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (String path : paths) {
			// Each part carries the file's last path component as filename; the whole body, file
			// contents included, is built in memory before sending.
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ new File(path).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("utf-8"));
			body.write(readAll(new FileInputStream(path)));
			body.write("\r\n".getBytes("utf-8"));
		}
		// The closing boundary ends in two extra dashes, marking the end of the multipart body.
		body.write(("--" + boundary + "--\r\n").getBytes("utf-8"));
		return request(link, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	private String request(String link, String contentType, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(link).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", contentType);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		// For an error status HttpURLConnection.getInputStream throws an IOException, so send
		// reports failWhat.
		String reply = new String(readAll(conn.getInputStream()), "utf-8");
		conn.disconnect();
		return reply;
	}

	private byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] tmp = new byte[2048];
		int count;
		while ((count = in.read(tmp)) >= 0){
			baos.write(tmp, 0, count);
		}
		// Closes the stream it was given after reaching end of stream, so callers pass fresh
		// streams and do not close them.
		in.close();
		return baos.toByteArray();
	}

}
