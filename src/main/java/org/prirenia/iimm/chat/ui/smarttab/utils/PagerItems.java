package org.prirenia.iimm.chat.ui.smarttab.utils;

import android.content.Context;

/**
 * The base of a tab pager's item list; it keeps the context the items are made in.
 */
public abstract class PagerItems {

    public final Context context;

    protected PagerItems(Context context) {
        this.context = context;
    }
}
