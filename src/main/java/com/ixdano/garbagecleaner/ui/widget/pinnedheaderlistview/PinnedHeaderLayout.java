/*
 * Container that stacks a floating group header over an expandable list. Once inflated, it wraps
 * its first child in a PinnedHeaderManager and passes itself as both parent and callback. The
 * manager then calls attachHeader to put the header at child index 1. Measuring sizes the layout
 * to the list, and each layout pass places the list at the origin and asks the manager to position
 * the header.
 */
package com.ixdano.garbagecleaner.ui.widget.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import org.holoeverywhere.widget.ExpandableListView;

/**
 * 使ExpandableListView支持WeChat那样滚动列表时顶部悬浮组头部的ViewGroup。<br />
 *
 * 使用说明：<br />
 *
 * 请保证相应的ExpandableListView位于本View的第一个child上。
 */
public class PinnedHeaderLayout extends ViewGroup implements PinnedHeaderCallback {

	private PinnedHeaderManager headerManager;

	public PinnedHeaderLayout(Context context){
		super(context);
	}

	public PinnedHeaderLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	private void initHeaderManager(){
		headerManager = new PinnedHeaderManager
		((ExpandableListView)getChildAt(0), this, this);
	}

	/**
	 * 将指定的View作为header view加入到本ViewGroup中（第二个child）。
	 * @param newHeader 新的header view
	 */
	private void addHeaderView(View newHeader){
		// Index 1 puts the header after the list, so it is drawn on top of it.
		addView(newHeader, 1);
		newHeader.requestLayout();
	}

	/**
	 * 获取显示在浮动子窗口中的Header View。<br/>
	 * 如果还没有调用过{@link #addHeaderView(android.view.View)}将header view添加进来，将
	 * 会返回null。
	 * @return 显示在浮动子窗口中的Header View，没有则返回Null。
	 */
	private View getHeaderView(){
		return headerManager == null ? null : headerManager.getHeaderView();
	}

	/**
	 * 将新的Header View绑定到ParentLayout上
	 * @param newHeader 从PinnedHeaderManager拿到的、要作为Header显示在最上方的组头部view
	 */
	@Override
	public void attachHeader(View newHeader){
		View existingHeader = getChildAt(1);
		// Comparing by identity means a header view the adapter reuses is not removed and re-added
		// on every scroll.
		if(existingHeader == null){
			// 原先还没有增加过header，直接增加
			addHeaderView(newHeader);
		} else if(existingHeader != newHeader){
			// 原先已经有子view了，但不是当前要用的，先删除，再增加
			removeViewAt(1);
			addHeaderView(newHeader);
		}
	}

	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		// Child 0 exists only after inflation, and onLayout calls the manager without a null
		// check, so this layout is meant to come from XML.
		initHeaderManager();
	}

	/**
	 * 直接布局第一个孩子，位置在此容器的(0, 0)上。<br />
	 * 然后把header放到合适的位置。
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b){
		View child = getChildAt(0);
		child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		headerManager.updateHeader();
	}

	/**
	 * 先测量第一个子View的尺寸，然后本ViewGroup的尺寸和它的一样大。<br />
	 * Header View使用同样的MeasureSpec测量。
	 */
	@Override
	protected void onMeasure(int w, int h){
		View child = getChildAt(0);
		measureChild(child, w, h);
		setMeasuredDimension(
			resolveSize(child.getMeasuredWidth(),  w),
			resolveSize(child.getMeasuredHeight(), h)
		);
		View header = getHeaderView();
		if(header != null) measureChild(header, w, h);
	}
}
