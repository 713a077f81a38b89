package org.prirenia.iimm.chat.ui.account;

import android.os.Bundle;
import android.widget.TextView;

import app.account.handler.ScannerCloseListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Opened by a scanned public-account or login QR code, passed as the "result" extra. For now it
 * shows the scanned text.
 */
public class PublicAccountScannerActivity extends BaseActivity {
    public String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_account_scanner);
        getTitleBar().setup();
        result = getIntent().getStringExtra("result");
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_scan_result);
        findViewById(R.id.tv_title_left).setOnClickListener(new ScannerCloseListener(this));
        ((TextView) findViewById(R.id.tv_scan_result)).setText(result);
    }
}
