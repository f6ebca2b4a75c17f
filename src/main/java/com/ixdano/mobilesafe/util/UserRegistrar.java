/*
 * Reports this install to a registration endpoint as a form POST and stores the uid the server
 * returns. postRegistration asks shouldPost whether enough time has passed, then sends the fields
 * from buildParams. On HTTP 200 it saves the uid and the post time in the default
 * SharedPreferences, which shouldPost and the next buildParams read back. The request runs
 * synchronously on the calling thread, so callers must invoke it off the main thread.
 */
package com.ixdano.mobilesafe.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补报用户的uid，距上次成功上报超过一天时再请求一次
 *
 */

public class UserRegistrar {

    public static final String TAG = UserRegistrar.class.getSimpleName();


    public static void postRegistration(Context context){
        if (shouldPost(context)){
            try {
                // The endpoint can be overridden through the phoneguard.register.url system
                // property; form fields are UTF-8 encoded.
                HttpPost post = new HttpPost(System.getProperty("phoneguard.register.url", "https://data.appserver.example/Lockscreen/userRegOrLogin"));
                post.setEntity(new UrlEncodedFormEntity(buildParams(context), "UTF-8"));
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(post);
                String resultJson = EntityUtils.toString(response.getEntity());
                Log.d(TAG, "checkAppNeedUpgrade()->resultJson:" + resultJson);

                // Only a 200 response updates the uid and timestamp. Other statuses or an
                // IOException leave the last-post time unchanged, so the next call tries again.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                    saveUid(context, resultJson);
                    saveLastPostTime(context);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void saveUid(Context context,String result){
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                // getString throws JSONException when the uid key is missing; that is caught and
                // leaves any stored uid untouched. An empty uid is not saved either.
                String uid = object.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    AppUtils.saveRegisteredUid(context, uid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void saveLastPostTime(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putLong("pref_lasttime_post_uid", System.currentTimeMillis()).commit();
    }

    private static boolean shouldPost(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        long lastPostTime = pref.getLong("pref_lasttime_post_uid", 0);
        // Counts whole days, truncated: 47 hours gives 1 and no post, while 48 hours gives 2 and a
        // post. With no stored time the default 0 makes the gap huge, so the first call always
        // posts.
        long daysFromLastPost = (System.currentTimeMillis() - lastPostTime)/86400000L;
        return daysFromLastPost > 1;
    }

    private static List<BasicNameValuePair> buildParams(Context context){
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String uid = AppUtils.getRegisteredUid(context);
        // Sent only once a uid has been stored; on first registration the field is omitted.
        if (!TextUtils.isEmpty(uid)) {
            params.add(new BasicNameValuePair("uid", uid));
        }
        params.add(new BasicNameValuePair("pkgname", context.getPackageName()));
        int versionCode = 0;
        try {
            // Any failure reading package info falls back to version 0.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("version", "" + versionCode));
        // The channel id is a constant "1".
        params.add(new BasicNameValuePair("channel_id", "1"));
        return params;
    }
}
