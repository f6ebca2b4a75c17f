/*
 * Turns status-bar notifications into NotificationInfo records, groups stored and live records by
 * package or by date, and saves them through NotificationDao. Text comes first from the
 * notification's content RemoteViews, read by reflection. If that yields nothing, it comes from
 * the title and text extras, and failing that from the app label plus a placeholder string.
 * groupClearableByPackage and getNewPackageNames merge a stored list with the clearable live
 * notifications and keep only non-system packages missing from the map that
 * AppConfigDao.queryPkgMapByFlag returns. Saving matches today's rows for the same package, by
 * notification id or by content, to choose between insert and update.
 */
package com.telrelix.joymobileappmonitoring.traffic;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.dao.NotificationDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.entity.ReverseStringComparator;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All methods are static and the constructor sets no state, so callers never need an instance.
 */
@SuppressLint("NewApi") public class NotificationClassifier {
	
	private static final String tag = NotificationClassifier.class.getSimpleName();
	
	public NotificationClassifier() {
		
	}
	
	/**
	 * 创建通知信息
	 * @param context
	 * @param sbn
	 * @return
	 */
	public static NotificationInfo createNotificationInfo(Context context,StatusBarNotification sbn){
		
		// The date is the local day the record is built, not when the notification was posted. It
		// uses the same yyyy-MM-dd pattern as saveOrUpdateById and saveOrUpdateByKey, so records
		// built today match those lookups.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		
		// Every path of getNotificationTexts yields at least two entries, so indexes 0 and 1
		// exist. Any entries past the second are dropped.
		List<String> contents = getNotificationTexts(context,sbn.getPackageName(), sbn.getNotification());
		NotificationInfo info = new NotificationInfo(sbn.getPackageName(), sbn.getTag(), sbn.getId(),contents.get(0),contents.get(1));
		info.setDate(date);
		info.setFlagged(false);
		
		return info;
	}
	
	/**
	 * Builds the first day of the current month as year-MM-01. Calendar.MONTH is zero-based, so
	 * March reads as 2, becomes 3 after the +1 and is padded to "03". Months 10 to 12 need no
	 * padding.
	 */
	public static String getMonthStartDate(){
		
		Calendar c = Calendar.getInstance();  
		int y = c.get(Calendar.YEAR);  
		int m = c.get(Calendar.MONTH) + 1;  
		
		StringBuilder s = new StringBuilder();
		s.append(String.valueOf(y) + "-");
		
		if(m<10){
			s.append("0"+String.valueOf(m) + "-");
		}else{
			s.append(String.valueOf(m) + "-");
		}
		
		s.append("01");
		
		return s.toString();
	}
	
	/**
	 * 获取通知栏文字
	 * @param context
	 * @param packageName
	 * @param notification
	 * @return
	 */
	public static List<String> getNotificationTexts(Context context,String packageName, Notification notification){
		
		List<String> contents = new ArrayList<String>();
		PackageManager pm = context.getPackageManager();
		
		// The sources are tried in order: RemoteViews texts, then the extras, then the app label
		// with a placeholder. A single text is prefixed with the app label, so ["Hi"] becomes
		// [label, "Hi"]. Two or more texts are returned as they are.
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			List<String> string = getRemoteViewTexts(notification);
			// getRemoteViewTexts gives null without a content view, and an empty list when
			// reflection finds no text or fails. Either case falls back to the extras, but only if
			// extras is present.
			if ((string == null || string.isEmpty()) && notification.extras != null) {
				// A notification without a content view carries its title and text in extras.
				string = new ArrayList<String>();
				for (String key : new String[]{Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
					CharSequence text = notification.extras.getCharSequence(key);
					if (text != null) {
						// Extras that are missing are skipped, so this list can hold zero, one or
						// two entries.
						string.add(text.toString().trim());
					}
				}
			}
			
			// If extras was null too, string is still null here and the label-plus-placeholder
			// branch is used.
			if(string != null && !string.isEmpty()){
				
				if( string.size() < 2 ){
					contents.add(pm.getApplicationLabel(appInfo).toString());
					contents.add(string.get(0));
				}else{
					contents = string;
				}
				
				
			}else{
				contents.add(pm.getApplicationLabel(appInfo).toString());
				contents.add(context.getResources().getString( StringResourceIds.notification_details_content_more_text ));
			}
			
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// The label cannot be read for a package that is not installed, so the raw package
			// name takes its place as the first entry.
			contents.add(packageName);
			contents.add(context.getResources().getString( StringResourceIds.notification_details_content_more_text ));
		}
		
		
		return contents;
	}
	
