/*
 * Wraps an inflated layout in a vertical LinearLayout, adds that as a list header, and exposes the
 * container so callers can reach the header's views.
 */
package com.telrelix.joymobileappmonitoring.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list whose first row is a header inflated from a layout into a container, so list positions
 * count the header as 0.
 */
public class PullToZoomListView extends ListView {

    private LinearLayout headerContainer;

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds one more header row and replaces the container that getHeaderContainer
     * returns. That container is null until the first call.
     */
    public void setHeaderLayout(Context context, int layoutId) {
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(layoutId, headerContainer, true);
        addHeaderView(headerContainer);
    }

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }
}
