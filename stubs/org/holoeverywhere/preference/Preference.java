// Stand-in for HoloEverywhere's Preference: one row of a PreferenceFragment, kept in the platform default SharedPreferences.
package org.holoeverywhere.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.holoeverywhere.LayoutInflater;

public class Preference {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Context mContext;
    private String mKey;
    private CharSequence mTitle;
    private CharSequence mSummary;
    private int mLayoutResId;
    private int mWidgetLayoutResId;
    private boolean mPersistent = true;
    BaseAdapter mAdapter;

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        if (attrs != null) {
            mKey = attrs.getAttributeValue(ANDROID_NS, "key");
            mTitle = getText(attrs, "title");
            mSummary = getText(attrs, "summary");
            mLayoutResId = attrs.getAttributeResourceValue(ANDROID_NS, "layout", 0);
            mWidgetLayoutResId = attrs.getAttributeResourceValue(ANDROID_NS, "widgetLayout", 0);
            mPersistent = attrs.getAttributeBooleanValue(ANDROID_NS, "persistent", true);
        }
    }

    private CharSequence getText(AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        return resId != 0 ? mContext.getText(resId) : attrs.getAttributeValue(ANDROID_NS, name);
    }

    public Context getContext() {
        return mContext;
    }

    public String getKey() {
        return mKey;
    }

    public void setSummary(CharSequence summary) {
        mSummary = summary;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isPersistent() {
        return mPersistent;
    }

    public SharedPreferences getSharedPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    protected boolean persistBoolean(boolean value) {
        if (!isPersistent() || mKey == null) {
            return false;
        }
        getSharedPreferences().edit().putBoolean(mKey, value).apply();
        return true;
    }

    public boolean getPersistedBoolean(boolean defaultReturnValue) {
        if (!isPersistent() || mKey == null) {
            return defaultReturnValue;
        }
        return getSharedPreferences().getBoolean(mKey, defaultReturnValue);
    }

    View getView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Without an android:layout attribute this stub builds a plain row in code, unlike the
        // library, which inflates its own default preference layout.
        View view = mLayoutResId != 0 ? inflater.inflate(mLayoutResId, parent, false) : createDefaultView();
        ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (mWidgetLayoutResId != 0 && widgetFrame != null) {
            inflater.inflate(mWidgetLayoutResId, widgetFrame);
        }
        onBindView(view);
        return view;
    }

    private View createDefaultView() {
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mContext);
        title.setId(android.R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        texts.addView(title);
        TextView summary = new TextView(mContext);
        summary.setId(android.R.id.summary);
        texts.addView(summary);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        FrameLayout widgetFrame = new FrameLayout(mContext);
        widgetFrame.setId(android.R.id.widget_frame);
        row.addView(widgetFrame);
        return row;
    }

    protected void onBindView(View view) {
        View title = view.findViewById(android.R.id.title);
        if (title instanceof TextView) {
            ((TextView) title).setText(mTitle);
        }
        View summary = view.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            ((TextView) summary).setText(mSummary);
            summary.setVisibility(mSummary == null || mSummary.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    protected void onClick() {
    }
}
