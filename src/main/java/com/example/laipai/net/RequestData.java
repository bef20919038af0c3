/*
 * Collects request parameters as an ordered list of name/value pairs and turns them into JSON, a
 * query-style string, or a form-encoded HTTP POST. Each constructor seeds the list with device,
 * version and user fields plus a signature pair "r", the MD5 of a key joined with the current
 * time, and that same time as "t". The requestId constructor also adds the numbered-interface
 * fields. Callers add or replace pairs with addNVP and modifyNvp, then read them through
 * getParams, getParams_new, getNVPS or uploadFile.
 */
package com.example.laipai.net;

import android.content.Context;
import android.os.Build;

import com.example.laipai.api.IParamName;
import com.example.laipai.properties.LaiPaiConfiguration;
import com.example.laipai.utils.CommonUtil;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 做网络请求的参数同一处理
 * 
 */
public class RequestData  implements IParamName{

	private static final String TAG = "RequestData";
	
	/**
	 * The three base URLs are built once, when the class loads, from the configured server
	 * address. HOST is the servlet that uploadFile posts to; HOST_NEW and share hold the same
	 * directory prefix.
	 */
	public static String HOST = "http://" + LaiPaiConfiguration.getJsonIp() + "/app/appServlet.htm";
	public static String HOST_NEW = "http://" + LaiPaiConfiguration.getJsonIp() + "/app/";
	public static String share = "http://" + LaiPaiConfiguration.getJsonIp() + "/app/";

	/**
	 * Cache for getHttpParm; stays null until its first call.
	 */
	public static String paramHttp = null;

	/**
	 * Field initializers run before this body, including the nvps list declared further down, so
	 * addNVP has a list to append to. One timestamp t feeds both the "r" hash and the "t" pair, so
	 * the two always agree within a request.
	 */
	public RequestData() {
		long t = System.currentTimeMillis();
		requestId = requestId;

		// ===========新接口============//
		addNVP("key", LaiPaiConfiguration.getExportKey(Util.getAppContext()));
		addNVP("ver", LPShootLib.getVersionName(Util.getAppContext()));
		addNVP("id", Utility.getIMEI(Util.getAppContext()));
		addNVP("pyid", Utility.getMacAddressReplaceSplitFlag(Util.getAppContext()));
		addNVP("openudid", "");// 待加入
		addNVP("uid", MethodUtils.getUserId(Util.getAppContext()));
		addNVP("pt", "androidphone");
		addNVP("r",
				Utility.md5(LPShootLib.getKeyData().getKey()
						+ String.valueOf(t)));
		addNVP("t", t);

	}

	/**
	 * Stores requestId in the static CommonUtil.message. It then adds requestId, appType 0, osType
	 * 0, version, the encoded model and IMEI, and apiVersion. After those comes the same
	 * key/ver/id/pyid/uid/pt/r/t set as the no-argument constructor, except that id is passed
	 * through StringUtils.encoding here.
	 */
	public RequestData(String requestId) {
		CommonUtil.message = requestId;
		long t = System.currentTimeMillis();
		this.requestId = requestId;
		addNVP("requestId", requestId);// 接口编号
		addNVP("appType", 0);// Andoid类型
		addNVP("osType", 0);// 版本类型
		addNVP("version", LPShootLib.getVersionName(Util.getAppContext()));
		addNVP("ua", StringUtils.encoding(Build.MODEL));// 设备型号
		addNVP("imei",
				StringUtils.encoding(Utility.getIMEI(Util.getAppContext())));
		addNVP("apiVersion", "1.0");// 接口版本，根据实际传值

		// ===========新接口============//
		addNVP("key", LaiPaiConfiguration.getExportKey(Util.getAppContext()));
		addNVP("ver", LPShootLib.getVersionName(Util.getAppContext()));
		addNVP("id", StringUtils.encoding(Utility.getIMEI(Util.getAppContext())));
		addNVP("pyid",
				 Utility.getMacAddressReplaceSplitFlag(Util.getAppContext()));
		addNVP("openudid", "");// 待加入
		addNVP("uid", MethodUtils.getUserId(Util.getAppContext()));
		addNVP("pt", "androidphone");
		addNVP("r",
				Utility.md5(LPShootLib.getKeyData().getKey()
						+ String.valueOf(t)));
		addNVP("t", t);
	}

