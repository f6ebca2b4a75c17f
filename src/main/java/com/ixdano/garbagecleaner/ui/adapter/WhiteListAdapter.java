/*
 * Binds white-list rows from a cursor with packageName and title columns, and turns taps on each
 * row's button into white-list changes. Mode 0 labels the button remove and clears the flag; mode
 * 1 labels it add and sets it. newView inflates a row and caches its views in a ViewHolder tag.
 * bindView fills them and stores the cursor position in the button's tag. onClick uses that tag to
 * move the cursor back to the row, read the package name and call GarbageDao.setWhiteListed, then
 * logs the action to two analytics services.
 */
package com.ixdano.garbagecleaner.ui.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.ixdano.garbagecleaner.IdRes;
import com.ixdano.garbagecleaner.LayoutRes;
import com.ixdano.garbagecleaner.StringRes;
import com.ixdano.garbagecleaner.dao.GarbageDao;

public class WhiteListAdapter extends CursorAdapter implements View.OnClickListener {

	/**
	 * Always replaced in the constructor, which accepts only 0 or 1.
	 */
	private int mode = 1;
	private GarbageDao whiteListManager = null;

	public WhiteListAdapter(Context context, Cursor c, int mode) {
		// With autoRequery false the adapter does not watch the cursor, so its rows reflect the
		// cursor it was given or one swapped in later.
		super(context, c, false);
		switch (mode) {
		case 0:
		case 1:
			this.mode = mode;
			this.whiteListManager = new GarbageDao();
			break;
		default:
			throw new IllegalArgumentException("Invalid type");
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final ViewHolder holder = (ViewHolder) view.getTag();
		final String pkg = cursor.getString(cursor
				.getColumnIndex("packageName"));
		final String title = cursor.getString(cursor
				.getColumnIndex("title"));
		// The title is set before the icon lookup, so a package that is no longer installed still
		// shows its name, with no icon rather than the one of the row's previous app.
		holder.title.setText(title);
		try {
			PackageManager pm = context.getPackageManager();
			Drawable icon = pm.getApplicationIcon(pkg);
			holder.icon.setImageDrawable(icon);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			holder.icon.setImageDrawable(null);
		}
		switch (mode) {
		case 0:
			holder.button.setText(StringRes.garbage_cleaner_white_list_remove);
			break;
		case 1:
			holder.button.setText(StringRes.garbage_cleaner_white_list_add);
			break;
		default:
			break;
		}
		// The position, boxed to an Integer, is what onClick casts back; rows are recycled, so the
		// tag is reset on every bind.
		holder.button.setTag(cursor.getPosition());
	}

	@Override
	public View newView(final Context context, Cursor cursor, ViewGroup parent) {
		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View view = layoutInflater.inflate(
				LayoutRes.garbage_cleaner_item_white_list, parent, false);
		final ViewHolder holder = new ViewHolder(this);
		holder.icon = (ImageView) view
				.findViewById(IdRes.garbage_cleaner_item_white_list_icon);
		holder.title = (TextView) view
				.findViewById(IdRes.garbage_cleaner_item_white_list_title);
		holder.button = (TextView) view
				.findViewById(IdRes.garbage_cleaner_item_white_list_btn_op);
		// The adapter itself handles every row's button and tells rows apart by the position tag.
		holder.button.setOnClickListener(this);
		view.setTag(holder);
		return view;
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == IdRes.garbage_cleaner_item_white_list_btn_op) {
			// CursorAdapter.getItem moves the shared cursor to that position and returns it, so
			// the package name read next belongs to the tapped row.
			final Cursor cursor = (Cursor) getItem((Integer) view.getTag());
			final String pkgName = cursor.getString(cursor
					.getColumnIndex("packageName"));
			switch (mode) {
			case 0:
				whiteListManager.setWhiteListed(view.getContext(), pkgName,
						false);

				Analytics.onEvent(
						view.getContext(),
						"btn_click_remove_from_ram_white_list_in_wl_page");

				// The package name goes in as the event label, with no value.
				EasyTracker.getInstance(view.getContext()).send(MapBuilder.createEvent("speedup_ram_white_list_page",
						"btn_click_remove_from_ram_white_list_in_wl_page", pkgName,
						null).build());

				break;
			case 1:
				whiteListManager.setWhiteListed(view.getContext(), pkgName,
						true);

				Analytics
						.onEvent(view.getContext(),
								"btn_click_add_to_ram_white_list_in_wl_page");

				EasyTracker.getInstance(view.getContext()).send(MapBuilder.createEvent(
						"speedup_ram_white_list_page",
						"btn_click_add_to_ram_white_list_in_wl_page",
						pkgName, null).build());

				break;
			default:
				break;
			}
		}
	}

}
