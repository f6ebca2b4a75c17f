/*
 * Tip bar that checks two settings and shows a message naming the first missing step. On click, it
 * opens the screen for that step and logs the click to two analytics services. refresh picks
 * tipType and the text, and hides the bar when nothing is missing. onTipClicked dispatches on the
 * stored tipType, so a click acts on the state from the most recent refresh.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.ixdano.prefs.AppSettings;
import com.ixdano.phoneguard.R;

import org.holoeverywhere.app.Activity;

public class ScoreTip extends LinearLayout {
  private TextView messageView = null;
  /**
   * -1 means no tip, and a click then does nothing; refresh sets 1 or 2 when a step is missing.
   */
  private int tipType = -1; /* tip对应的类型 */

  public ScoreTip(Context context) {
    this(context, null);
  }

  public ScoreTip(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void launchIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    // Only a context of the imported Activity type starts the intent directly. Any other context
    // gets FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside
    // an activity.
    if (getContext() instanceof Activity) {
      Activity activity = (Activity) getContext();
      activity.startActivity(intent);

    } else {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getContext().startActivity(intent);
    }
  }

  private void init() {
    inflate(getContext(), R.layout.phone_guard_widget_score_tip, this);
    findViews();
    refresh();

    // Click listener
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onTipClicked();
      }
    });
  }

  private void findViews() {
    messageView = (TextView) findViewById(R.id.phone_guard_score_tip_text);
  }

  final void onTipClicked() { /* click事件 */
    switch (tipType) {
      case 1:
        // A failure to start, such as no activity matching the action, is caught and printed, so
        // both analytics events are still sent.
        try {
          final Intent intent = new Intent("com.ixdano.activity.ACTION_APP_MONITOR");
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          launchIntent(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }

        Analytics.onEvent(getContext(), "btn_click_add_score_of_app_monitor");
        EasyTracker.getInstance(getContext()).send(MapBuilder.createEvent("phone_guard_main_page",
            "btn_click_add_score_of_app_monitor", null, null).build());
        break;

      case 2:
        try {
          Intent intent = new Intent("com.ixdano.activity.ACTION_NOTIFICATION_INTERCEPT");
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          launchIntent(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }

        Analytics.onEvent(getContext(), "btn_click_add_score_of_notification_intercept");
        EasyTracker.getInstance(getContext()).send(
            MapBuilder.createEvent("phone_guard_main_page", "btn_click_add_score_of_notification_intercept", null,
                null).build());
        break;

      default:
        break;
    }
  }

  /**
   * Decision order: if the app monitor was never launched, type is 1. If it was launched but the
   * notification service is off, type is 2. If both are done, type is -1 and the bar is GONE.
   * Called from init after findViews, because it writes messageView.
   */
  public void refresh() {
    if (AppSettings.isAppMonitorLaunched(getContext())) {
      if (!AppSettings.isNotificationServiceEnabled(getContext())) {
        tipType = 2;
        
        setVisibility(View.VISIBLE);
        messageView.setText(R.string.phone_guard_score_tip_danger_enable_notification_intercept);
      } else {
        tipType = -1;
        setVisibility(View.GONE);
      }
    } else {
      tipType = 1;
      
      setVisibility(View.VISIBLE);
      messageView.setText(R.string.phone_guard_score_tip_danger_app_monitor);
    }
  }
}
