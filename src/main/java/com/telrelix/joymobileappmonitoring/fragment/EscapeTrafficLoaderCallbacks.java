/*
 * Builds the CursorLoader for the escape traffic list and binds its result. onCreateLoader
 * assembles a nested SQL query from the column array and the selection text, using today's date
 * and an optional list of excluded packages. bindCursor turns the finished cursor into a new
 * adapter and refreshes the fragment header.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.adapter.TrafficCursorAdapter;
import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.provider.AppTrafficProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class EscapeTrafficLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor>{
	final EscapeTrafficFragment fragment;
	EscapeTrafficLoaderCallbacks(EscapeTrafficFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The last column opens a sub-query that the selection below completes.
		String[] columns = new String[]{
                "_id",
				"name",
				"packageName",
				"totalBTraffic",
				"dayBTraffic",
				"date from (SELECT table1._id as _id, table1.app_name as name, table1.pkg as packageName, sum(table1.b_mrx + table1.b_mtx) as totalBTraffic, table2.dayTraffic as dayBTraffic, min(table1.date) as date from app_traffic as table1,(select sum(b_mrx + b_mtx) as dayTraffic, app_traffic.pkg"
		};
		// The selection opens with a closing parenthesis and ends with one left open, so its
		// pieces pair with the last column string; edit them together. The inner day sum keeps
		// only rows whose date starts with today's yyyy-MM-dd.
		String selection = "1=1) and date like '" + dateFormat.format(new Date()) + "%' ";
        List<String> packages = AppConfigDao.queryPkgsByFlag(
                this.fragment.getActivity(), 1, 1);
        StringBuilder sb = new StringBuilder();
        // A null or empty list adds no clause. For packages a and b, sb becomes ('a', 'b', ' and
        // cutting it at its last comma, then adding a parenthesis, gives ('a', 'b') .
        if (packages != null && !packages.isEmpty()) {
            sb.append("('");
            for (String pkg : packages) {
                sb.append(pkg + "', '");
            }
            String pkgsStr = sb.toString();
            selection += (" and pkg not in " + pkgsStr.substring(0, sb.lastIndexOf(",")) + ") ");
        }
		// Rows are then limited to dates up to today, grouped per package, ordered by total
		// traffic, day traffic and name, and kept only when the total is above zero.
		selection += "group by app_traffic.pkg ) as table2 where table1.pkg = table2.pkg and date <= '"
		        + dateFormat.format(new Date()) + "' "
				+ "group by table1.pkg ORDER BY totalBTraffic desc, dayBTraffic desc, name) as table3 where (table3.totalBTraffic > 0";
		Log.d(EscapeTrafficFragment.TAG, " getTrafficList selection : " + selection);
		return new CursorLoader(this.fragment.getActivity(),
				AppTrafficProvider.CONTENT_URI, columns, selection, null, null);
    }

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		bindCursor(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
	
	/**
	 * Each load creates a fresh adapter instead of swapping the cursor; updateHeader runs last
	 * because it reads that adapter's count.
	 */
	public void bindCursor(Loader<Cursor> loader, Cursor c) {
		fragment.adapter = new TrafficCursorAdapter(fragment.getActivity(), c);
		fragment.listView.setAdapter(fragment.adapter);
		fragment.updateHeader();
	}
}
