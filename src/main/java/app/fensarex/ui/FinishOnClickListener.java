package app.fensarex.ui;

import android.view.View;

import org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails;

/**
 * Click handler that finishes the FensaRexDetails screen it was built with.
 */
public final class FinishOnClickListener implements View.OnClickListener {
    public final FensaRexDetails details;

    public FinishOnClickListener(FensaRexDetails fensaRexDetails) {
        this.details = fensaRexDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.details.finish();
    }
}
