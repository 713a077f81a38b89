/*
 * Subclass of PagerItems built from a Context, with a static with(Context) entry point that
 * returns a Builder created for that same Context.
 */
package org.prirenia.iimm.chat.ui.smarttab.utils;

import android.content.Context;

public class ViewPagerItems extends PagerItems {

    public ViewPagerItems(Context context) {
        super(context);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        public Builder(Context context) {
            new ViewPagerItems(context);
        }
    }
}
