/*
 * Walks a file tree depth first, either summing file lengths or deleting bottom-up. Each walk
 * checks its own volatile cancel flag between children, and neither walk resets its flag, so a
 * caller must clear it before reusing the instance.
 */
package com.ixdano.garbagecleaner.util;

import android.os.Environment;

import java.io.File;

/**
 * Sizes and deletes files and directories recursively. Either walk stops early once its cancel
 * flag is set; the flags are set from another thread.
 */
public class FileCleaner
{
    private volatile boolean sizeCancelled = false;
    private volatile boolean deleteCancelled = false;

    public static boolean isExternalStorageMounted()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Sum of the lengths of all files under f; 0 when f does not exist.
     */
    public long getSize(File f)
    {
        long size = 0;
        // listFiles returns null for a plain file or a missing path, and File.length gives 0 for a
        // missing one.
        File[] children = f.listFiles();
        if (children == null)
        {
            return f.length();
        }
        for (File child : children)
        {
            if (sizeCancelled)
            {
                // Cancelling returns the partial sum counted so far, not an error.
                break;
            }
            size += getSize(child);
        }
        return size;
    }

    /**
     * Deletes f, with the contents of a directory first.
     */
    public boolean delete(File f)
    {
        File[] children = f.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                if (deleteCancelled)
                {
                    // Cancelling returns false and leaves whatever was not yet deleted in place.
                    return false;
                }
                // A child's failure is ignored here; it shows up only as the final delete of f
                // failing because f is not empty.
                delete(child);
            }
        }
        return f.delete();
    }

    public void setSizeCancelled(boolean sizeCancelled)
    {
        this.sizeCancelled = sizeCancelled;
    }

    public void setDeleteCancelled(boolean deleteCancelled)
    {
        this.deleteCancelled = deleteCancelled;
    }
}
