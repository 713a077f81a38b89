package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import app.puzzle.task.PuzzleCallback;
import app.puzzle.task.PuzzleUriResolveTask;

/**
 * Stand-in for EasyPhotos' puzzle screen: no puzzle editor; the system's document picker chooses
 * the finished image, whose path (resolved by PuzzleUriResolveTask) is the result under "path".
 */
public class PuzzleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            new SaveCallback(this).onCancel();
            return;
        }
        new Thread(new PuzzleUriResolveTask(this, data.getData(), new SaveCallback(this))).start();
    }

    /** Told where the puzzle was saved: onCancel() nothing, onSuccess(file) the image. */
    public static class SaveCallback implements PuzzleCallback {
        public final PuzzleActivity activity;

        public SaveCallback(PuzzleActivity activity) {
            this.activity = activity;
        }

        public void onCancel() {
            activity.runOnUiThread(activity::finish);
        }

        public void onSuccess(File file) {
            activity.runOnUiThread(() -> {
                activity.setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
                activity.finish();
            });
        }
    }
}
