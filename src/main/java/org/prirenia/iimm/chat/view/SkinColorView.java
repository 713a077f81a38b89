/*
 * A plain View whose background is set during construction to the color of the theme
 * SkinTheme.getTheme returns for its context; every constructor calls initBackground, and this
 * class does not apply it again later.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.SkinTheme;

public class SkinColorView extends View {
    public SkinColorView(Context context) {
        super(context);
        initBackground();
    }

    public SkinColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public SkinColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    public final void initBackground() {
        SkinTheme.ThemeColor theme = SkinTheme.getTheme(getContext());
        setBackgroundColor(theme.color);
    }
}
