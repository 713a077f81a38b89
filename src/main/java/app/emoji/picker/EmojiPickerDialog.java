/*
 * Shows a full-screen dialog anchored to the bottom of the screen, where the user picks one of
 * sixteen preset images from a four-column grid. onCreate inflates the layout and sizes the window
 * to the screen. It then casts itself to ImagePickerDialog and stores the views, the image list
 * and the adapter in that subclass's fields. Selection, confirm, dismiss and preview clicks go to
 * DialogCallbackAdapter, PickImageClick, DismissClick and ShowImagePickerClick, and each receives
 * the same picker instance, so all of them share its state.
 */
package app.emoji.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

import app.chat.ui.adapter.ImageSelectAdapter;
import app.chat.group.create.DialogCallbackAdapter;
import app.chat.group.create.DismissClick;
import app.chat.group.create.ImagePickerDialog;
import app.chat.group.create.PickImageClick;
import app.chat.group.create.ShowImagePickerClick;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.ImgBean;

public abstract class EmojiPickerDialog extends android.app.Dialog {

    public EmojiPickerDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_fullscreen_image_picker);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window takes the full screen width and height from UiUtils, and the changed
        // attributes only take effect once they are written back with setAttributes.
        params.width = UiUtils.getScreenWidth(getContext());
        params.height = UiUtils.getScreenHeight(getContext());
        window.setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogBottomFullScreenAnimation);

        // the views and data are held by the concrete picker dialog
        ImagePickerDialog picker = (ImagePickerDialog) this;
        // The cast above throws ClassCastException unless this dialog is an ImagePickerDialog, and
        // these lookups work only because setContentView has already run.
        picker.contentLayout = picker.findViewById(R.id.content_layout);
        picker.recyclerView = picker.findViewById(R.id.recyclerView);
        picker.previewView = picker.findViewById(R.id.avatar_parent);
        picker.confirmButton = picker.findViewById(R.id.confirm_btn);

        //适配器的初使化
        picker.imageList = new ArrayList<>();
        // This adds sixteen entries with urls head1 through head16; the i + 1 makes the numbering
        // start at 1 rather than 0.
        for (int i = 0; i < 16; i++) {
            ImgBean imgBean = new ImgBean();
            imgBean.setUrl("head" + (i + 1));
            picker.imageList.add(imgBean);
        }
        int imgSize = picker.imageList.size();

        picker.adapter = new ImageSelectAdapter(picker.imageList, picker.context);

        // Four columns over sixteen entries give four full rows.
        GridLayoutManager manager = new GridLayoutManager(picker.context, 4);
        picker.recyclerView.setAdapter(picker.adapter);
        picker.recyclerView.setLayoutManager(manager);

        //设置选择图片的接口回调
        picker.adapter.listener = new DialogCallbackAdapter(picker);

        picker.confirmButton.setOnClickListener(new PickImageClick(picker));

        picker.contentLayout.setOnClickListener(new DismissClick(picker));

        picker.previewView.setOnClickListener(new ShowImagePickerClick(picker));

    }
}
