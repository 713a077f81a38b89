package app.account.handler;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

public final class CameraPermissionDialogListener implements DialogInterface.OnClickListener {

    public final RegisterUserBasicInfoActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RegisterUserBasicInfoActivity activity_local = activity;
        dialog.dismiss();
        a.k.a.b0 request = new a.k.a.b0(activity_local);
        request.a("android.permission.CAMERA");
        request.b(
                new PermissionCallback(activity_local));
    }

    public CameraPermissionDialogListener(RegisterUserBasicInfoActivity activity_) {
        activity = activity_;
    }
}
