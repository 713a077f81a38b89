package org.prirenia.iimm.chat.view.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import org.prirenia.iimm.chat.view.photopicker.PhotoPickerActivity;
import org.prirenia.iimm.chat.view.photopicker.SelectModel;

/**
 * Opens the photo picker; the picked pictures come back as paths under "select_result".
 */
public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra("select_count_mode", model.ordinal());
    }
}