	/**
	 * Stores each value as its toString() text, so a long such as t becomes a decimal string and
	 * getNVP later returns a String. A null value throws NullPointerException, and a repeated name
	 * is appended rather than merged.
	 */
	public void addNVP(String key,Object value){
		nvps.add(new BasicNameValuePair(key, value.toString()));
	}
	/**
	 * Linear scan that returns the value of the first pair with this name, or null when none
	 * matches.
	 */
	public Object getNVP(String getkey){
		for (int i = 0; i < nvps.size(); i++) {
			org.apache.http.NameValuePair nvp = nvps.get(i);
			if(getkey.equals(nvp.getName())){
				return  nvps.get(i).getValue();
			}
		}
		return null;
	}
	/**
	 * Removes a matching pair while scanning, then appends the new pair at the end, so a replaced
	 * name moves to the last position in every serialised form.
	 */
	public void modifyNvp(String key,Object value){
		for (int i = 0; i < nvps.size(); i++) {
			org.apache.http.NameValuePair nvp = nvps.get(i);
			if(key.equals(nvp.getName())){
				nvps.remove(i);
			}
		}
		addNVP(key, value);
	}
	/**
	 * Returns the live list, so a caller's changes alter this request's parameters.
	 */
	public List<org.apache.http.NameValuePair> getNVPS() {
		return nvps;
	}

