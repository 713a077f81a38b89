package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Luban image compressor (not served): each image larger than ignoreBy KB that the
 * filter accepts is decoded at a power-of-two sample size whose long side stays under 1280 px and
 * written as a JPEG of quality 60 into the target directory; the others pass as they are. Runs on a
 * thread of its own and tells the listener on the main thread.
 */
public class Luban {
    public final Context context;
    public final List<File> files = new ArrayList<>();
    public int ignoreBy = 100;
    public String targetDir;
    public CompressionPredicate filter;
    public OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public Luban load(String path) {
        return load(new File(path));
    }

    public Luban ignoreBy(int kb) {
        ignoreBy = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        this.filter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        for (File file : files) {
            main.post(listener::onStart);
            // Each file gets a thread of its own, so results can arrive in any order, whereas
            // Luban runs its compressions one at a time on a serial executor.
            new Thread(() -> {
                try {
                    File out = compress(file);
                    main.post(() -> listener.onSuccess(out));
                } catch (Exception e) {
                    main.post(() -> listener.onError(e));
                }
            }).start();
        }
    }

    public static Bitmap decode(File file, BitmapFactory.Options options) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public File compress(File file) throws Exception {
        if (file.length() <= ignoreBy * 1024L || (filter != null && !filter.apply(file.getPath()))) {
            return file;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(file, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Luban picks its sample size from the aspect ratio; this stub only doubles it until the
        // long side is at most 1280, so 4000×3000 decodes at 4, giving 1000×750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(file, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + file);
        }
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        bitmap.recycle();
        return out;
    }
}
