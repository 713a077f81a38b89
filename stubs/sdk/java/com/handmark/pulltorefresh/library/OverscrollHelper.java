package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the PullToRefresh library: lets a fling that runs past the start or end of the
 * refreshable view pull the header or footer into sight for a moment, then spring back.
 */
public final class OverscrollHelper {

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
                                    int scrollY, boolean isTouchEvent) {
        // Drags by touch are handled by the view's own pull; only flings bounce here.
        PullToRefreshBase.Mode mode = view.getMode();
        if (isTouchEvent || deltaY == 0 || view.isRefreshing() || !mode.permitsPullToRefresh()) {
            return;
        }
        boolean atStart = deltaY < 0 && mode.showHeaderLoadingLayout() && view.isReadyForPullStart();
        boolean atEnd = deltaY > 0 && mode.showFooterLoadingLayout() && view.isReadyForPullEnd();
        if (!atStart && !atEnd) {
            return;
        }
        int limit = atStart ? view.getHeaderSize() : view.getFooterSize();
        int value = Math.max(-limit, Math.min(limit, view.getScrollY() + deltaY / 2));
        view.setHeaderScroll(value);
        view.smoothScrollTo(0);
    }
}
