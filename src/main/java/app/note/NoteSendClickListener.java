/*
 * Handles a tap on a note in the list, chosen by the activity's isSendCollection flag. In send
 * mode it asks for confirmation, then hands the note back through NoteSendConfirmListener.
 * Otherwise it opens the note in the editor with request code 1365.
 */
package app.note;

import android.content.Intent;
import android.view.View;

import app.chat.ui.ContentConfirmDialog;

import org.prirenia.iimm.chat.bean.NoteInfoModel;
import org.prirenia.iimm.chat.ui.note.NoteEditActivity;
import org.prirenia.iimm.chat.ui.note.NoteListActivity;

public final class NoteSendClickListener implements View.OnClickListener {
    public final NoteAdapter adapter;
    public final NoteInfoModel note;

    public NoteSendClickListener(NoteAdapter adapter, NoteInfoModel note) {
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public final void onClick(View v) {

        NoteAdapter.NoteAdapterListener listener = this.adapter.listener;
        // No listener means the tap does nothing; the cast assumes the listener is a
        // NoteListAdapterListener.
        if (listener != null) {
            NoteListAdapterListener listListener = (NoteListAdapterListener) listener;
            NoteListActivity listActivity = listListener.activity;

            if (listActivity.isSendCollection) {
                // A null note does nothing in send mode, but in edit mode a null note is still
                // passed as the "bean" extra.
                if (this.note != null) {
                    ContentConfirmDialog dialog = new ContentConfirmDialog(listListener.activity);

                    // The dialog has no title, and its message asks the user to confirm sending
                    // the note.
                    dialog.setSimpleContent((String) null, "确定（发送）笔记消息？", new NoteSendConfirmListener(listListener, this.note));
                    dialog.show();
                }
            } else {
                int defaultValue = NoteEditActivity.DEFAULT_VALUE;

                listActivity.startActivityForResult(new Intent(listActivity, NoteEditActivity.class).putExtra("bean", this.note), 1365);
            }
        }
    }
}
