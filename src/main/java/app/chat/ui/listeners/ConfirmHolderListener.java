package app.chat.ui.listeners;

import app.chat.ui.ResultDialog;
import app.chat.ui.adapter.CircleMessageAdapter;

import org.prirenia.iimm.chat.bean.collection.CollectionEvery;

/**
 * The collected item a row of the collections screen offers in its ResultDialog, with the rows'
 * adapter, whose screen the dialog's buttons answer to.
 */
public class ConfirmHolderListener implements ResultDialog.ResultDialogListener {
    public final CircleMessageAdapter adapter;
    public final CollectionEvery item;

    public ConfirmHolderListener(CircleMessageAdapter adapter, CollectionEvery item) {
        this.adapter = adapter;
        this.item = item;
    }
}
