package com.example.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.io.InputStream;

/**
 * Stand-in for the QR scanner library's screen, decoding with zxing. There is no camera: the frame
 * the camera would show is {@link #cameraFrame} (a stand-in camera sets it), decoded when the
 * screen opens. With "is_enable_scan_from_pic" an album button lets the user pick an image to
 * decode instead. The decoded text goes back to the caller as {@link #RESULT_TEXT} with RESULT_OK.
 */
public class ScannerActivity extends Activity {
    public static final String RESULT_TEXT = "result";
    public static final int REQUEST_PICK_IMAGE = 1;
    /** What the camera sees now; null while it sees nothing. */
    public static Bitmap cameraFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        root.addView(hint);
        if (getIntent().getBooleanExtra("is_enable_scan_from_pic", false)) {
            Button album = new Button(this);
            album.setText("相册");
            album.setOnClickListener(v -> startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE));
            root.addView(album);
        }
        setContentView(root);
        if (cameraFrame != null) {
            String text = decode(cameraFrame);
            if (text != null) {
                onScanned(text);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picked = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            picked = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        String text = picked == null ? null : decode(picked);
        if (text == null) {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        onScanned(text);
    }

    /** The text of the QR code in the image, or null when it holds none. */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // the multi reader tries each set of three finder patterns; QRCodeReader misses some codes
            Result result = new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))))[0];
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    public void onScanned(String text) {
        setResult(RESULT_OK, new Intent().putExtra(RESULT_TEXT, text));
        finish();
    }
}
