package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

/**
 * A bottom list of choices: take a photo, pick from the album, cancel. Each row calls its method of
 * the listener and closes the dialog.
 */
public class OptionsDialog extends Dialog {
    public OptionsDialogListener listener;

    public interface OptionsDialogListener {
        default void onCameraClick(TextView textView) {
        }

        default void onAlbumClick(TextView textView) {
        }

        default void onCancelClick(TextView textView) {
        }

        /** The quit and dissolve form of the dialog (RoomInfoPermissionListener), which no layout shows. */
        default void onQuitGroup(TextView textView) {
        }

        default void onDissolveGroup(TextView textView) {
        }

        default void onCancel(TextView textView) {
        }
    }

    public OptionsDialog(Context context) {
        super(context);
    }

    public OptionsDialog(Context context, OptionsDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    public int getLayoutId() {
        return R.layout.dialog_options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    public void initViews() {
        TextView camera = findViewById(R.id.tv_camera);
        TextView album = findViewById(R.id.tv_album);
        TextView cancel = findViewById(R.id.tv_cancel);
        if (camera == null || listener == null) {
            return;
        }
        camera.setOnClickListener(v -> choose(() -> listener.onCameraClick(camera)));
        album.setOnClickListener(v -> choose(() -> listener.onAlbumClick(album)));
        cancel.setOnClickListener(v -> choose(() -> listener.onCancelClick(cancel)));
    }

    public void choose(Runnable action) {
        dismiss();
        action.run();
    }
}
