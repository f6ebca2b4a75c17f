/*
 * Asks an update server whether a newer build of this app exists, and keeps the parsed answer for
 * later queries. checkUpgrade posts the package name, version code and UI language as a form and
 * blocks until the reply arrives. On HTTP 200 it stores an UpgradeCheckedResult, which
 * needsUpgrade and getResult then read. cancelRequest can abort the request in flight from another
 * thread. UpgradeCheckedResult wraps the first entry of the server's data array and can be passed
 * between components as a Parcelable.
 */
package com.ixdano.mobilesafe.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpgradeManager {
	public static final String TAG = AppUpgradeManager.class.getSimpleName();
	
	private Context context = null;
	private UpgradeCheckedResult result = null;
	private HttpPost request = null;
	
	public AppUpgradeManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Performs network I/O synchronously, so it must run off the main thread. Returns null on a
	 * non-200 status, an I/O error or a JSON error. On 200 it returns a result even when no
	 * upgrade is offered.
	 */
	public UpgradeCheckedResult checkUpgrade() {
		UpgradeCheckedResult upgradeResult = null;
		
		try {
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			
			// The data field is a JSON array holding one object with pkg_name and ver_code.
			JSONArray pkgArray = new JSONArray();
			JSONObject pkgObject = new JSONObject();
			pkgObject.put("pkg_name", context.getPackageName());
			pkgObject.put("ver_code", AppUtils.getVersionCode(context));
			pkgArray.put(pkgObject);
			
			postParams.add(new BasicNameValuePair("data", pkgArray.toString()));
			postParams.add(new BasicNameValuePair("language", context.getResources().getConfiguration().locale.getLanguage()));
			
			// The endpoint can be overridden with the phoneguard.upgrade.url system property.
			request = new HttpPost(System.getProperty("phoneguard.upgrade.url", "http://data.example/Lockscreen/update"));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParams, HTTP.UTF_8);
			
			request.setEntity(entity);
			HttpResponse response = new DefaultHttpClient().execute(request);
			String resultJson = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "checkAppNeedUpgrade()->resultJson:" + resultJson);
			// The body is read before the status check, so a failing status still logs the
			// server's reply.
			if(response.getStatusLine().getStatusCode() == 200) {
				upgradeResult = new UpgradeCheckedResult(resultJson);
				result = upgradeResult;
				
				return upgradeResult;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Only the failure paths reach this line; a successful call returns above and leaves
		// request set.
		request = null;
		return upgradeResult;
	}
	
	/**
	 * 取消升级检查请求
	 */
	public void cancelRequest() {
		if(request != null && !request.isAborted()) {
			request.abort();
		}
	}
	
	public boolean needsUpgrade() {
		boolean needsUpgrade = false;
		if(result != null && result.isAvailable()) {
			int currentVersionCode = AppUtils.getVersionCode(context);
			int versionCodeFromServer = result.getVersionCode();
			// A missing ver_code reads as 0 and never counts as newer. A server value of 12
			// against an installed 10 gives true; 10 against 10 gives false.
			if(versionCodeFromServer > 0 && versionCodeFromServer > currentVersionCode) {
				needsUpgrade = true;
			}
		}
		
		return needsUpgrade;
	}
	
	public UpgradeCheckedResult getResult() {
		return result;
	}

	public final static class UpgradeCheckedResult implements Parcelable {
		private JSONObject data = null;
		
		/**
		 * Android's Parcelable machinery uses this to rebuild instances through the Parcel
		 * constructor.
		 */
		public static final Parcelable.Creator<UpgradeCheckedResult> CREATOR = new UpgradeResultCreator();
		
		public UpgradeCheckedResult(Parcel parcel) {
			String json = parcel.readString();
			if(!TextUtils.isEmpty(json)) {
				try {
					data = new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		public UpgradeCheckedResult(String json) {
			if(!TextUtils.isEmpty(json)) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);
					// Only status 1 fills data. Any other status, a missing data array or an empty
					// one leaves data null, so isAvailable is false.
					int status = jsonObject.getInt("status");
					if(status == 1) {
						//升级查询成功并且有可用的升级
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						if(jsonArray != null) {
							data = jsonArray.getJSONObject(0);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		private int getIntField(String fieldName) {
			// optInt and optString turn a missing field into 0 and an empty string; with no data
			// at all the results are 0 and null.
			return data != null ? data.optInt(fieldName) : 0;
		}
		
		private String getStringField(String fieldName) {
			return data != null ? data.optString(fieldName) : null;
		}
		
		/**
		 * 判断是否存在新版本
		 * @return 存在并可用则返回true,否则返回false
		 */
		public boolean isAvailable() {
			return data != null;
		}
		
		/**
		 * 获取最新版本号
		 * @return 返回最新版本
		 */
		public int getVersionCode() {
			return getIntField("ver_code");
		}
		
		public String getVersionName() {
			return getStringField("ver_name");
		}
		
		public String getMarketUrl() {
			return getStringField("market_url");
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		public String getDesc() {
			return getStringField("desc");
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Null data is written as an empty string, which the Parcel constructor reads back as
			// null data, so isAvailable survives the round trip.
			dest.writeString(data == null ? "" : data.toString());
		}
	}
}
