package org.prirenia.iimm.chat.db.dao;

/**
 * An OnCompleteListener2 that also hears, through update, when the stored rows changed, before
 * onCompleted.
 */
public interface OnCompleteUpdateListener extends OnCompleteListener2 {
    void update();
}
