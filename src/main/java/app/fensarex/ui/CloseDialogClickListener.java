/*
 * Click handler that closes the FensaRexDialog it was built with; clicking does nothing but
 * dismiss that dialog.
 */
package app.fensarex.ui;

import android.view.View;

/**
 * 关闭对话框的动作监听器
 */
public class CloseDialogClickListener implements View.OnClickListener {

    private final FensaRexDialog fragment;

    public CloseDialogClickListener(FensaRexDialog fensaRexDialog) {
        this.fragment = fensaRexDialog;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
