/*
 * Finishes the room-saving step of the data download screen and starts the next step. It marks
 * rooms as done and refreshes the progress indicators. If friends are not yet loaded, it requests
 * the attention list with the current access token. It then asks the activity to finish loading.
 */
package app.account.handler;

import java.util.HashMap;

import app.util.AsyncRunner;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.bean.AttentionUser;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

public final class DataDownloadRefreshCallback implements AsyncRunner.ResultCallback {
    /**
     * Progress listener whose owner chain is the only route this callback has to the
     * DataDownloadActivity it updates.
     */
    public final UploadProgressListener holder;

    public DataDownloadRefreshCallback(UploadProgressListener listener) {
        this.holder = listener;
    }

    @Override
    public final void apply(Object targetObj) {
        DataDownloadActivity dataDownloadAct =
                this.holder.owner.activity;

        // State 2 marks rooms as finished; it is set before updateIndicators so the redraw already
        // shows the new state.
        dataDownloadAct.roomState = 2;
        dataDownloadAct.updateIndicators();
        // The attention list is fetched only while friendState is not 2, so friends already loaded
        // are not requested again; AttentionUserCallback handles the reply.
        if (this.holder.owner.activity.friendState != 2) {
            HashMap formParams = new HashMap<>();
            TextHelper.configureAndBuild(
                            TextHelper.putAndCreate(formParams,
                                    "access_token",
                                    this.holder.owner.activity.coreManager.selfStatus.accessToken),
                            this.holder.owner.activity.coreManager.getConfig().attentionListUrl,
                            formParams)
                    .execute(new AttentionUserCallback(
                            this.holder.owner.activity,
                            AttentionUser.class
                    ));
        }
        // Runs whether or not the friend request was sent, so the activity gets the chance to end
        // loading once rooms are done.
        DataDownloadActivity.finishLoading(this.holder.owner.activity);
    }
}
