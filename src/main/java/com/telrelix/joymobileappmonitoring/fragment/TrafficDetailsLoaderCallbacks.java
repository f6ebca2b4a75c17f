/*
 * Builds the cursor query behind the traffic details page and hands its result to the fragment.
 * onCreateLoader shows the loading view, computes a cutoff date six days before today, and returns
 * a CursorLoader on the aggregate URI. onLoadFinished shows the list, wraps the cursor in a new
 * EscapeTrafficAdapter and refreshes the three statistics lines.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.adapter.EscapeTrafficAdapter;
import com.telrelix.joymobileappmonitoring.provider.AppTrafficProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class TrafficDetailsLoaderCallbacks implements LoaderCallbacks<Cursor> {
    final TrafficDetailsFragment fragment;

    TrafficDetailsLoaderCallbacks(TrafficDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onTrafficLoaded(Loader<Cursor> loader, Cursor data) {
        fragment.setListVisible(true);

        fragment.adapter = new EscapeTrafficAdapter(fragment.getActivity(), data);
        fragment.listView.setAdapter(fragment.adapter);

        fragment.updateStatistics();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        fragment.setListVisible(false);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(calendar.getTime());
        // Today plus the six days before it make a seven-day window; if today is day 10, the
        // cutoff is day 4, so days 4 through 10 are included.
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        String beforesSevenDay = dateFormat.format(calendar.getTime());

        // the projection and selection together splice a per-package total subquery into the query
        String[] projection = new String[] {
                "table1._id as _id",
                "sum(table1.b_mrx + table1.b_mtx) as dayBTraffic",
                "table2.totalTraffic as totalBTraffic",
                "table1.date as date from app_traffic as table1, (select sum(b_mrx + b_mtx) as totalTraffic, app_traffic.pkg" };

        // The selection opens with "1=1)" to close the subquery's WHERE and limit it to this
        // package as table2. It then limits table1 to the same package from the cutoff onward. It
        // ends with "group by (date", so the parentheses balance only if the provider wraps the
        // selection in parentheses.
        String selection = "1=1) and app_traffic .pkg = '"
                + fragment.trafficInfo.getPackageName() + "') as table2  where table1.pkg = '"
                + fragment.trafficInfo.getPackageName() + "' and date >= '" + beforesSevenDay
                + "' group by (date";

        Log.d(TrafficDetailsFragment.TAG, " getTrafficDetailsList selection : " + selection);

        // Sorted so that the newest date comes first.
        return new CursorLoader(fragment.getActivity(),
                AppTrafficProvider.AGGREGATE_DATA_URI, projection, selection, null, "table1.date desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onTrafficLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}
