/*
 * Static helpers: joining ids or quoted names into SQL list text, sharing text through a chooser,
 * and checking whether a package is installed.
 */
package com.ixdano.garbagecleaner.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class AppUtils
{

    private static Toast toast = null;

    public static final String TAG = AppUtils.class.getName();

    /**
     * Joins with commas and then removes the trailing one; for example, {3, 7} gives 3,7. Null or
     * empty gives null.
     */
    public static String joinIds(long[] ids)
    {
        if (ids == null || ids.length == 0)
        {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (long id : ids)
        {
            sb.append(id + ",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Wraps each name in single quotes and joins them with commas; for example, {a.b, c} gives
     * 'a.b','c'. Null or empty gives null, so a caller building an IN list must handle that case.
     */
    public static String joinQuoted(String[] packageNames)
    {
        if (packageNames == null || packageNames.length == 0)
        {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (String packageName : packageNames)
        {
            sb.append("'" + packageName + "',");
        }
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    // share the content of the app to other
    public static void shareText(Context mContext, String title, String text)
    {
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_SUBJECT, title);
        email.putExtra(Intent.EXTRA_TEXT, text);
        try
        {
            Intent returnIntent = Intent.createChooser(email, title);
            if (returnIntent != null)
            {
                // NEW_TASK lets the chooser start from a context that is not an Activity.
                returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(returnIntent);
            }
        }
        catch (Exception e)
        {
            // Any failure to start is only printed.
            e.printStackTrace();
        }
    }

    /**
     * get if the package is installed
     */
    public static boolean isPackageInstalled(Context ctx, String pkg)
    {
        boolean isExist = false;
        try
        {
            // Flags 0 ask for no extra data, since only existence matters; a missing package
            // throws NameNotFoundException and gives false.
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(pkg, 0);
            if (pi != null)
            {
                isExist = true;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            isExist = false;
        }
        return isExist;
    }
}
