/*
 * First-launch guide made of a two-page ViewPager with a circle indicator and an agreement
 * checkbox whose container GuidePageListener toggles. The checkbox listener posts its state on
 * EventBus, and the page is reported to Analytics between resume and pause.
 */
package com.ixdano.mobilesafe.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.analytics.agent.Analytics;
import com.ixdano.phoneguard.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity extends BaseActivity {

    /**
     * Package-private, like agreementContainer, because GuidePageListener reads both.
     */
    ViewPager viewPager = null;

    private CirclePageIndicator pageIndicator = null;

    private CheckBox agreementCheckBox = null;

    View agreementContainer = null;


    /**
     * Both listeners are built when the activity is constructed and attached in setupViews, after
     * findViews has looked up the views.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new GuideCheckedListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageListener(this);

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.phone_guard_guide_page);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.phone_guard_guide_page_indicator);
        agreementContainer = findViewById(R.id.phone_guard_agreement_container);
        agreementCheckBox = (CheckBox) findViewById(R.id.phone_guard_check_agreement);
    }

    private void setupViews() {
        viewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setSnap(true);
        pageIndicator.setOnPageChangeListener(pageChangeListener);
        
        agreementCheckBox.setOnCheckedChangeListener(checkedListener);
        // Set after the listener is attached, so if the layout leaves the box unchecked, a default
        // of true posts FlagHolder(true) and a default of false posts nothing.
        agreementCheckBox.setChecked(getResources().getBoolean(R.bool.phone_guard_term_agreed_default));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_guard_activity_guide);

        findViews();
        setupViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("phone_guard_guide");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("phone_guard_guide");
    }

}
