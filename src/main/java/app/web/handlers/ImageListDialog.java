/*
 * Shows a list of image addresses as a three-column grid of thumbnails inside a dialog titled with
 * the page address. The inner ImageAdapter reads the same images list the dialog holds, mapping
 * grid position i to images.get(i). A tap on a cell closes the dialog and hands that address to
 * the Callback.
 */
package app.web.handlers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.util.UiUtils;

/**
 * The images of a web page to pick one from (the page menu's send with an image): a grid of
 * thumbnails titled with the page's address; a tap hands the image's address to the callback.
 */
public class ImageListDialog extends Dialog implements AdapterView.OnItemClickListener {
    public final String pageUrl;
    public final List<String> images;
    public final Callback callback;

    public ImageListDialog(Context context, String pageUrl, List<String> images, Callback callback) {
        super(context);
        this.pageUrl = pageUrl;
        this.images = images;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(pageUrl);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(this);
        setContentView(grid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the callback runs. position can index images directly because
        // the adapter's items are images in list order.
        dismiss();
        callback.onSelected(images.get(position));
    }

    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled ImageView is reused, and anything else is replaced by a new one. Each
            // cell is a square a quarter of the screen width, so a 1080 px wide screen gives
            // 270x270 cells. The image is loaded into the cell center-cropped.
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            int size = UiUtils.getScreenWidth(getContext()) / 4;
            image.setLayoutParams(new GridView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(images.get(position)).into(image);
            return image;
        }
    }

    public interface Callback {
        void onSelected(String url);
    }
}
