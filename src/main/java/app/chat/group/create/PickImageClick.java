/*
 * Turns the picked built-in image into the new avatar. The selected item's url is used as a
 * drawable resource name, saveDrawableToFile saves that drawable as a PNG, and the file is handed
 * to the registering activity and shown in its avatar view.
 */
package app.chat.group.create;

import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

public final class PickImageClick implements View.OnClickListener {

    public final ImagePickerDialog owner;

    public PickImageClick(ImagePickerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Everything runs inside one try, so any failure, for example a selectedIndex of -1, ends
        // the tap silently with the picker left open.
        try {
            String imageName = owner.imageList.get(owner.selectedIndex).getUrl();
            int resId = owner.context.getResources().getIdentifier(imageName, "drawable", owner.context.getPackageName());
            // getIdentifier returns 0 for an unknown name, and then nothing is saved.
            if (resId != 0) {
                File file = owner.saveDrawableToFile(owner.context, resId, imageName);
                owner.savedFile = file;
                ImagePickerDialog.ImagePickerListener listener = owner.listener;
                if (listener != null) {
                    RegisterUserBasicInfoActivity.AvatarPickListener adapter = (RegisterUserBasicInfoActivity.AvatarPickListener) listener;
                    adapter.activity.avatarFile = file;
                    // Marks that the activity now has a new avatar file.
                    adapter.activity.avatarChanged = true;
                    Glide.with(adapter.activity).load(file).into(adapter.activity.avatarView);
                    adapter.dialog.dismiss();
                }

            }
        } catch (Exception ignored) {
        }
    }
}
