/*
 * Serves the camera and album choices of the avatar options dialog. It reaches the registration
 * activity through the avatar click listener's outer field, and cancel does nothing.
 */
package app.account.handler;

import android.widget.TextView;

import java.io.File;
import java.util.UUID;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

import app.chat.ui.OptionsDialog;
import app.util.ImageIntents;

public class PhotoPickerListener implements OptionsDialog.OptionsDialogListener {

    public final RegisterUserBasicInfoActivity.AvatarClickListener callback;

    public PhotoPickerListener(RegisterUserBasicInfoActivity.AvatarClickListener avatarListener) {
        callback = avatarListener;
    }

    @Override
    public void onCancelClick(TextView textView) {
    }

    @Override
    public void onCameraClick(TextView textView) {
        RegisterUserBasicInfoActivity activity = callback.outer;
        String dir = MyApplication.instance.externalPicturesPath;
        // Each photo gets a fresh random file name in the external pictures folder, so an earlier
        // capture is never overwritten.
        String path = MyApplication.instance.externalPicturesPath + File.separator + UUID.randomUUID().toString() + ".jpg";
        // mkdirs also creates missing parent folders and leaves an existing folder as it is; its
        // return value is not checked.
        new File(dir).mkdirs();
        // The URI is stored in photoUri in the same expression that passes it to the camera, so
        // the activity already holds it when the REQUEST_CAMERA result arrives.
        ImageIntents.startCamera(activity, activity.photoUri = ImageIntents.getFileUri(activity, new File(path)), RegisterUserBasicInfoActivity.REQUEST_CAMERA);
    }

    @Override
    public void onAlbumClick(TextView textView) {
        RegisterUserBasicInfoActivity activity = callback.outer;
        ImageIntents.pickImageFromGallery(activity, RegisterUserBasicInfoActivity.REQUEST_ALBUM);
    }
}
