/*
 * Shows locally stored messages at once, then always asks the activity for a fresh server load. A
 * null result or null data leaves the current list alone but still triggers the request.
 */
package app.circle.business;

import app.data.DataCallback;
import app.data.DataResult;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class PublicMessageSyncListener implements DataCallback<PublicMessage> {
    public final BusinessCircleActivityNew activity;

    public PublicMessageSyncListener(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataResult<PublicMessage> dataResult) {
        if ((dataResult != null) && (dataResult.data != null)) {
            activity.messages.clear();
            activity.messages.addAll(dataResult.data);
            activity.adapter.notifyDataSetInvalidated();
        }
        int eq = BusinessCircleActivityNew.ZERO;
        // true marks a refresh, so the page callback clears this cached list before adding the
        // server's data.
        activity.requestData(true);
    }
}
