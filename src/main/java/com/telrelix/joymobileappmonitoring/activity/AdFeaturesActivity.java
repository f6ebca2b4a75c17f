/*
 * Shows a static screen: on creation the activity only inflates its layout and sets up no fragment
 * or listener of its own.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.ixdano.ui.base.BaseActivity;

public class AdFeaturesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutIds.ad_features_activity);
    }
    
}
