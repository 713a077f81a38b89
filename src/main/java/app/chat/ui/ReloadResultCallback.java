package app.chat.ui;

import app.util.AsyncRunner;

public final class ReloadResultCallback implements AsyncRunner.ResultCallback {
    public final QueryManager dialog;

    public ReloadResultCallback(QueryManager qm) {
        dialog = qm;
    }

    /**
     * Reloads from qm.pendingList as it is when this runs; obj must be a QueryManager or the cast
     * throws.
     */
    @Override
    public final void apply(Object obj) {
        QueryManager qm = dialog;
        QueryManager res = (QueryManager) obj;

        qm.reload(qm.pendingList);
    }
}
