/*
 * Handles the server's reply to a note delete request. Errors and non-success codes show a toast.
 * On success the note is removed from the list adapter's data, and the RecyclerView is told which
 * rows moved.
 */
package app.note;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.NoteInfoModel;
import org.prirenia.iimm.chat.ui.note.NoteListActivity;

public class NoteDeleteCallback extends JsonCallback<Void> {
    public NoteDeleteCallback(NoteListActivity activity, Class clas, NoteInfoModel note) {
        super(clas);
        this.activity = activity;
        this.note = note;
    }

    public final NoteListActivity activity;
    public final NoteInfoModel note;

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShortToast(e.getLocalizedMessage());
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() != Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(result.getResultMsg());
            return;
        }
        // indexOf relies on the note's equals; it returns -1 when the note is no longer in the
        // list, and then nothing changes.
        int index = activity.adapter.getData().indexOf(note);

        if (index >= 0) {
            NoteAdapter noteAdapter = activity.adapter;
            if (index < noteAdapter.getData().size()) {
                noteAdapter.getData().remove(index);
                // Adapter positions are shifted by one when a header is present
                int position = index + (noteAdapter.hasHeaderLayout() ? 1 : 0);
                noteAdapter.notifyItemRemoved(position);

                if (noteAdapter.getData().size() == 0) {
                    noteAdapter.notifyDataSetChanged();
                }

                // Rebinds the rows from the removed slot to the end so their positions stay
                // current. With 5 notes and index 1 removed, 4 remain, the range starts at
                // position 1 (2 with a header) and covers 3 rows.
                noteAdapter.notifyItemRangeChanged(position, noteAdapter.getData().size() - index);
            }

        }
    }
}
