/*
 * Reads the server's JSON envelope, where resultStatus holds a code and resultData holds the
 * payload, and checks network availability. Every reader catches JSONException, prints the stack
 * trace and returns its default of the empty string, null or 0, so callers test for those values
 * instead of catching.
 */
package com.app.dadao.net.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：请求操作类
 */
public class UrlHttp {
	/**
	 * Plain concatenation: oyUrl ends with a slash, so a path like "api/x" gives a single slash
	 * between the host and the path.
	 */
	public static String setHttpUrl(String apiname){
		String urlpath=UrlAddress.oyUrl+apiname;
		return urlpath;
	}
	
	/**
	 * Returns "true" for status "0" and otherwise the ReturnCode message, which is empty for codes
	 * it does not list; a missing resultStatus also gives the empty string.
	 */
	public static String getHttpMsg(JSONObject json){
		String httpmsg="";
        try {
        	String refcode=json.getString("resultStatus");
        	if(refcode.equals("0")){
        		httpmsg="true";
        	}else{
        		httpmsg=ReturnCode.getSysCMsg(refcode);
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return httpmsg;
	}
	
	/**
	 * Answers "true" only for status 100007, which ReturnCode describes as an expired or wrong
	 * member identifier, and "false" for any other status. A missing status gives the empty
	 * string, not "false".
	 */
	public static String getHadLoginHttpMsg(JSONObject json){
		String httpmsg="";
        try {
        	String refcode=json.getString("resultStatus");
        	if(refcode.equals("100007")){
        		httpmsg="true";
        	}else{
        		httpmsg="false";
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return httpmsg;
	}
	
	
	
	public static JSONObject getHttpResultData(JSONObject json){
		JSONObject resultobj=null;
        try {
        	resultobj=json.getJSONObject("resultData");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultobj;
	}

	public static JSONArray getHttpResultData1(JSONObject json){
		JSONArray resultobj=null;
		try {
			resultobj=json.getJSONArray("resultData");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultobj;
	}


	public static JSONArray getHttpResultData2(JSONObject json){
		JSONArray resultobj=null;
		try {
			resultobj=json.getJSONObject("resultData").getJSONArray("bak_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultobj;
	}

	public static JSONArray getHttpResultData3(JSONObject json){
		JSONArray resultobj=null;
		try {
			resultobj=json.getJSONObject("resultData").getJSONArray("items");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultobj;
	}
	
	/**
	 * "list" reads resultData.list and the empty string reads resultData as an array. Any other
	 * typename returns null without an exception, and a null typename throws NullPointerException.
	 */
	public static JSONArray getHttpResultData(JSONObject json,String typename){
		JSONArray resultobj=null;
        try {
        	if(typename.equals("list")){
        		resultobj=json.getJSONObject("resultData").getJSONArray("list");
        	}else if(typename.equals("")){
        		resultobj=json.getJSONArray("resultData");
        	}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultobj;
	}
	
	public static int getHttpResultDataTotal(JSONObject json){
		int total=0;
        try {
        	total=json.getJSONObject("resultData").getInt("totalcount");		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return total;
	}
	
	public static JSONObject getHttpResultDataClass(JSONObject json,String jsonname){
		JSONObject resultobj=null;
        try {
        	resultobj=json.getJSONObject("resultData").getJSONObject(jsonname);		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultobj;
	}

    /**
     * Description:判断网络是否可用
     */
    public static boolean isNetAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// isAvailable.
		return (info != null && info.isAvailable());
	}
}
