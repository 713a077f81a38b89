package org.prirenia.iimm.chat.db.dao;

/**
 * An SaveProgressListener that also hears, through update, when the stored rows changed, before
 * onCompleted.
 */
public interface OnCompleteUpdateListener extends SaveProgressListener {
    void update();
}
