package me.kareluo.imaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the image editor (doodle, text, mosaic, crop): it offers no tools, so the edited
 * image is the source as it was, written to the output path.
 */
public class IMGEditActivity extends Activity {
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    /** Opens the editor on an image; its result comes back under requestCode. */
    public static void start(Activity activity, Uri image, String outputPath, int requestCode) {
        activity.startActivityForResult(new Intent(activity, IMGEditActivity.class)
                .putExtra(EXTRA_IMAGE_URI, image).putExtra(EXTRA_IMAGE_SAVE_PATH, outputPath), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri image = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        String output = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        try (InputStream in = getContentResolver().openInputStream(image)) {
            Files.copy(in, Paths.get(output), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_SAVE_PATH, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
