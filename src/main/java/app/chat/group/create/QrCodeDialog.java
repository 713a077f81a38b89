package app.chat.group.create;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.core.AppConstants;
import app.chat.media.AvatarLoader;
import app.scan.AlbumLauncher;
import app.ui.base.AppSession;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.view.HeadView;

/**
 * The own QR card: avatar, name and the code that a scan opens the own profile by
 * (shareUrl?action=user&tigId=userId). It can be saved to the gallery (SaveQrClick) or handed on
 * to be shared (ShareImageEventClick).
 */
public class QrCodeDialog extends Dialog {
    public final AppSession account;
    public HeadView headView;
    public Bitmap qrBitmap;

    public QrCodeDialog(Context context) {
        super(context);
        account = AppSession.getInstance(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_code);
        String userId = account.user.getUserId();
        headView = findViewById(R.id.qr_head);
        AvatarLoader.getInstance().displayAvatar(userId, headView.getHeadImage(), true);
        ((TextView) findViewById(R.id.qr_name)).setText(account.user.getNickName());
        qrBitmap = AlbumLauncher.encodeQr(AppConstants.shareBaseUrl + "?action=user&tigId=" + userId, 480);
        ((ImageView) findViewById(R.id.qr_image)).setImageBitmap(qrBitmap);
        findViewById(R.id.qr_save).setOnClickListener(new SaveQrClick(this));
        findViewById(R.id.qr_share).setOnClickListener(new ShareImageEventClick(this));
    }

    public Bitmap getQrBitmap() {
        return qrBitmap;
    }
}
