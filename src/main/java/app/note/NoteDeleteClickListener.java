/*
 * Sends a note delete request when a list item's delete control is tapped. It reaches the list
 * activity through the adapter's listener, builds the request from the current access token and
 * the note id, and hands the reply to NoteDeleteCallback, which updates the list.
 */
package app.note;

import android.view.View;

import java.util.HashMap;

import app.net.request.HttpRequestBuilder;

import org.prirenia.iimm.chat.bean.NoteInfoModel;
import org.prirenia.iimm.chat.ui.note.NoteListActivity;

public final class NoteDeleteClickListener implements View.OnClickListener {
    public final NoteAdapter adapter;
    public final NoteInfoModel note;

    public NoteDeleteClickListener(NoteAdapter adapter, NoteInfoModel note) {
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public final void onClick(View v) {

        NoteAdapter.NoteAdapterListener listener = this.adapter.listener;
        // With no listener set, the tap does nothing. A listener of any type other than
        // NoteListAdapterListener makes the cast below throw ClassCastException.
        if (listener != null) {
            NoteListActivity listActivity = ((NoteListAdapterListener) listener).activity;

            int firstPage = NoteListActivity.FIRST_PAGE;

            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", listActivity.coreManager.selfStatus.accessToken);
            params.put("noteId", String.valueOf(this.note.noteId));
            HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
            requestBuilder.setUrl(listActivity.coreManager.getConfig().noteDeleteUrl);
            requestBuilder.addParams(params);
            // The callback receives the same note object, so it can find that note in the
            // adapter's data by equality.
            requestBuilder.build().execute(new NoteDeleteCallback(listActivity, Void.class, this.note));
        }
    }
}
