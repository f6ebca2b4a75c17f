/*
 * Hosts the upgrade dialog that UpgradeService opens: it builds an UpgradeDialogFragment from the
 * check result in the launching intent. It finishes when a ClickEvent for the positive or negative
 * button arrives on EventBus.
 */
package com.ixdano.mobilesafe.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.ixdano.mobilesafe.ui.fragment.ClickEvent;
import com.ixdano.mobilesafe.ui.fragment.UpgradeDialogFragment;
import com.ixdano.mobilesafe.util.AppUpgradeManager.UpgradeCheckedResult;

import de.greenrobot.event.EventBus;

public class AppUpgradeDialogActivity extends BaseActivity {

    private UpgradeDialogFragment upgradeDialog = null;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        EventBus.getDefault().register(this);

        UpgradeCheckedResult result = getIntent().getParcelableExtra("extra_upgrade_check_result");
        upgradeDialog = new UpgradeDialogFragment(result);

        // A recreated activity gets its shown dialog back from the saved state.
        if (savedState == null) {
            upgradeDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The dialog is dismissed only while it is attached and showing.
        if (upgradeDialog.isAdded() && upgradeDialog.isVisible()) {
            upgradeDialog.dismiss();
        }
    }

    public void onEventMainThread(ClickEvent event) {
        int which = event.getWhich();

        // Any other button value, such as neutral, leaves the activity open.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
                finish();
                break;

        }
    }

}
