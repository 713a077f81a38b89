/*
 * Shows a bottom-sheet dialog for choosing a cover. The cover bar reports picks through
 * CoverBarListener, which stores them in selected. The check button hands that selection to the
 * listener's onCoverPreview, and the close button or any dismiss ends with the listener's cancel.
 */
package app.media.preview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.xrce.Xcoverbar;

public class SelectCoverDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays null until the cover bar reports a pick, so confirming before any pick passes null.
     */
    public String selected;
    public Xcoverbar coverBar;
    public Xcoverbar.CoverListener listener;

    public SelectCoverDialog(Context context, Xcoverbar.CoverListener coverListener) {
        super(context, R.style.TrillBottomDialog);
        this.listener = coverListener;
    }

    @Override
    // android.app.Dialog
    public void dismiss() {
        super.dismiss();
        // A tap outside cancels the dialog, which goes through dismiss, so that path also reaches
        // cancel.
        if (this.listener != null) {
            this.listener.cancel();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_trill_cover);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.trill_dialog_close).setOnClickListener(this);
        findViewById(R.id.iv_custom_bq_check).setOnClickListener(this);
        this.coverBar = findViewById(R.id.trill_cover_bar);
        this.coverBar.listener = new CoverBarListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = UiUtils.getScreenWidth(getContext());
        window.setAttributes(attributes);
        // 80 is Gravity.BOTTOM, pinning the full-width window to the screen bottom.
        getWindow().setGravity(80);
        getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
    }

    @Override
    public void onClick(View view) {
        boolean confirmed = view.getId() == R.id.iv_custom_bq_check;
        // The superclass dismiss skips the override's cancel, so each click yields one listener
        // callback.
        super.dismiss();
        if (this.listener != null) {
            if (confirmed) {
                this.listener.onCoverPreview(this.selected);
            } else {
                this.listener.cancel();
            }
        }
    }

}
