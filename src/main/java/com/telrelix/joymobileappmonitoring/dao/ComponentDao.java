/*
 * Reads ad components and advertiser names through the content resolver, building each selection
 * as SQL text. The two static methods share no state and can be called in any order. Both return
 * null rather than an empty list when no row comes back, so callers must check for null.
 */
package com.telrelix.joymobileappmonitoring.dao;

import android.content.Context;
import android.database.Cursor;

import com.telrelix.joymobileappmonitoring.entity.AdComponent;
import com.telrelix.joymobileappmonitoring.provider.AdvertiserContract;
import com.telrelix.joymobileappmonitoring.provider.ComponentContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ComponentDao {
    /**
     * Reads every row of one component type. Columns map onto the fields of the same name, _id
     * onto id. Returns
     * null, never an empty list, when there are no rows or no cursor.
     */
    public static final List<AdComponent> queryComponents(Context context, final int componentType) {
        Cursor cursor;

        List<AdComponent> components = new ArrayList<AdComponent>();
        String[] projection = {"_id", "componentName", "componentType", "advertiserId"};
        // The type is an int, so the clause is a plain numeric comparison such as componentType =
        // 3.
        String selection = "componentType = " + componentType;
        cursor = context.getContentResolver().query(ComponentContract.CONTENT_URI, projection, selection, null, null);
        if (cursor != null) {
            // Column indexes are looked up once, before the loop, and reused for every row.
            int idColumnIndex = cursor.getColumnIndex("_id");
            int componentNameColumnIndex = cursor.getColumnIndex("componentName");
            int componentTypeColumnIndex = cursor.getColumnIndex("componentType");
            int advertiserIdColumnIndex = cursor.getColumnIndex("advertiserId");
            while (cursor.moveToNext()) {
                AdComponent component = new AdComponent();
                component.setId(cursor.getInt(idColumnIndex));
                component.setComponentName(cursor.getString(componentNameColumnIndex));
                component.setComponentType(cursor.getInt(componentTypeColumnIndex));
                component.setAdvertiserId(cursor.getInt(advertiserIdColumnIndex));
                components.add(component);
            }
            cursor.close();
        }
        return (components == null || components.isEmpty()) ? null : components;

    }

    /**
     * Returns the name column of each advertiser whose _id is in the set, or null when nothing
     * matches. Names come back in the provider's row order, not the set's order, and are not
     * paired with their ids. A null or empty set still runs a query, using a clause that matches
     * no row, so the result is null.
     */
    public static List<String> queryAdvertiserNames(Context context, Set<Integer> advertiserIds) {

        List<String> advertiserNames = new ArrayList<String>();
        String[] projection = {"name"};
        // Always false, so the query returns no rows unless the branch below replaces it.
        String selection = " 1 = 0";
        if (advertiserIds != null && !advertiserIds.isEmpty()) {
            StringBuilder selectionBuilder = new StringBuilder();
            selectionBuilder.append("_id in ( ");
            Iterator<Integer> builderIterator = advertiserIds.iterator();
            while (builderIterator.hasNext()) {
                selectionBuilder.append(builderIterator.next() + ", ");
            }
            // Drop the trailing comma before closing the list
            String tempSelection = selectionBuilder.toString();
            selectionBuilder = new StringBuilder(tempSelection.substring(0, tempSelection.lastIndexOf(",")));

            // For ids {3, 7} the builder holds "_id in ( 3, 7, " and the cut leaves "_id in ( 3,
            // 7"; appending here gives "_id in ( 3, 7 )".
            selection = selectionBuilder.append(" )").toString();
        }
        Cursor cursor = context.getContentResolver().query(AdvertiserContract.CONTENT_URI, projection, selection, null, null);
        if (cursor != null) {
            int nameColumnIndex = cursor.getColumnIndex("name");

            while (cursor.moveToNext()) {
                advertiserNames.add(cursor.getString(nameColumnIndex));
            }
            cursor.close();
        }

        return (advertiserNames == null || advertiserNames.isEmpty()) ? null : advertiserNames;

    }

}
