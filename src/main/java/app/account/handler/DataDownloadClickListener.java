/*
 * Click handler that makes its DataDownloadActivity load data again by calling loadData on every
 * click.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

public class DataDownloadClickListener implements View.OnClickListener {
    public final DataDownloadActivity activity;

    public DataDownloadClickListener(DataDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadData();
    }
}
