/*
 * Reports device memory: free memory from ActivityManager, and total memory from ActivityManager
 * on Jelly Bean and later or from the first line of /proc/meminfo on older releases.
 */
package com.ixdano.garbagecleaner.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils
{
    /**
     * 系统当前可供应用程序使用的空闲内存数量,获取剩余内存
     */
    public static long getAvailableMemory(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // availMem is in bytes.
        return outInfo.availMem;
    }

    @SuppressLint("NewApi")
    public static long getTotalMemory(Context context)
    {
        long size = 0L;
        // totalMem exists only from API 16, hence this version check and the NewApi suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(outInfo);
            size = outInfo.totalMem;
        }
        else
        {
            String memInfoPath = "/proc/meminfo";
            String firstLine = "";
            String[] tokens;
            BufferedReader reader = null;
            try
            {
                FileReader fileReader = new FileReader(memInfoPath);
                reader = new BufferedReader(fileReader, 8192);
                // Only the first line is read, and it is expected to be the total line.
                firstLine = reader.readLine();

                // Splits on runs of whitespace, so MemTotal: 2048000 kB gives MemTotal:, 2048000
                // and kB. tokens[1] is taken as kilobytes and multiplied by 1024, giving
                // 2097152000 bytes.
                tokens = firstLine.split("\\s+");
                for (String num : tokens)
                {
                    // Logs each token, using the whole line as the tag.
                    Log.i(firstLine, num + "\t");
                }
                //total Memory
                size = Long.parseLong(tokens[1]) * 1024;
                reader.close();
            }
            catch (IOException e)
            {
                // On a read error size stays 0, which the method then returns.
                e.printStackTrace();
            }
        }
        return size;
    }

}
