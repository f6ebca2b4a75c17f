// Stand-in for HoloEverywhere's DialogFragment: a support DialogFragment that makes Holo Dialogs and shows with one argument.
package org.holoeverywhere.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public class DialogFragment extends android.support.v4.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme());
    }

    public void show(FragmentManager manager) {
        show(manager, null);
    }
}
