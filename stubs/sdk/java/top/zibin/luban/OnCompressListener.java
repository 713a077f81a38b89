package top.zibin.luban;

import java.io.File;

/** Stand-in for Luban's listener: told when a compression starts, ends with its file, or fails. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
