/*
 * Shows a grid of images whose url is used as a drawable name in the app package, with a check
 * mark on each image flagged as selected. Taps go to ImageSelectClickListener, which casts the
 * listener field to DialogCallbackAdapter and moves the selection inside its ImagePickerDialog.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.ImgBean;

public class ImageSelectAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ImgBean> images;
    public ImageActionListener listener;

    public interface ImageActionListener {
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView checkMark;
        public RoundedImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.search_msg_avatar);
            this.checkMark = itemView.findViewById(R.id.avatar_check);
        }
    }

    public ImageSelectAdapter(List<ImgBean> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.images.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageVH = (ImageViewHolder) holder;
        // The check mark follows the image's isSelector flag, so a flag change shows only after
        // the row is rebound.
        if (this.images.get(position).isSelector()) {
            imageVH.checkMark.setVisibility(View.VISIBLE);
        } else {
            imageVH.checkMark.setVisibility(View.GONE);
        }
        try {
            String path = this.images.get(position).getUrl();
            // getIdentifier returns 0 when no drawable has that name, and the row then gets
            // neither an image nor a new click listener.
            int res = this.context.getResources().getIdentifier(path, "drawable", this.context.getPackageName());
            if (res != 0) {
                imageVH.image.setImageResource(res);
                // Only images that resolve to a drawable become tappable. Any exception in this
                // lookup is swallowed and leaves the row as it was.
                imageVH.image.setOnClickListener(new ImageSelectClickListener(this, position));
            }
        } catch (Exception e) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_defaultavatar, parent, false);
        return new ImageViewHolder(view);
    }
}
