package app.fensarex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.chat.ui.FilePickerDialog;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.R;

/**
 * The upload dialog of the group files: the device's files in tabs by type, several checked are
 * uploaded at once; or one picked through the system's document picker (its result, request 7,
 * comes to the activity that shows the dialog).
 */
public class FensaRexDialog extends FilePickerDialog {
    public final FensaRexDialogListener listener;
    /** The screen that shows the dialog and gets the picked file. */
    public final Activity host;

    public interface FensaRexDialogListener {
    }

    public FensaRexDialog(Context context, FensaRexDialogListener listener) {
        super((Activity) context, null, R.layout.dialog_fensarex);
        this.listener = listener;
        this.host = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fensarex_upload);
        tabs.clearOnTabSelectedListeners();
        tabs.addOnTabSelectedListener(new TabSelectionListener(this));
        findViewById(R.id.file_picker_send).setOnClickListener(new UploadSelectedFilesClickListener(this));
        findViewById(R.id.fensarex_pick).setOnClickListener(v -> host.startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 7));
        findViewById(R.id.fensarex_cancel).setOnClickListener(new CloseDialogClickListener(this));
    }

    @Override
    public void loadTab(int tab) {
        loadingView.setVisibility(View.VISIBLE);
        AsyncRunner.ResultCallback[] scans = {new DocFilesCallback(this), new ImageFilesCallback(this),
                new ScanMediaCallback(this), new ScanDocumentsCallback(this), new ApkItemCallback(this)};
        AsyncRunner.ResultCallback[] errors = {new DocumentQueryErrorCallback(this), new ImageQueryErrorCallback(this),
                new QueryErrorCallback(this), new OtherQueryErrorCallback(this), new QueryAppErrorCallback(this)};
        AsyncRunner.runInBackgroundWithErrorHandler(this, errors[tab], scans[tab]);
    }
}
