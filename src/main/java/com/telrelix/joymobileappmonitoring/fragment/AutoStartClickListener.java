package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Context;
import android.view.View;

class AutoStartClickListener implements View.OnClickListener{

    final MonitorMainFragment fragment;
    AutoStartClickListener(MonitorMainFragment f){
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        com.b.a.f.a(fragment.getActivity(), "monitor_module_auto_start");
        com.google.a.a.a.p.a((Context) fragment.getActivity()).a(com.google.a.a.a.au.a("category_app_monitor_main_page", "monitor_module_auto_start", null, null).a());
        fragment.openAutoStart();
    }
}
