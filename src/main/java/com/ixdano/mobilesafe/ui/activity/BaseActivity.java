/*
 * Common base for the app's activities; it adds nothing to CommonBaseActivity.
 */
package com.ixdano.mobilesafe.ui.activity;

import com.ixdano.common.ui.base.CommonBaseActivity;

public class BaseActivity extends CommonBaseActivity {
}
