package app.media.preview;

import org.prirenia.iimm.chat.ui.xrce.Xcoverbar;

/**
 * Relays the bar's choice to the owning dialog. Preview and cancel from the bar are ignored; only
 * a selection is recorded.
 */
public class CoverBarListener implements Xcoverbar.CoverListener {
    public final SelectCoverDialog dialog;

    public CoverBarListener(SelectCoverDialog selectCoverDialog) {
        this.dialog = selectCoverDialog;
    }

    @Override // org.prirenia.iimm.chat.ui.xrce.Xcoverbar.CoverListener
    public void onCoverPreview(String str) {
    }

    @Override // org.prirenia.iimm.chat.ui.xrce.Xcoverbar.CoverListener
    public void onCoverSelected(String str) {
        // The choice is stored before the outer listener is called, so it is kept even when no
        // listener is set.
        this.dialog.selected = str;
        Xcoverbar.CoverListener coverListener = this.dialog.listener;
        if (coverListener != null) {
            coverListener.onCoverSelected(str);
        }
    }

    @Override // org.prirenia.iimm.chat.ui.xrce.Xcoverbar.CoverListener
    public void cancel() {
    }

}
