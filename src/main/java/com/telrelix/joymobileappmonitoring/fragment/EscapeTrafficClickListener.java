package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Context;
import android.view.View;

class EscapeTrafficClickListener implements View.OnClickListener{
    final MonitorMainFragment fragment;

    EscapeTrafficClickListener(MonitorMainFragment f){
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        com.b.a.f.a(fragment.getActivity(), "monitor_module_escape_traffic");
        com.google.a.a.a.p.a((Context) fragment.getActivity()).a(com.google.a.a.a.au.a("category_app_monitor_main_page", "monitor_module_escape_traffic", null, null).a());
        fragment.openEscapeTraffic();
    }
}
