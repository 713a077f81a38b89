/*
 * On confirmation, returns the chosen note to the activity that started the list: the note is
 * serialized to JSON under the "databook" extra with RESULT_OK, and the list is closed. Cancelling
 * does nothing.
 */
package app.note;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import app.chat.ui.ContentConfirmDialog;

import org.prirenia.iimm.chat.bean.NoteInfoModel;

public class NoteSendConfirmListener implements ContentConfirmDialog.ConfirmDialogListener {
    public NoteSendConfirmListener(NoteListAdapterListener listener, NoteInfoModel note) {
        this.listener = listener;
        this.note = note;
    }

    public final NoteListAdapterListener listener;
    public final NoteInfoModel note;

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.putExtra("databook", JSON.toJSONString(note));
        listener.activity.setResult(Activity.RESULT_OK, intent);
        listener.activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
