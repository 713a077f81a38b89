/*
 * Replaces the built-in image picker with the photo-source options dialog. The picker always
 * closes, and when a listener is set, an OptionsDialog opens on the registering activity with a
 * PhotoPickerListener that wraps that listener.
 */
package app.chat.group.create;

import android.view.View;

import app.account.handler.PhotoPickerListener;
import app.chat.ui.OptionsDialog;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

public final class ShowImagePickerClick implements View.OnClickListener {

    public final ImagePickerDialog owner;

    public ShowImagePickerClick(ImagePickerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
        ImagePickerDialog.ImagePickerListener listener = owner.listener;
        if (listener != null) {
            // The listener must be a RegisterUserBasicInfoActivity.AvatarPickListener; unlike in
            // PickImageClick, a wrong type is not caught here.
            RegisterUserBasicInfoActivity.AvatarPickListener adapter = (RegisterUserBasicInfoActivity.AvatarPickListener) listener;
            OptionsDialog optionsDialog = new OptionsDialog(adapter.activity, new PhotoPickerListener(adapter));
            optionsDialog.show();
        }

    }
}
