package com.example.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the QR scanner library's screen. There is no camera: the scanned text comes from the
 * starting intent's {@link #EXTRA_SCANNED_TEXT} or from a call to {@link #onScanned(String)}, and is
 * returned to the caller as {@link #RESULT_TEXT} with RESULT_OK.
 */
public class ScannerActivity extends Activity {
    public static final String EXTRA_SCANNED_TEXT = "scanned_text";
    public static final String RESULT_TEXT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);
        String text = getIntent().getStringExtra(EXTRA_SCANNED_TEXT);
        if (text != null) {
            onScanned(text);
        }
    }

    public void onScanned(String text) {
        setResult(RESULT_OK, new Intent().putExtra(RESULT_TEXT, text));
        finish();
    }
}