	/**
	 * JSONObject.put replaces a repeated name, so if "a" was added twice the later value wins. An
	 * exception is only printed, and whatever pairs were put so far are returned.
	 */
	public JSONObject getParams() {
		JSONObject params = new JSONObject();
		try {
			for (int i = 0; i < nvps.size(); i++) {
				org.apache.http.NameValuePair nvp = nvps.get(i);
				params.put(nvp.getName(), nvp.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
	/**
	 * Joins the pairs as name=value& in list order, with no URL-encoding and a trailing separator:
	 * pairs a=1 and b=2 give "a=1&b=2&", and an empty list gives "".
	 */
	public String getParams_new() {
		StringBuffer params = new StringBuffer();
		try {
			for (int i = 0; i < nvps.size(); i++) {
				org.apache.http.NameValuePair nvp = nvps.get(i);
				params.append(nvp.getName()).append("=").append(nvp.getValue()).append("&");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params.toString();
	}
	/**
	 * Builds the same JSON as getParams and returns it as text, so logging an instance shows its
	 * parameters.
	 */
	@Override
	public String toString(){
		JSONObject params = new JSONObject();
		try {
			for (int i = 0; i < nvps.size(); i++) {
				org.apache.http.NameValuePair nvp = nvps.get(i);
				params.put(nvp.getName(), nvp.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	/**
	 * Posts every pair as a UTF-8 form body to HOST, with 15-second connect and read timeouts and
	 * redirects off. A 200 reply body is parsed as JSON. Any other status, or an exception,
	 * becomes a JSON text with "string" 1 and a message in "result" carrying the code or the
	 * exception message. Unparseable text yields an empty JSONObject, never null.
	 */
	public JSONObject uploadFile(Context context, String url, File file) {
		String response;
		
		BasicHttpParams httpParameters = new BasicHttpParams();

		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(httpParameters, true);
		HttpProtocolParams.setUserAgent(httpParameters, "MeneameAndroid/0.1.6");
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 15000);
		HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		HttpClientParams.setRedirecting(httpParameters, false);
		
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		try {
			HttpPost httppost = new HttpPost(HOST);
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(getNVPS(),"UTF-8");
			httppost.setEntity(formEntity);
			HttpResponse res = httpclient.execute(httppost);
			if (res.getStatusLine().getStatusCode() == 200) {
				response = EntityUtils.toString(res.getEntity(), "UTF-8");
			}else{
				response = "{\"string\": 1,\"result\":\"请求错误，错误码:"+res.getStatusLine().getStatusCode()+"\"}";
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = "{\"string\": 1,\"result\":\"请求异常，异常："+e.getMessage()+"\"}";
		} 
		
		Debug.log("requestData", "==response:"+response);
		JSONObject res = new JSONObject();
		try {
			res = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;

	}
	public JSONObject uploadFiles(Context context, String url, ArrayList<File> file) {
		String response = "";
		
		BasicHttpParams httpParameters = new BasicHttpParams();

		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(httpParameters, true);
		HttpProtocolParams.setUserAgent(httpParameters, "MeneameAndroid/0.1.6");
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 15000);
		HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		HttpClientParams.setRedirecting(httpParameters, false);
		
		new DefaultHttpClient(httpParameters);
		
		Debug.log("requestData", "==response:"+response);
		JSONObject res = new JSONObject();
		try {
			res = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;

	}

	/**
	 * Builds "?version=...&ua=MANUFACTURER-DEVICE&imei=..." on the first call and caches it in
	 * paramHttp. Later calls return the cached text and ignore their context argument, and the
	 * values are not URL-encoded.
	 */
	public static String getHttpParm(Context cotext) {
			if (paramHttp == null) {
				paramHttp = new String("");
				
				paramHttp = paramHttp + "?" + "version=" + LPShootLib.getVersionName(Util.getAppContext()) + "&" + "ua="
						+ Build.MANUFACTURER + "-" + Build.DEVICE + "&" + "imei=" + Utility.getIMEI(cotext);
			}
		return paramHttp;
	}

	/**
	 * Writes each digest byte as two lowercase hex digits, padding with a leading zero (byte 0x0a
	 * gives "0a", not "a"), so a successful result always has 32 characters. If hashing or UTF-8
	 * encoding throws, the input string is returned unchanged.
	 */
	public static String md5(String string) {
		try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(string.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<bytes.length;i++)
            {
                if (Integer.toHexString(0xFF & bytes[i]).length()==1){
                    sb.append("0").append(Integer.toHexString(0xFF & bytes[i]));
                }else{
                    sb.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }
            return sb.toString();
        }
        catch (Exception e) 
        {
            
        }
        return string;
	}

	/**
	 * Insertion order here is the order used by every serialised form and by the POST body.
	 */
	private List<org.apache.http.NameValuePair> nvps = new ArrayList<org.apache.http.NameValuePair>();// 所有的接口参数
	
	/**
	 * Set only by the one-argument constructor and read back through getRequestId.
	 */
	private String requestId;// 接口编号
	
	public String getRequestId() {
		return requestId;
	}
	
	
	/**
	 * Interface numbers, the kind of value the one-argument constructor sends as its requestId
	 * pair.
	 */
	public static String LOGIN = "1102";// 登录和第三方登录
	 public static String UNLOGIN = "1115";
	 public static String REGISERT = "1101";//注册
	 public static String GETVERCARD = "1114";//获取验证码
	 public static String HOME = "4001";//首页
	 public static String INTRODUCE = "4006";//自我介绍
	 public static String NOTIFY  = "4002";//通知列表
	 public static String DISCOVERY = "1199";//发现列表
	 public static String DISCOVERDEL = "1200";//发现操作：参加，删除
	 public static String ZUOPIN  = "1201";//作品
	 public static String LAIPAISHE = "5001";//来拍社列表
	 public static String LAIPAISHEDEL = "5002";//来拍加入退
	 
	 public static String PERSONCENTER = "1107";//用户个人中心
	 public static String PERSONCENTER_K = "1116";//摄影师中心
	 public static String FANSLIST = "1105";//粉丝
	 public static String ATTENTION = "1104";//关注
	 public static String LIKELIST = "1105";//喜欢 
	 
	 
	 public static String ADDSERVICE="9003";//添加服务
	 public static String  COMPLIESERVICE="9005";//编辑服务
	 public static String  GETSTYLE="9006";//获取风格
	 public static String  SERVICRDEL="9002";//服务删除
	 
	 public static String INDENTLIST="7001";//订单列表
	 public static String ORDER="7002";//预定
	 public static String ORDERLIST="7003";//订单详情
	 public static String INDENTDEL="7004";
	 public static String ADDZUOPIN  = "4008";//上传作品
	 public static String UPZUOPIN  = "4003";//批阅作品
	 public static String LOVE  = "1110";//收藏
	 public static String AMEND  = "1111";//编辑用户信息
	 public static String FEEDBACK="1112";//意见反馈
	 public static String COMPILE="1113";//编辑用户信息
	 public static String FINDWARD="1118";//找回密码
	 public static String SEARCHLIST="1120";//搜索用户列表
	 
	 
	 public static String SENDYAOQINGMA="2001";//邀请码
	 public static String FINDCITY="2002";
	 public static String SUBMITMSG  = "2006";//提交用户信息
	 public static String SUBMITPHOTO  = "2004";//商家上传照片
	 public static String CHANGEMSG="1106";//修改用户信息
	 public static String GUANZHU="1109";//关注操作
	 
}
