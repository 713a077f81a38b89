/*
 * Binds built-in emoji cells to one page grid, loading each SBqItem's drawable id with Glide and
 * hiding FillA placeholders. A tap wraps the item's text in a SpannableString carrying an
 * ImageSpan of the emoji drawable at about half size. The span is then passed through
 * EmojiSelectionAdapterListener to the owning EmojiPagerFragment's listener.
 */
package app.emoji.sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.SBqItem;

public class FaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the cell width in pixels, which EmojiPagerFragment sets to a seventh of the screen
     * width.
     */
    public int itemWidth;

    public interface FaceClickListener {
    }

    public FaceClickListener listener;
    public Context context;
    public List<SBqItem> faces;

    public FaceAdapter(Context context, List<SBqItem> faces) {
        this.context = context;
        this.faces = faces;
    }

    @Override
    public int getItemCount() {
        return this.faces.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
         FaceViewHolder myViewHolder=(FaceViewHolder)holder;
         ViewGroup.LayoutParams layoutParams=myViewHolder.layout.getLayoutParams();
         layoutParams.width= itemWidth;
        myViewHolder.layout.setLayoutParams(layoutParams);

        final SBqItem face = faces.get(position);
        // getContent must not be null, and only the exact text FillA marks a padding cell.
        if ((face.getContent()).equals("FillA")) {
            myViewHolder.itemView.setVisibility(View.GONE);
            myViewHolder.image.setOnClickListener(null);
        } else {
            // getId is a drawable resource id, so Glide loads a local resource rather than a url.
            Glide.with(context).load(face.getId()).into(myViewHolder.image);

           // The delete key, whose text is [del], goes through this same path, so the receiver
           // gets a span whose text is [del].
           myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selectedEmoji = face.getId();
                    String faceContent = face.getContent();
                    SpannableString spannableString = new SpannableString(faceContent);
                    Drawable drawable = context.getResources().getDrawable(selectedEmoji);
                    // Dividing by 1.95 brings the drawable to about half size; for example, an
                    // intrinsic width of 120 px becomes (int) 61.5 = 61 px.
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() / 1.95), (int) (drawable.getIntrinsicHeight() / 1.95));
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    // The span covers the whole text, so the image is drawn in place of those
                    // characters while the characters themselves stay the item's text.
                    spannableString.setSpan(imageSpan, 0, faceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // listener must be an EmojiSelectionAdapterListener, otherwise the cast throws
                    // on tap.
                    if (listener != null) {
                        ((EmojiSelectionAdapterListener) listener).owner.listener.onEmojiSelected(spannableString);
                    }
                }
            });
        }

    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_face,parent,false);
        return new FaceViewHolder(v);
    }

    public class FaceViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView image;

        public FaceViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_sticker);
            layout = itemView.findViewById(R.id.avatar_parent);
        }
    }
}
