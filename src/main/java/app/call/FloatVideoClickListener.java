/*
 * Click handler whose constructor ignores its argument and whose click does nothing.
 */
package app.call;

import android.view.View;

import org.prirenia.iimm.chat.call.ImVideoCallActivity;

public class FloatVideoClickListener implements View.OnClickListener{

    public FloatVideoClickListener(ImVideoCallActivity floatVideoWindowService) {
    }

    @Override
    public void onClick(View v) {
    }
}
