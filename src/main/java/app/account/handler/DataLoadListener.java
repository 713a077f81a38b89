/*
 * Loading-event listener for DataLoadView, bound to the DataDownloadActivity passed to its
 * constructor.
 */
package app.account.handler;

import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.view.DataLoadView;

public class DataLoadListener implements DataLoadView.LoadingEventListener {
    public final DataDownloadActivity activity;

    public DataLoadListener(DataDownloadActivity activity) {
        this.activity = activity;
    }
}
