/*
 * Bridges the cover bar to its SelectCoverDialog: when the bar reports a chosen cover, this
 * listener records it as the dialog's selection and forwards it to the dialog's own listener,
 * while preview and cancel events from the bar are ignored.
 */
package app.media.preview;

import org.prirenia.iimm.chat.ui.xrce.Xcoverbar;

public class CoverBarListener implements Xcoverbar.CoverListener {
    public final SelectCoverDialog dialog;

    public CoverBarListener(SelectCoverDialog selectCoverDialog) {
        this.dialog = selectCoverDialog;
    }

    @Override // org.prirenia.iimm.chat.ui.xrce.Xcoverbar.CoverListener
    public void onCoverPreview(String cover) {
    }

    @Override // org.prirenia.iimm.chat.ui.xrce.Xcoverbar.CoverListener
    public void onCoverSelected(String cover) {
        this.dialog.selected = cover;
        Xcoverbar.CoverListener coverListener = this.dialog.listener;
        if (coverListener != null) {
            coverListener.onCoverSelected(cover);
        }
    }

    @Override // org.prirenia.iimm.chat.ui.xrce.Xcoverbar.CoverListener
    public void cancel() {
    }

}
