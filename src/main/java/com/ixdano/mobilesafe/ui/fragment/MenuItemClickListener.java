/*
 * Routes a plain view click to a fragment's options-menu handler with a stored menu item, so a
 * custom menu view acts like selecting that item.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
        final MainFragment mainFragment;
        private final Fragment fragment;
        private final MenuItem menuItem;

        MenuItemClickListener(MainFragment mainFragment, Fragment fragment, MenuItem menuItem) {
            this.mainFragment = mainFragment;
            this.fragment = fragment;
            this.menuItem = menuItem;
        }

        @Override
        public void onClick(View v) {
            // The boolean result is not used.
            this.fragment.onOptionsItemSelected(menuItem);
        }
    }
