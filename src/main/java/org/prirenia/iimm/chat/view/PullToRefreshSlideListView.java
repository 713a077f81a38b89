/*
 * Puts a SlideListView inside the pull-to-refresh framework as a vertically pulled, refreshable
 * list. When showLoadingLayouts is on, handleStyledAttributes builds a second header and footer
 * loading layout that live inside the list. onRefreshing then hides the framework's own layout and
 * shows the in-list one, and onReset swaps them back before the framework's reset runs. The list
 * is an OverscrollListView: its InternalListView base attaches the footer frame the first time an
 * adapter is set and sends empty-view calls to the wrapper, and the subclass passes overscroll to
 * OverscrollHelper.
 */
package org.prirenia.iimm.chat.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.roamer.slidelistview.SlideListView;

public class PullToRefreshSlideListView extends PullToRefreshAdapterViewBase<SlideListView>
{
	/**
	 * Built only when showLoadingLayouts is true and kept GONE until onRefreshing shows one of
	 * them; the onRefreshing and onReset overrides use them only under that same flag.
	 */
	public LoadingLayout headerLoadingLayout, footerLoadingLayout;

	/**
	 * Holds the footer loading layout but is not added to the list in handleStyledAttributes;
	 * InternalListView.setAdapter adds it, so the footer appears only once an adapter is set.
	 */
	public FrameLayout footerContainer;

	/**
	 * Read from styled attribute index 11 with a default of true; when false, onRefreshing and
	 * onReset hand straight over to the base class.
	 */
	public boolean showLoadingLayouts;

	public PullToRefreshSlideListView(Context context)
	{
		super(context);
	}