	/**
	 * 按包名将内容归类
	 * @param context
	 * @param notifications
	 * @param list
	 * @return
	 */
	public static List<Map<String, ArrayList<NotificationInfo>>> groupClearableByPackage(Context context,
			StatusBarNotification[] notifications,List<NotificationInfo> list){
		
		// Returns one single-entry map per kept package, holding all of that package's records
		// from both the stored list and the live notifications. The order follows HashSet
		// iteration and is not defined.
		List<Map<String,ArrayList<NotificationInfo>>> result = new ArrayList<Map<String,ArrayList<NotificationInfo>>>();
		List<NotificationInfo> _list = new ArrayList<NotificationInfo>();
		
		if(list!=null){
			_list.addAll(list);
		}
		
		// Only clearable live notifications are converted, and each becomes a record dated today
		// by createNotificationInfo.
		if (notifications != null && notifications.length > 0)  
			for (int i = 0; i < notifications.length; i++)  
				if (notifications[i].isClearable())  
					_list.add(createNotificationInfo(context, notifications[i]));
		
		// Packages that are keys of this map are excluded, and a null map excludes none.
		Map<String, AppInfo>  data = AppConfigDao.queryPkgMapByFlag(context,6, 1);
		Set<String> pkgs = new HashSet<String>();
		
		PackageManager pm = context.getPackageManager(); 
		
		if( _list != null && _list.size() > 0){
			
			for(int i=0;i<_list.size();i++){
				
				try {
					
					// A package that is not installed throws NameNotFoundException. The catch
					// below logs it, and the package is left out of the result.
					int flags = pm.getApplicationInfo(_list.get(i).getPackageName(), 
							PackageManager.GET_META_DATA).flags;
					
					// 跳过系统应用
					if( ( flags & ApplicationInfo.FLAG_SYSTEM) <= 0 ){
						String pkg = _list.get(i).getPackageName();
						if(data == null){
							pkgs.add(pkg);
						}else{
							if(!data.containsKey(pkg)){
								pkgs.add(pkg);
							}
						}
					}
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				
			}
			
			// Each kept package scans the whole merged list, so the work grows as packages times
			// records.
			for(String pkg:pkgs){
				
				Map<String, ArrayList<NotificationInfo>> m = new HashMap<String, ArrayList<NotificationInfo>>();
				ArrayList<NotificationInfo> l = new ArrayList<NotificationInfo>();
				
				for(int i=0;i<_list.size();i++){
					if(_list.get(i).getPackageName().equals(pkg)){
						l.add(_list.get(i));
					}
				}
				
				if(l != null && !l.isEmpty()){
					m.put(pkg, l);
					result.add(m);
				}
				
			}
			
		}
		
		return result;
		
	}
	/**
	 * 按日期归类
	 * @param list
	 * @return
	 */
	public static List<Map<String, List<NotificationInfo>>> groupByKey(List<NotificationInfo> list){
		
		// Null or empty input returns null rather than an empty list, so callers must check for
		// null.
		if(list ==null || list.isEmpty()) return null;
		

		List<Map<String, List<NotificationInfo>>> res = new ArrayList<Map<String,List<NotificationInfo>>>();
		// The set removes repeated dates, so each date produces exactly one group.
		Set<String> set = new HashSet<String>();
		
		for(NotificationInfo info : list){
			set.add(info.getDate());
		}
		
		List<String> dateList = new ArrayList<String>(set);
		for(String s:dateList){
			Log.d(tag, " not sort : " + s);
		}
		
		if(dateList!=null && !dateList.isEmpty()){
			// yyyy-MM-dd strings compare in calendar order, so sorting them as strings with
			// ReverseStringComparator orders the groups by date.
			Collections.sort(dateList, new ReverseStringComparator());
		}
		
		for(String s:dateList){
			Log.d(tag, " sort : " + s);
		}
		
		
		// Each date becomes a single-entry map from that date to its records, kept in the input
		// list's order.
		for(String s:dateList){
			Map<String, List<NotificationInfo>> resm = new HashMap<String, List<NotificationInfo>>();
			List<NotificationInfo> notifys = new ArrayList<NotificationInfo>();
			
			for(NotificationInfo info : list){
				if(s.equals(info.getDate())){
					notifys.add(info);
				}
			}
			
			if(notifys != null && !notifys.isEmpty()){
				resm.put(s, notifys);
				res.add(resm);
			}
		}
		
		return res;
	}
	
	/**
	 * 删除所有消息记录
	 * @param context
	 */
	public static void deleteAllNotifications(Context context){
		// The number of deleted rows from NotificationDao is only logged, not returned.
		int count = NotificationDao.deleteAll(context);
		Log.i(tag, "delete all notification count : " + count);
	}
	
	/**
	 * Loads today's stored records for the same package and updates by notification id when one
	 * matches, otherwise inserts. Matching is limited to today, so the same id from an earlier day
	 * adds a new row.
	 */
	public static void saveOrUpdateById(Context context,NotificationInfo info){
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		
		List<NotificationInfo> list = NotificationDao.queryByPkgAndDate(context, info.getPackageName(), date);
		Map<Integer, NotificationInfo> map = mapById(list);
		
		if( !map.containsKey( info.getNotifyId()) ){
			NotificationDao.insert(context, info);
		}else{
			NotificationDao.updateByNotifyId(context, info);
		}
		
	}
	/**
	 * 根据包名删除所有信息记录
	 * @param context
	 * @param pkg
	 */
	public static void deleteByPackage(Context context,String pkg){
		NotificationDao.deleteByPkg(context, pkg);
	}
	/**
	 * 判断通知是否可清除
	 * @param notification
	 * @return
	 */
	public static boolean isDismissable(Notification notification) {  
        
        // Returns true only when neither FLAG_ONGOING_EVENT nor FLAG_NO_CLEAR is set. Either flag
        // alone makes it return false.
        if ((notification.flags & Notification.FLAG_ONGOING_EVENT) == 0 
                && (notification.flags & Notification.FLAG_NO_CLEAR) == 0) {  
        	
            return true;  
            
        }  
        
        return false;
    } 
	
	/**
	 * 获取通知栏文字
	 * @param n
	 * @return
	 */
    public static List<String> getRemoteViewTexts(Notification n){  
    	
    	// Returns null when there is no content view. Otherwise it returns a list, which stays
    	// empty if no setText action is found or the reflection fails.
    	List<String> content = null;
    	
        RemoteViews views = null;  
        views = n.contentView;  
        
        if (null != views) {  
        	
        	content = new ArrayList<String>();
        	
            try {  
                // Reads the private mActions list of RemoteViews by reflection. Any exception,
                // such as a missing field, ends the scan but keeps the texts already collected.
                Field actions = views.getClass().getDeclaredField("mActions");  
                actions.setAccessible(true);  
                ArrayList<Parcelable> actionList = (ArrayList<Parcelable>) actions.get(views);  
                for (Parcelable p : actionList){  
                    // Each action is written into a fresh Parcel and read back from position 0.
                    // The reads below must follow the order in which the action writes its fields,
                    // or later values are misread.
                    Parcel parcel = Parcel.obtain();  
                    p.writeToParcel(parcel, 0);  
                    parcel.setDataPosition(0);  
                    
                    int tag = parcel.readInt();  
                    if (tag != 2) {//只处理 tag 为 2 的 action
                    	parcel.recycle();
                    	continue;
                    }
                    
                    int viewId = parcel.readInt();  
                    String methodName = parcel.readString();//被调用的方法名  
                    if (null == methodName) {
                    	parcel.recycle();
                    	continue;
                    } 
                    if (methodName.equals("setText")) {//我们只需要要Text类型的内容  
                        // This int is read only to move past it to the CharSequence that follows.
                        int type = parcel.readInt();  
                        String text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString().trim();  
                        content.add(text);
                    }  
                    
                    parcel.recycle();    
                }  
            } catch (Exception e) {  
                // 反射出事啦  
                Log.e("NotificationClassifier", e.toString());  
            }  
        }  
        
        return content;  
    }  
    /**
     * 将list转换为map
     * @param list
     * @return
     */
    public static Map<Integer,NotificationInfo> mapById(List<NotificationInfo> list){
    	
    	// Builds a map from notification id to record. When ids repeat the later record wins, and
    	// null input gives an empty map.
    	Map<Integer,NotificationInfo> map = new HashMap<Integer,NotificationInfo>();
    	
    	if(list!=null){
    		
    		for(int i=0;i<list.size();i++){
    			map.put(list.get(i).getNotifyId(), list.get(i));
    		}
    		
    		return map;
    		
    	}
    	
    	return map;
    }
    
    /**
     * Merges and filters exactly as groupClearableByPackage does, but returns only the package
     * names, in a HashSet with no defined order.
     */
    public static Set<String> getNewPackageNames(Context context,StatusBarNotification[] notifications,List<NotificationInfo> list){
		
		List<NotificationInfo> _list = new ArrayList<NotificationInfo>();
		
		if(list!=null){
			_list.addAll(list);
		}
		
		if (notifications != null && notifications.length > 0)  
			for (int i = 0; i < notifications.length; i++)  
				if (notifications[i].isClearable())  
					_list.add(createNotificationInfo(context, notifications[i]));
				
			
		Map<String, AppInfo>  data = AppConfigDao.queryPkgMapByFlag(context,6, 1);
		Set<String> pkgs = new HashSet<String>();
		PackageManager pm = context.getPackageManager(); 
		
		if( _list != null && _list.size() > 0){
			for(int i=0;i<_list.size();i++){
				
				try {
					int flags = pm.getApplicationInfo(_list.get(i).getPackageName(), 
							PackageManager.GET_META_DATA).flags;
					// 跳过系统应用
					if( ( flags & ApplicationInfo.FLAG_SYSTEM) <= 0 ){
						String pkg = _list.get(i).getPackageName();
						if(data == null){
							pkgs.add(pkg);
						}else{
							if(!data.containsKey(pkg)){
								pkgs.add(pkg);
							}
						}
					}
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			
			return pkgs;
			
		}
		
		return pkgs;
		
	}
    
    /**
     * Follows the same flow as saveOrUpdateById but matches today's records for the package by
     * content text. A notification whose text repeats therefore updates the existing row instead
     * of adding one.
     */
    public static void saveOrUpdateByKey(Context context,NotificationInfo info){
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		
		List<NotificationInfo> list = NotificationDao.queryByPkgAndDate(context, info.getPackageName(), date);
		Map<String, NotificationInfo> map = mapByKey(list);
		
		if( !map.containsKey( info.getContent() ) ){
			NotificationDao.insert(context, info);
		}else{
			NotificationDao.updateByContent(context, info);
		}
		
	}
    
    public static Map<String,NotificationInfo> mapByKey(List<NotificationInfo> list){
    	
    	// Keys records by content text. Repeated content keeps the later record, and null input
    	// gives an empty map.
    	Map<String,NotificationInfo> map = new HashMap<String,NotificationInfo>();
    	
    	if(list!=null){
    		
    		for(int i=0;i<list.size();i++){
    			map.put(list.get(i).getContent(), list.get(i));
    		}
    		
    		return map;
    		
    	}
    	
    	return map;
    }
	
}
