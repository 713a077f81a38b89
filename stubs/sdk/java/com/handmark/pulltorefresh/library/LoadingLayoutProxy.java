package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the PullToRefresh library: the set of loading layouts that one view's label and
 * drawable changes go to.
 */
public class LoadingLayoutProxy {
    public final Set<LoadingLayout> layouts = new LinkedHashSet<>();

    public void addLayout(LoadingLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }
}
