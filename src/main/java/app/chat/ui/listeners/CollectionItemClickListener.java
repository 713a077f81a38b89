/*
 * Handles a tap on a collection row while the screen is in send mode. It looks up the tapped item
 * by the row id and opens a ResultDialog that asks whether to forward it, with a
 * ConfirmHolderListener built from the adapter and the item. Outside send mode, taps do nothing.
 */
package app.chat.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.chat.ui.ResultDialog;
import app.chat.util.ChatUtils;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.collection.CollectionEvery;
import org.prirenia.iimm.chat.ui.me.MyCollection;

public class CollectionItemClickListener implements AdapterView.OnItemClickListener {

    public final MyCollection collection;

    public CollectionItemClickListener(MyCollection myCollection) {
        this.collection = myCollection;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (collection.sendCollection) {
            // the row's id: a list header would shift the position
            CollectionEvery collectionEvery = collection.collections.get((int) id);
            // A missing entry logs an error and shows the operation_exception toast instead of
            // opening the dialog.
            if (collectionEvery != null) {
                ResultDialog resultDialog = new ResultDialog(collection);
                String string = collection.getString(R.string.forward_collect_content);
                // The dialog's buttons send the item back to the chat or forward it.
                ResultDialog.ResultDialogListener listener = new ConfirmHolderListener(collection.adapter, collectionEvery);
                // The dialog is set up through its public fields before show(), so the prompt and
                // the listener are in place when it appears. The title is left null and the
                // forward prompt is the message.
                resultDialog.titleText = null;
                resultDialog.messageText = string;
                resultDialog.listener = listener;
                resultDialog.show();
            } else {
                ChatUtils.reportError("不可到达，");
                Context context = collection.context;
                ToastUtils.showShortResToastAgain(R.string.operation_exception);
            }
        }
    }
}
