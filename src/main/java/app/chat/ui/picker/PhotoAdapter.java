/*
 * Backs a grid with the photos list, one square ImageView per picture, reusing a recycled view
 * when it is an ImageView. Glide loads the edited path from editedPathMap if the original has one,
 * else the original. In checkable mode, pictures missing from selectedPhotos are dimmed. Selection
 * and edits are both keyed by the original path, so callers fill those collections with paths from
 * photos and call notifyDataSetChanged to redraw.
 */
package app.chat.ui.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The photo picker's grid: one square cell per picture, its edited version where there is one.
 */
public class PhotoAdapter extends BaseAdapter {
    public final Context context;
    public final boolean showCamera;
    public boolean checkable;
    public int itemSize;
    public AbsListView.LayoutParams itemLayoutParams;
    public List<MediaItem> photos = new ArrayList<>();
    public final Set<String> selectedPhotos = new HashSet<>();
    /** Each edited picture's path by its original path. */
    public final Map<String, String> editedPathMap = new HashMap<>();

    public PhotoAdapter(Context context, boolean showCamera, int itemSize) {
        this.context = context;
        this.showCamera = showCamera;
        this.itemSize = itemSize;
        // All cells share this one params object; changing itemSize later has no effect unless
        // itemLayoutParams is replaced too.
        this.itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public MediaItem getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; anything else gets a new one.
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        cell.setLayoutParams(itemLayoutParams);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = getItem(position).path;
        Glide.with(context).load(editedPathMap.containsKey(path) ? editedPathMap.get(path) : path).into(cell);
        // E.g. with checkable true, an unselected path gets 0.8 and a selected one 1; with
        // checkable false, every cell gets 1.
        cell.setAlpha(checkable && !selectedPhotos.contains(path) ? 0.8f : 1f);
        return cell;
    }
}
