/*
 * Dialog button handler that closes its dialog whichever button was pressed, since the which
 * argument is not consulted.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
        final MainFragment mainFragment;

        DismissClickListener(MainFragment mainFragment) {
            this.mainFragment = mainFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
