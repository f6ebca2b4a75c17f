/*
 * Keeps a copy of the first visible group's header pinned to the top of an expandable list. It
 * installs itself as the list's scroll listener, and updateHeader runs on every scroll and on each
 * PinnedHeaderLayout layout pass. updateHeader finds the group of the first visible row and hides
 * the pinned header when that group is collapsed or its own header row is fully showing. Otherwise
 * it asks the adapter for the group view, hands it to the callback and lays it out shifted up by
 * the push offset.
 */
package com.ixdano.garbagecleaner.ui.widget.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import org.holoeverywhere.widget.ExpandableListView;

/**
 * 按组成嵌套列表的ExpandableListView使用的特殊ScrollingListener。<br />
 *
 * 它给ExpandableListView设置Scroll的监听器，滚动时更新悬浮的组头。
 */
public class PinnedHeaderManager implements AbsListView.OnScrollListener {

    final ExpandableListView listView; // 组列表
    private final ViewGroup parent; // 父ViewGroup

    private View headerView = null; // If this is null, there is no group header view displayed
    private final PinnedHeaderCallback callback;

    /**
     * 构造函数，第一个参数是要显示悬浮组头的ExpandableListView.
     */
    public PinnedHeaderManager(ExpandableListView list, ViewGroup parent, PinnedHeaderCallback callback){
        listView = list;
        this.parent = parent;
        this.callback = callback;
        // Replaces any scroll listener already set on the list.
        listView.setOnScrollListener(this);
    }

    /**
     * 判断给定的{@code position}是否正是该组的组头，并且列表第一个子视图的顶部完全可见，
     * 此时不需要显示悬浮的组头。
     *
     * @param position 视图对应的position
     * @param currentGroupPosition 包括这个视图的组的position
     * @return 组头是否已经完整显示在顶部。
     */
    private boolean isStickyPosition(int position, int currentGroupPosition){
        return position == listView.getFlatListPosition(
            android.widget.ExpandableListView.getPackedPositionForGroup(currentGroupPosition)
        ) && listView.getChildAt(0).getTop() >= 0;
    }

    /**
     * 计算一个组头的偏移量，像iOS或WeChat那样——当下方有其它组头要显示时，将前一个组头“推”走。<br />
     * 一个ExpandableListView的position，要么是组，要么是组里的项。<br />
     * @param currentGroupPosition 需要计算偏移量的header对应的组的Position
     * @param firstVisibleItemFlatPosition ExpandableListView目前位于最顶端的flatItemPosition
     * @return 需要偏移的Y轴位置
     */
    private int computePushOffset(int currentGroupPosition, int firstVisibleItemFlatPosition){
        int headerHeight = 0 + headerView.getHeight();
        int headerPos = listView.getFlatListPosition(
            android.widget.ExpandableListView.getPackedPositionForGroup(currentGroupPosition + 1)
        );
        // If the next group's header row is below the last visible row, nothing can push yet.
        if(headerPos > listView.getLastVisiblePosition()) return 0;
        View nextHeader = listView.getChildAt(headerPos - firstVisibleItemFlatPosition);
        // Pushing starts once the next header's top rises above the pinned header's bottom edge,
        // with the overlap scaled by 1.1. With a 40 pixel header and the next header at top 30,
        // the offset is round(-10 * 1.1) = -11.
        if(nextHeader != null && nextHeader.getTop() < headerHeight)
            return Math.round((nextHeader.getTop() - headerHeight) * 1.1f);
        return 0;
    }

    public View getHeaderView(){
        return headerView;
    }

    public void updateHeader(){
        if(listView.getAdapter() == null) return;
        int firstVisibleItemPos = listView.getFirstVisiblePosition();
        int currentGroupPos = android.widget.ExpandableListView.getPackedPositionGroup(
            listView.getExpandableListPosition(firstVisibleItemPos)
        );

        if(firstVisibleItemPos < 0 || !listView.isGroupExpanded(currentGroupPos)
            || isStickyPosition(firstVisibleItemPos, currentGroupPos)) {
            if(headerView != null) headerView.setVisibility(View.GONE);
        } else {
            // Passing the current header as the convert view lets the adapter reuse it, so the
            // same view usually comes back and attachHeader skips re-adding it.
            headerView = listView.getExpandableListAdapter().getGroupView(
                currentGroupPos, false, headerView, parent
            );

            callback.attachHeader(headerView);

            headerView.setOnClickListener(new HeaderClickListener(this, currentGroupPos));
            int transY = computePushOffset(currentGroupPos, firstVisibleItemPos);

            int headerHeight = headerView.getMeasuredHeight();
            // Relayout only when the offset or height changed, so steady scrolling within one
            // group does no layout work.
            if(headerView.getTop() != transY || headerView.getHeight() != headerHeight)
                headerView.layout(
                    0, transY, headerView.getMeasuredWidth(), headerHeight + transY
                );
            headerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){ /* nothing*/ }

    @Override
    public void onScroll(AbsListView list, int firstVisible, int visibleItems, int totalItems){
        updateHeader();
    }

}
