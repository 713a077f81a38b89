/*
 * Handles the share button on a QR dialog; its only visible effect is a short toast.
 */
package app.chat.group.create;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedDrawable;

import app.chat.core.AppConstants;

public final class ShareWeChatClick implements View.OnClickListener {
    public final QrCodeDialog owner;

    public ShareWeChatClick(QrCodeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        String url = AppConstants.shareBaseUrl;
        // owner.account.user must be non-null, because its getters are called before the toast.
        this.owner.account.user.getUserId();
        this.owner.account.user.getNickName();
        this.owner.account.user.getNickName();
        this.owner.account.user.getNickName();

        // The head image's drawable must be a RoundedDrawable; otherwise the cast throws and no
        // toast appears.
        RoundedDrawable coordinatorLayoutState = (RoundedDrawable) this.owner.headView.getHeadImage().getDrawable();
        Bitmap photo = coordinatorLayoutState.getSourceBitmap();
        Toast.makeText(owner.getContext(), "微信分享功能暂不可用", Toast.LENGTH_SHORT).show();
    }
}
