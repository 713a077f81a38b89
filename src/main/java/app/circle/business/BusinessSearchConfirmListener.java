/*
 * Implements ConfirmDialogs.ConfirmCallback for BusinessCircleSearchActivity, and its body does
 * nothing beyond storing that activity.
 */
package app.circle.business;

import app.chat.ui.adapter.ConfirmDialogs;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class BusinessSearchConfirmListener implements ConfirmDialogs.ConfirmCallback {
    public final BusinessCircleSearchActivity activity;

    public BusinessSearchConfirmListener(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }
}
