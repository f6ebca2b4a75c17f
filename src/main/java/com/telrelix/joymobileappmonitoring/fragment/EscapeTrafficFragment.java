/*
 * Shows a list of per-app traffic rows under a zoomable header that holds a progress wheel,
 * counters and a total traffic line. onViewCreated finds the views, builds the header and shows a
 * loading state. Each onResume restarts loader 1 through EscapeTrafficLoaderCallbacks, whose
 * result sets adapter, attaches it to listView and calls updateHeader. Row taps go through
 * EscapeTrafficItemClickListener. The package-private listView and adapter fields are the state
 * these helpers share with the fragment.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.telrelix.joymobileappmonitoring.AnimRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.adapter.TrafficCursorAdapter;
import com.telrelix.joymobileappmonitoring.traffic.ToastHelper;
import com.telrelix.joymobileappmonitoring.traffic.TrafficHelper;
import com.ixdano.mobilesafe.ui.widget.ProgressWheel;
import com.telrelix.joymobileappmonitoring.view.PullToZoomListView;

import org.holoeverywhere.app.Activity;

public class EscapeTrafficFragment extends Fragment{
	public static final String TAG = EscapeTrafficFragment.class.getSimpleName();
	
    PullToZoomListView listView;
	
	TrafficCursorAdapter adapter;
	private ProgressWheel progressWheel;
	private TextView centerText;
	private TextView fixText;
	private TextView bottomText;
	private TextView backTrafficText;
	private LinearLayout backTrafficLayout;
	private View emptyView;
	private View loadingView;
	
	private void initViews(View root) {
		listView = (PullToZoomListView)root.findViewById(IdRes.escape_traffic_list_view);
		emptyView = root.findViewById(IdRes.escape_traffic_list_empty);
		loadingView = root.findViewById(IdRes.escape_traffic_list_loading);
	}
	
	/**
	 * The header views live inside the zoom header container, so they can only be found after
	 * setHeaderLayout has set it up.
	 */
	private void setupListView() {
		listView.setHeaderLayout(getActivity(), LayoutIds.escape_traffic_zoom_top_layout);
		listView.setOnItemClickListener(itemClickListener);
		
		// topLayout is the container filled by setHeaderLayout above; each header widget cached
		// below is later written by showLoadingState and updateHeader.
		LinearLayout topLayout = listView.getHeaderContainer();
		progressWheel = (ProgressWheel)topLayout.findViewById(IdRes.app_monitor_common_top_view_progress);
		centerText = (TextView)topLayout.findViewById(IdRes.app_monitor_common_top_view_center_text);
		fixText = (TextView)topLayout.findViewById(IdRes.app_monitor_header_fix_view);
		bottomText = (TextView)topLayout.findViewById(IdRes.app_monitor_common_top_view_bottom_text);
		backTrafficText = (TextView)topLayout.findViewById(IdRes.escape_traffic_total_back_traffic);
		backTrafficLayout = (LinearLayout)topLayout.findViewById(IdRes.escape_traffic_total_back_layout);
	}
	
	/**
	 * NotificationDetailsFragment turns the same flag off, so the two screens leave the bar in
	 * opposite states; the cast requires the host to be a holoeverywhere Activity, or it throws
	 * ClassCastException.
	 */
	private void showCustomActionBar() {
        ((Activity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
    }
	
	private void showLoadingState() {
        listView.setAdapter(null);
	    progressWheel.startSpinning();
	    centerText.setText(getString(StringResourceIds.app_monitor_loding_data));
	    bottomText.setText(getString(StringResourceIds.escape_traffic_top_view_bottom_text));
	    // Network type codes -1, 0 and 1 select the none, wifi and mobile texts; any other value
	    // leaves fixText unchanged.
	    switch (TrafficHelper.getNetworkType(getActivity())) {
        case -1:
            fixText.setText(getString(StringResourceIds.escape_traffic_top_fix_view_none_text));
            break;
        case 0:
            fixText.setText(getString(StringResourceIds.escape_traffic_top_fix_view_wifi_text));
            break;
        case 1:
            fixText.setText(getString(StringResourceIds.escape_traffic_top_fix_view_mobile_text));
            break;
        default:
            break;
        }
	    // The total line stays hidden until updateHeader shows it with an animation.
	    backTrafficLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The preference defaults to true, so the toast shows on the first creation only; the key is
	 * then written false with a synchronous commit, and later creations skip it.
	 */
	private void showFirstOpenTip(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if(sp.getBoolean("sp_key_frist_open_escape_traffic", true)) {
			ToastHelper.showToast(getActivity(), getString(StringResourceIds.app_monitor_escape_traffic_tip_toast_text));
			sp.edit().putBoolean("sp_key_frist_open_escape_traffic", false).commit();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    showCustomActionBar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is already attached in onCreate, so getActivity can supply the preferences
		// before any view exists.
		showFirstOpenTip(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.escape_traffic_fragment, null);
	}
	
	@Override
    public void onPause() {
	    progressWheel.stopSpinning();
        super.onPause();
        // onPageEnd here and onPageStart in onResume take the same page name string.
        Analytics.onPageEnd("app_monitor_escape_traffic");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("app_monitor_escape_traffic");
        // restartLoader, not initLoader, discards any earlier result, so the list is queried again
        // on every resume; the cursor arrives in EscapeTrafficLoaderCallbacks.onLoadFinished.
        getLoaderManager().restartLoader(1, null, loaderCallbacks);
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		setupListView();
		// Order matters: initViews sets listView, setupListView creates the header widgets, and
		// showLoadingState writes into both.
		showLoadingState();
	}
	
	/**
	 * Called from bindCursor after adapter is assigned; before the first load finishes adapter is
	 * null, so this must not be called earlier.
	 */
	final void updateHeader() {
	    final int appCount = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("sp_key_all_user_app_count", 0);
	    final int currentCount = adapter.getCount();
	    if(currentCount > 0) {
	        emptyView.setVisibility(View.GONE);
	    }else {
	        emptyView.setVisibility(View.VISIBLE);
	    }
	    if(appCount != 0) {
	        // The wheel is scaled so a full set reaches 280: with appCount 20 and currentCount 5
	        // the progress is 5 * 280 / 20 = 70 by integer division. An appCount of 0 sets 0
	        // instead of dividing by zero.
	        progressWheel.setProgress(currentCount * 280 / appCount, true);
	    }else {
	        progressWheel.setProgress(0, true);
	    }
	    centerText.setText(getResources().getString(StringResourceIds.common_top_view_center_text, currentCount));
	    // Both strings returned here are formatted into the prefix text; index 0 is also the part
	    // enlarged below.
	    String[] totalTraffic = adapter.getTotalTraffic(getActivity());
	    backTrafficLayout.setVisibility(View.VISIBLE);
	    backTrafficLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), AnimRes.app_monitor_top_view_translate_animation));
        String text = getResources().getString(StringResourceIds.escape_traffic_total_back_traffic_prefix, totalTraffic[0], totalTraffic[1]);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int)centerText.getTextSize());
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The first occurrence of totalTraffic[0] gets the center text's pixel size and bold
        // style. For the text "Saved 12.5 MB" with index 0 "12.5", the spans cover characters 6 to
        // 10.
        int indexOfSize = text.indexOf(totalTraffic[0]);
        int indexOfLast = indexOfSize + totalTraffic[0].length();
        ssb.setSpan(absoluteSizeSpan, indexOfSize, indexOfLast, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(styleSpan, indexOfSize, indexOfLast, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 
        backTrafficText.setText(ssb);
	    Log.d(TAG, " current user app count : " + currentCount + ", total app count : " + appCount);
    }
    
    /**
     * Both listener fields are created with the fragment itself at construction, so the helpers
     * reach listView and adapter through it.
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks= new EscapeTrafficLoaderCallbacks(this);
    
    private AdapterView.OnItemClickListener itemClickListener = new EscapeTrafficItemClickListener(this);
}
