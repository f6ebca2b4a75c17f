// Stand-in for HoloEverywhere's PreferenceFragment: a support Fragment that inflates a preference XML and lists its rows.
package org.holoeverywhere.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.xmlpull.v1.XmlPullParser;

public class PreferenceFragment extends Fragment {

    private PreferenceScreen mPreferenceScreen;
    private ListView mList;

    public void addPreferencesFromResource(int preferencesResId) {
        Context context = getActivity();
        XmlResourceParser parser = getResources().getXml(preferencesResId);
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                Preference preference = createPreference(parser.getName(), context, attrs);
                if (mPreferenceScreen == null && preference instanceof PreferenceScreen) {
                    mPreferenceScreen = (PreferenceScreen) preference;
                } else if (parser.getDepth() > 1) {
                    if (mPreferenceScreen == null) {
                        mPreferenceScreen = new PreferenceScreen(context, null);
                    }
                    mPreferenceScreen.mPreferences.add(preference);
                }
            }
        } catch (Exception e) {
            throw new InflateException("Cannot inflate preferences " + preferencesResId, e);
        } finally {
            parser.close();
        }
        bindPreferences();
    }

    private static Preference createPreference(String name, Context context, AttributeSet attrs) throws Exception {
        String className = name.indexOf('.') >= 0 ? name : "org.holoeverywhere.preference." + name;
        Class<?> clazz = Class.forName(className, true, PreferenceFragment.class.getClassLoader());
        return (Preference) clazz.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
    }

    public Preference findPreference(CharSequence key) {
        if (mPreferenceScreen != null) {
            for (Preference preference : mPreferenceScreen.mPreferences) {
                if (preference.getKey() != null && preference.getKey().contentEquals(key)) {
                    return preference;
                }
            }
        }
        return null;
    }

    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new ListView(getActivity());
        mList.setId(android.R.id.list);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Preference preference = (Preference) parent.getItemAtPosition(position);
                // This stub calls the fragment's onPreferenceTreeClick before the row's onClick
                // and ignores its result, unlike the library, whose preference click handling runs
                // onClick first.
                onPreferenceTreeClick(mPreferenceScreen, preference);
                preference.onClick();
            }
        });
        bindPreferences();
        return mList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mList = null;
    }

    private void bindPreferences() {
        if (mList == null || mPreferenceScreen == null) {
            return;
        }
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPreferenceScreen.mPreferences.size();
            }

            @Override
            public Object getItem(int position) {
                return mPreferenceScreen.mPreferences.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return mPreferenceScreen.mPreferences.get(position).getView(parent);
            }
        };
        for (Preference preference : mPreferenceScreen.mPreferences) {
            preference.mAdapter = adapter;
        }
        mList.setAdapter(adapter);
    }
}