	public PullToRefreshSlideListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}

	@Override
	public LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd)
	{
		LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart, includeEnd);

		// The in-list layouts join the proxy only for the ends the current mode shows, so text and
		// state set through the proxy also reach the matching layout inside the list.
		if (showLoadingLayouts)
		{
			Mode mode = getMode();
			if (includeStart && mode.showHeaderLoadingLayout())
			{
				proxy.addLayout(headerLoadingLayout);
			}
			if (includeEnd && mode.showFooterLoadingLayout())
			{
				proxy.addLayout(footerLoadingLayout);
			}
		}

		return proxy;
	}

	@Override
	public SlideListView createRefreshableView(Context context, AttributeSet attrs)
	{
		SlideListView lv = new OverscrollListView(context, attrs);

		// Gives the list the platform's standard list id.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	public void handleStyledAttributes(TypedArray a)
	{
		super.handleStyledAttributes(a);
		showLoadingLayouts = a.getBoolean(11, true);
		if (showLoadingLayouts)
		{
			// One set of params serves both frames: full width, wrapped height, centred
			// horizontally.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

			/**
			 * Create Loading Views ready for use later
			 */
			FrameLayout frame = new FrameLayout(getContext());
			headerLoadingLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
			headerLoadingLayout.setVisibility(View.GONE);
			frame.addView(headerLoadingLayout, lp);
			// Added as a non-selectable header while no adapter is set yet, so it sits above all
			// list items.
			getRefreshableView().addHeaderView(frame, null, false);

			frame = new FrameLayout(getContext());
			footerLoadingLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, a);
			footerLoadingLayout.setVisibility(View.GONE);
			footerContainer = frame;
			frame.addView(footerLoadingLayout, lp);
			// Scrolling while refreshing is turned on only when index 16 is absent, so a value
			// given there is left to the base class.
			if (!a.hasValue(16))
			{
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

	@Override
	public void onRefreshing(final boolean doScroll)
	{
		ListAdapter adapter = getRefreshableView().getAdapter();
		// Falls back to the base behaviour when the in-list layouts are off, the view is not meant
		// to show while refreshing, or the list has no adapter or an empty one.
		if (!showLoadingLayouts || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty())
		{
			super.onRefreshing(doScroll);
			return;
		}
		// The base is told not to scroll because this method does its own scrolling below, after
		// the in-list layout is shown.
		super.onRefreshing(false);
		final LoadingLayout originalLoadingLayout, listViewLoadingLayout, oppositeListViewLoadingLayout;
		final int selection, scrollToY;

		// End pulls and manual refresh use the footer and the last list position; every other mode
		// uses the header and position 0. getCount includes header and footer views, so 10 adapter
		// items plus both frames give 12 and a selection of 11, the footer frame.
		switch (this.getCurrentMode())
		{
		case MANUAL_REFRESH_ONLY:
		case PULL_FROM_END:
			originalLoadingLayout = getFooterLayout();
			listViewLoadingLayout = footerLoadingLayout;
			oppositeListViewLoadingLayout = headerLoadingLayout;
			selection = getRefreshableView().getCount() - 1;
			// Offsets the current scroll by the footer size so the in-list footer lands where the
			// framework's footer was: a scroll of 150 with a 100-pixel footer gives 50.
			scrollToY = getScrollY() - getFooterSize();
			break;
		case PULL_FROM_START:
		default:
			originalLoadingLayout = getHeaderLayout();
			listViewLoadingLayout = headerLoadingLayout;
			oppositeListViewLoadingLayout = footerLoadingLayout;
			selection = 0;
			// The header case adds the size instead: a scroll of -150 with a 100-pixel header
			// gives -50.
			scrollToY = getScrollY() + getHeaderSize();
			break;
		}

		// Hide our original Loading View
		originalLoadingLayout.reset();
		// The framework's layout is reset and its views hidden, but the layout itself stays in
		// place, so onReset can show it again with showInvisibleViews.
		originalLoadingLayout.hideAllViews();

		// Make sure the opposite ListView Loading View is hidden
		oppositeListViewLoadingLayout.setVisibility(View.GONE);

		// Show the ListView Loading View and set it to refresh
		listViewLoadingLayout.setVisibility(View.VISIBLE);
		listViewLoadingLayout.refreshing();

		if (doScroll)
		{
			// We need to disable the automatic visibility changes for now
			disableLoadingLayoutVisibilityChanges();

			// We scroll slightly so that the ListView's header/footer is at the
			// same Y position as our normal header/footer
			setHeaderScroll(scrollToY);

			// Make sure the ListView is selected so we can see the Loading View
			getRefreshableView().setSelection(selection);

			// Smooth scroll as normal
			smoothScrollTo(0);
		}
	}

	@Override
	public void onReset()
	{
		// Without in-list layouts there is nothing to swap back, so only the base reset runs.
		if (!showLoadingLayouts)
		{
			super.onReset();
			return;
		}

		final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
		final int scrollToHeight, selection;
		final boolean scrollLvToEdge;

		switch (this.getCurrentMode())
		{
		case MANUAL_REFRESH_ONLY:
		case PULL_FROM_END:
			originalLoadingLayout = getFooterLayout();
			listViewLoadingLayout = footerLoadingLayout;
			selection = getRefreshableView().getCount() - 1;
			scrollToHeight = getFooterSize();
			// True when the last visible position is at most one away from the end. With selection
			// 11, a last visible position of 10 gives true and 9 gives false.
			scrollLvToEdge = Math.abs(getRefreshableView().getLastVisiblePosition() - selection) <= 1;
			break;
		case PULL_FROM_START:
		default:
			originalLoadingLayout = getHeaderLayout();
			listViewLoadingLayout = headerLoadingLayout;
			// Negative, mirroring onRefreshing: the header sits above the list, so the offset runs
			// the other way.
			scrollToHeight = -getHeaderSize();
			selection = 0;
			scrollLvToEdge = Math.abs(getRefreshableView().getFirstVisiblePosition() - selection) <= 1;
			break;
		}

		// If the ListView header loading layout is showing, then we need to
		// flip so that the original one is showing instead
		if (listViewLoadingLayout.getVisibility() == View.VISIBLE)
		{

			// Set our Original View to Visible
			originalLoadingLayout.showInvisibleViews();

			// Hide the ListView Header/Footer
			listViewLoadingLayout.setVisibility(View.GONE);

			/**
			 * Scroll so the View is at the same Y as the ListView
			 * header/footer, but only scroll if: we've pulled to refresh and
			 * it's positioned correctly
			 */
			if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING)
			{
				// The list is moved to its edge first and the outer view is then offset by the
				// layout size, so the restored framework layout appears where the in-list one was
				// before the base reset runs.
				getRefreshableView().setSelection(selection);
				setHeaderScroll(scrollToHeight);
			}
		}
		// Runs in every mode, whether or not a swap happened.
		super.onReset();
	}

	/**
	 * An inner, non-static class so it can reach the wrapper's footerContainer and setEmptyView.
	 */
	public class InternalListView extends SlideListView implements EmptyViewMethodAccessor
	{
		/**
		 * Stops repeated setAdapter calls from adding the footer frame more than once.
		 */
		public boolean addedFooter = false;

		public InternalListView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		@Override
		public void dispatchDraw(Canvas canvas)
		{
			try
			{
				super.dispatchDraw(canvas);
			}
			catch (IndexOutOfBoundsException ex)
			{
				// An IndexOutOfBoundsException while drawing children is printed and that frame's
				// child drawing is skipped rather than thrown.
				ex.printStackTrace();
			}
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev)
		{
			try
			{
				return super.dispatchTouchEvent(ev);
			}
			catch (IndexOutOfBoundsException e)
			{
				e.printStackTrace();
			}
			// Reached only after an IndexOutOfBoundsException, so that touch event is reported as
			// not handled.
			return false;
		}

		@Override
		public void setEmptyView(View emptyView)
		{
			// Empty views set on the list go to the wrapper; setEmptyViewInternal below is the
			// path that reaches the ListView's own implementation.
			PullToRefreshSlideListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView)
		{
			super.setEmptyView(emptyView);
		}

		@Override
		public void setAdapter(ListAdapter adapter)
		{
			// The footer is added before super.setAdapter, and only when handleStyledAttributes
			// created footerContainer.
			if (null != footerContainer && !addedFooter)
			{
				addFooterView(footerContainer, null, false);
				addedFooter = true;
			}
			super.setAdapter(adapter);
		}
	}

	/**
	 * overScrollBy is a View method from API level 9 onward.
	 */
	@TargetApi(9)
	public final class OverscrollListView extends InternalListView
	{

		public OverscrollListView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		@Override
		public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
		{

			// The list's own overscroll result is kept and returned unchanged; the helper call
			// only adds the wrapper's pull handling on top.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshSlideListView.this, deltaX, scrollX, deltaY, scrollY,
					isTouchEvent);

			return returnValue;
		}
	}
}
