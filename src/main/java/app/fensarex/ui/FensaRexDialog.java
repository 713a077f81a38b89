package app.fensarex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import org.prirenia.iimm.chat.R;

/**
 * The upload dialog of the group files: picks a file through the system's document picker (its
 * result, request 7, comes to the activity that shows the dialog) or closes.
 */
public class FensaRexDialog extends Dialog {
    public final FensaRexDialogListener listener;
    /** The screen that shows the dialog and gets the picked file. */
    public final Activity host;

    /** A file picked for upload and its type code (-1: by its name). */
    public static class PendingFile {
        public File file;
        public int type;
    }

    public interface FensaRexDialogListener {
    }

    public FensaRexDialog(Context context, FensaRexDialogListener listener) {
        super(context);
        this.listener = listener;
        this.host = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fensarex);
        setTitle(R.string.fensarex_upload);
        findViewById(R.id.fensarex_pick).setOnClickListener(v -> host.startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 7));
        findViewById(R.id.fensarex_cancel).setOnClickListener(v -> dismiss());
    }
}
