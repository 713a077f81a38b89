package org.prirenia.iimm.chat.ui.me;

import android.widget.TextView;

import app.chat.ui.PrivacyDialog;

/**
 * One "who may" row of the privacy screen, as its PrivacyDialog sees it: the setting key, the
 * row's value text, and the two lists that make exceptions to it (always allowed, never allowed).
 */
public class PrivacyOptionHolder implements PrivacyDialog.PrivacyListener {
    public final PrivacySettingActivity.Rows parent;
    public final String key;
    public final TextView view;
    public final String typeFirst;
    public final String typeSecond;

    public PrivacyOptionHolder(PrivacySettingActivity.Rows parent, String key, TextView view, String typeFirst, String typeSecond) {
        this.parent = parent;
        this.key = key;
        this.view = view;
        this.typeFirst = typeFirst;
        this.typeSecond = typeSecond;
    }
}
