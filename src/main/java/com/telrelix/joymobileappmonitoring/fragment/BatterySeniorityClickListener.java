package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Context;
import android.view.View;

class BatterySeniorityClickListener implements View.OnClickListener{

    final MonitorMainFragment fragment;
    BatterySeniorityClickListener(MonitorMainFragment f){
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        com.b.a.f.a(fragment.getActivity(), "monitor_module_battery_seniority");
        com.google.a.a.a.p.a((Context) fragment.getActivity()).a(com.google.a.a.a.au.a("category_app_monitor_main_page", "monitor_module_battery_seniority", null, null).a());
        fragment.openBatterySeniority();
    }
}
