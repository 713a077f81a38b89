package org.prirenia.iimm.chat.db.dao;

/**
 * Progress of a DAO's batch save: onLoading after each item (done of total), then onCompleted.
 */
public interface SaveProgressListener {
    void onCompleted();

    void onLoading(int progress, int total);
}
