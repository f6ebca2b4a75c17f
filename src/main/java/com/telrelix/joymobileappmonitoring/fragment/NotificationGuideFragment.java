/*
 * Guides the user to turn on notification access before notification interception can be used. It
 * fills a header with a zero count and shows a tip and a button that suit the Android version. On
 * API 18 and newer the button opens the system notification listener settings; below that it opens
 * a dialog that leads to accessibility settings. On every resume it checks whether the
 * notification service is enabled, and if so it moves straight on to the interception screen.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.telrelix.joymobileappmonitoring.AnimRes;
import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.activity.NotificationInterceptActivity;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

public class NotificationGuideFragment extends Fragment {
    public static final String TAG = NotificationGuideFragment.class.getSimpleName();

    private TextView centerText;
    private TextView bottomText;

    private LinearLayout totalNumLayout;
    private TextView totalNumText;

    private ImageView guideIcon;
    private TextView guideTipText;
    private TextView guideToSettingButton;

    /**
     * Both listeners are built at field initialisation with this fragment. populate attaches only
     * the one that matches the running API level.
     */
    private View.OnClickListener lowVersionListener = new LowVersionGuideListener(this);

    private View.OnClickListener highVersionListener = new HighVersionGuideListener(this);

    /**
     * Needs bindViews to have run first, because it writes to every view that method found.
     */
    private void populate() {
        centerText.setText(getResources().getString(StringResourceIds.common_top_view_center_text, 0));
        bottomText.setText(getString(StringResourceIds.notification_intercept_top_view_bottom_text));
        Log.d("test", " Large text size : " + centerText.getTextSize());

        // The total is formatted as "0", and only that digit is enlarged to centerText's pixel
        // size and made bold. For example, with a formatted text "Total 0", indexOf gives start 6
        // and stop 7. The first "0" in the text is the one taken; if the text held no "0", indexOf
        // would return -1 and setSpan would throw.
        String prefix0 = getResources().getString(StringResourceIds.notification_intercept_total_num_prefix, "0");
        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix0);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) centerText.getTextSize());
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        int start = prefix0.indexOf("0");
        int stop = start + "0".length();
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted later right after the digit take on the same
        // size and bold style.
        ssb.setSpan(ass, start, stop, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(boldSpan, start, stop, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        totalNumText.setText(ssb);

        // The tip text and icon change together with the listener, so each version sees
        // instructions that match where its button leads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            guideToSettingButton.setOnClickListener(highVersionListener);
            guideTipText.setText(getString(StringResourceIds.notification_guide_high_version_tip_text));
            guideIcon.setBackgroundResource(DrawableRes.app_monitor_notificaiton_intercept_high_version_tip);
        } else {
            guideToSettingButton.setOnClickListener(lowVersionListener);
            guideTipText.setText(getString(StringResourceIds.notification_guide_low_version_tip_text));
            guideIcon.setBackgroundResource(DrawableRes.app_monitor_notificaiton_intercept_low_version_tip);
        }

        // setAnimation only attaches the animation. It runs when the layout is next drawn, not at
        // once.
        totalNumLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), AnimRes.app_monitor_top_view_translate_animation));
    }

    private void bindViews(View view) {
        centerText = (TextView) view.findViewById(IdRes.app_monitor_common_top_view_center_text);
        bottomText = (TextView) view.findViewById(IdRes.app_monitor_common_top_view_bottom_text);

        totalNumLayout = (LinearLayout) view.findViewById(IdRes.notification_intercept_total_num_layout);
        totalNumText = (TextView) view.findViewById(IdRes.notification_intercept_total_num);

        guideIcon = (ImageView) view.findViewById(IdRes.notification_guide_different_version_icon);
        guideTipText = (TextView) view.findViewById(IdRes.notification_guide_different_version_tip);
        guideToSettingButton = (TextView) view.findViewById(IdRes.notification_guide_to_setting);
    }

    private void openNotificationIntercept() {
        Intent intent = new Intent(getActivity(), NotificationInterceptActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.notification_guide_fragment, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume for the same page name.
        Analytics.onPageEnd("app_monitor_notification_guide");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("app_monitor_notification_guide");

        // This check runs on every resume, including the return from the settings screen the guide
        // button opens. So turning on access there sends the user on without another tap.
        if (SettingsHelper.isNotificationServiceEnabled(getActivity())) {
            // 跳转到通知拦截，并关闭GuideActivity
            openNotificationIntercept();
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        populate();
    }
}
