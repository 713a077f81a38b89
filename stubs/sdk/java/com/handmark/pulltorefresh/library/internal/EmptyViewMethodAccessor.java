package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * Stand-in for the PullToRefresh library: a refreshable view that forwards setEmptyView to its
 * wrapper, and takes the empty view itself through setEmptyViewInternal.
 */
public interface EmptyViewMethodAccessor {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
