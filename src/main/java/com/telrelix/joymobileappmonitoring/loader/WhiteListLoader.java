/*
 * Reads one list of package names per load, either straight from the app config store or as a
 * candidate source with the stored entries taken out. Nothing is cached, so every start queries
 * again.
 */
package com.telrelix.joymobileappmonitoring.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.dao.TrafficDao;
import com.telrelix.joymobileappmonitoring.traffic.InstalledAppScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the packages of one white list: with operation 1 those added under the kind's flag (1 traffic,
 * 2 auto-start), with operation 0 the candidates not added yet.
 */
public class WhiteListLoader extends AsyncTaskLoader<List<String>> {

    private int kind;
    private int operation;

    public WhiteListLoader(Context context, int kind, int operation) {
        super(context);
        this.kind = kind;
        this.operation = operation;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<String> loadInBackground() {
        // Any operation other than 1 takes the candidate path below.
        if (operation == 1) {
            return AppConfigDao.queryPkgsByFlag(getContext(), kind, 1);
        }
        // Auto-start candidates come from InstalledAppScanner, copied into a new ArrayList.
        if (kind == 2) {
            return new ArrayList<String>(InstalledAppScanner.getUnlistedPackages(getContext()));
        }
        // Traffic candidates are the traffic table's packages less those already added. If either
        // list is null, packages is returned as it is, which may be null.
        List<String> packages = TrafficDao.queryPackages(getContext());
        List<String> added = AppConfigDao.queryPkgsByFlag(getContext(), kind, 1);
        if (packages != null && added != null) {
            // removeAll changes the list TrafficDao returned and drops every copy of each added
            // package.
            packages.removeAll(added);
        }
        return packages;
    }
}
