/*
 * An ImageActionAdapter for one image's action dialog. It stores the activity, the tapped image
 * index and the dialog, and overrides nothing of its own.
 */
package app.circle.business.range;

import app.chat.ui.ImageActionDialog;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

public class ShuoshuoDialogListener extends ImageActionDialog.ImageActionAdapter {
    public final SendShuoshuoActivity activity;
    public final int index;
    public final ImageActionDialog dialog;

    public ShuoshuoDialogListener(SendShuoshuoActivity activity, int index, ImageActionDialog dialog) {
        super();
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

}
