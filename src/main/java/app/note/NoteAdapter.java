package app.note;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.util.TimeUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.NoteInfoModel;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.ui.note.NoteDetailActivity;

/**
 * The note list's rows: title, text, date and the first image. A tap on the row edits the note
 * (or offers it in send mode), "查看" opens it, "删除" deletes it, the image opens its preview.
 */
public class NoteAdapter extends BaseQuickAdapter<NoteInfoModel, BaseViewHolder> implements LoadMoreModule {
    /** Who the list belongs to; the row listeners reach the list screen through it. */
    public NoteAdapterListener listener;

    public interface NoteAdapterListener {
    }

    public NoteAdapter(RecyclerView recyclerView) {
        super(R.layout.item_note);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoteInfoModel note) {
        holder.setText(R.id.note_title, note.body.title);
        holder.setText(R.id.note_text, note.body.text);
        holder.setText(R.id.note_time, TimeUtils.formatDate(note.modifyTime));
        holder.itemView.setOnClickListener(new NoteSendClickListener(this, note));
        holder.getView(R.id.note_delete).setOnClickListener(new NoteDeleteClickListener(this, note));
        holder.getView(R.id.note_view).setOnClickListener(v -> getContext().startActivity(
                new Intent(getContext(), NoteDetailActivity.class).putExtra("id", note.noteId)));
        ImageView image = holder.getView(R.id.note_image);
        List<UploadFileResult.Sources> images = null;
        try {
            images = JSON.parseArray(note.body.images, UploadFileResult.Sources.class);
        } catch (Exception ignored) {
        }
        if (images == null || images.isEmpty()) {
            image.setVisibility(View.GONE);
            return;
        }
        String url = images.get(0).getOriginalUrl();
        image.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(url).into(image);
        image.setOnClickListener(new ImagePreviewClickListener(this, url));
    }
}
