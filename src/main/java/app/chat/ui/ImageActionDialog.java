/*
 * Three-row action sheet for a picked image: view, delete and cancel. Their texts are passed in as
 * title, subtitle and content. onClick acts only when listener is set, and casts it to
 * ShuoshuoDialogListener to use its activity, image index and dialog. View opens
 * MultiImagePreviewActivity at that index, and delete removes the image and refreshes the
 * activity's adapter. Each of the three actions closes the handler's dialog if it is showing.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.tool.MultiImagePreviewActivity;
import app.circle.business.range.ShuoshuoDialogListener;

public class ImageActionDialog extends OptionsDialog implements View.OnClickListener {

    public String title;
    public String subtitle;
    public String content;
    /**
     * While this is null, all three rows do nothing on tap. A non-null value must be a
     * ShuoshuoDialogListener, or the cast in onClick throws.
     */
    public ImageActionAdapter listener;
    public ImageActionAdapter adapter;
    /** The rows: view, delete, cancel; a tap on one goes to onClick. */
    public TextView titleView;
    public TextView subtitleView;
    public TextView contentView;

    public ImageActionDialog(Context context, String title, String subtitle, String content) {
        super(context);
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The ids watch, del_image and cancel take the title, subtitle and content texts, in that
        // order.
        this.titleView = findViewById(R.id.watch);
        this.subtitleView = findViewById(R.id.del_image);
        this.contentView = findViewById(R.id.cancel);
        for (TextView row : new TextView[]{titleView, subtitleView, contentView}) {
            row.setOnClickListener(this);
        }
        this.titleView.setText(this.title);
        this.subtitleView.setText(this.subtitle);
        this.contentView.setText(this.content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.commom_dialog_get_picture;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are checked as cancel, then del_image, then watch. A click from any other view does
        // nothing.
        if (id != R.id.cancel) {
            if (id != R.id.del_image) {
                if (id == R.id.watch) {
                    ImageActionAdapter actionListener = this.listener;
                    if (actionListener != null) {
                        ShuoshuoDialogListener handler = (ShuoshuoDialogListener) actionListener;
                        // The preview starts at the handler's index and gets change_selected set
                        // to false.
                        Intent intent = new Intent(handler.activity, MultiImagePreviewActivity.class);
                        intent.putExtra("images", handler.activity.selectedImages);
                        intent.putExtra("position", handler.index);
                        intent.putExtra("change_selected", false);
                        handler.activity.startActivity(intent);
                        if (handler.dialog.isShowing()) {
                            handler.dialog.dismiss();
                        }
                    }
                }
            } else {
                ImageActionAdapter actionListener = this.listener;
                if (actionListener != null) {
                    ShuoshuoDialogListener handler = (ShuoshuoDialogListener) actionListener;
                    handler.activity.selectedImages.remove(handler.index);
                    // The activity's image adapter redraws from the shortened list before the
                    // dialog closes.
                    handler.activity.imageAdapter.notifyDataSetInvalidated();
                    if (handler.dialog.isShowing()) {
                        handler.dialog.dismiss();
                    }
                }
            }
        } else {
            ImageActionAdapter actionListener = this.listener;
            if (actionListener != null) {
                ShuoshuoDialogListener handler = (ShuoshuoDialogListener) actionListener;
                if (handler.dialog.isShowing()) {
                    handler.dialog.dismiss();
                }
            }
        }
    }

    /**
     * Base for listeners, with empty bind hooks for the three texts so subclasses override only
     * what they need. onClick here does not call these hooks; it casts to ShuoshuoDialogListener
     * instead.
     */
    public static abstract class ImageActionAdapter implements OptionsDialog.OptionsDialogListener {

        public void onBindTitle(TextView title) {
        }

        public void onBindSubtitle(TextView subtitle) {
        }

        public void onBindContent(TextView content) {
        }

    }

}
