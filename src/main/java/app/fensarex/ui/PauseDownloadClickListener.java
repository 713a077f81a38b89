/*
 * Click listener that asks the shared downloader to pause the details screen's download; pause
 * finds the bean by url among downloads started in this process.
 */
package app.fensarex.ui;

import android.view.View;

import org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails;

public class PauseDownloadClickListener implements View.OnClickListener {
    public final FensaRexDetails details;

    public PauseDownloadClickListener(FensaRexDetails details) {
        this.details=details;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FensaRexDownloader.getInstance().pause(this.details.fensaRexBean);
    }
}
