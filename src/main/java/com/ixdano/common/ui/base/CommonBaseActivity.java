package com.ixdano.common.ui.base;

import com.ixdano.ui.base.BaseActivity;

/**
 * Shared base of the shell's activities: the Up arrow, setupActionBar() and the analytics calls of
 * {@link BaseActivity}.
 */
public class CommonBaseActivity extends BaseActivity {
}
