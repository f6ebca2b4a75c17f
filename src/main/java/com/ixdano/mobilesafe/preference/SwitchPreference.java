/*
 * A preference row with a switch whose checked state is saved under the preference key. Binding
 * the row makes a click on the top view, or on the row itself, toggle the switch, and
 * SwitchCheckListener writes each toggle.
 */
package com.ixdano.mobilesafe.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.ixdano.phoneguard.R;

import org.holoeverywhere.preference.Preference;
import org.holoeverywhere.widget.Switch;

public class SwitchPreference extends Preference {

    Switch switchWidget;
    private View switchTopView;
    private boolean defaultChecked = false;

    public SwitchPreference(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(
            attrs, R.styleable.Preference, 0, R.style.Holo_Preference
        );
        // The default comes from the standard defaultValue attribute and is used only while
        // nothing is stored yet.
        defaultChecked = a.getBoolean(R.styleable.Preference_defaultValue, false);
        a.recycle();
    }

    @Override
    public boolean isPersistent(){
        return true;
    }

    @Override
    protected void onBindView(View view){
        super.onBindView(view);

        switchWidget = (Switch)view.findViewById(R.id.switchWidget);
        switchTopView = view.findViewById(R.id.switch_top_view);
        switchTopView.setOnClickListener(new SwitchClickListener(this));
        switchWidget.setOnCheckedChangeListener(new SwitchCheckListener(this));
        boolean checked = getSharedPreferences().getBoolean(getKey(), defaultChecked);
        // Set after the listener is attached, so if this changes the switch, it writes the same
        // stored value back.
        switchWidget.setChecked(checked);
    }

    /**
     * Opens the inherited protected method to SwitchCheckListener.
     */
    @Override
    protected boolean persistBoolean(boolean value){
        return super.persistBoolean(value);
    }

    @Override
    protected void onClick(){
        super.onClick();
        switchWidget.setChecked(! switchWidget.isChecked());
    }

}
