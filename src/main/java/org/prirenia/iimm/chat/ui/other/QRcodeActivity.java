package org.prirenia.iimm.chat.ui.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.scan.AlbumLauncher;
import app.share.QrSaveListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * A QR card to scan: a group's ("roomId" and "roomName" extras; mode 1) or else the user's own
 * (mode 0), in the form the scanner reads (shareUrl?action=group|user&tigId=id). Save keeps a
 * picture of the card in the gallery.
 */
public class QRcodeActivity extends BaseActivity {
    public static int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        getTitleBar().setup();
        String roomId = getIntent().getStringExtra("roomId");
        mode = TextUtils.isEmpty(roomId) ? 0 : 1;
        String code = mode == 1 ? "?action=group&tigId=" + roomId : "?action=user&tigId=" + coreManager.user.getUserId();
        ((TextView) findViewById(R.id.qr_name)).setText(mode == 1 ? getIntent().getStringExtra("roomName") : coreManager.user.getNickName());
        ((ImageView) findViewById(R.id.qr_image)).setImageBitmap(AlbumLauncher.encodeQr(coreManager.getConfig().shareUrl + code, 480));
        findViewById(R.id.qr_save).setOnClickListener(new QrSaveListener(this));
    }
}
