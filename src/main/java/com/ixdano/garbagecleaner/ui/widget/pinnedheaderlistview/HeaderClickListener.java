/*
 * Click handler given to the pinned group header: it collapses that group in the owner's list,
 * then selects the group, bringing its row back into view.
 */
package com.ixdano.garbagecleaner.ui.widget.pinnedheaderlistview;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {

    final PinnedHeaderManager owner;
    private final int groupPosition;

    /**
     * 构造函数，由{@link PinnedHeaderManager}构造一个新实例，然后赋给对应的组头View。
     */
    HeaderClickListener(PinnedHeaderManager manager, int pos){
        owner = manager;
        groupPosition = pos;
    }

    @Override
    public void onClick(View v){
        owner.listView.collapseGroup(groupPosition);
        owner.listView.setSelectedGroup(groupPosition);
    }

}
