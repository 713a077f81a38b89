package app.call;

import android.view.View;

import org.prirenia.iimm.chat.call.FloatVideoWindowService;

public class FloatVideoClickListener implements View.OnClickListener{

    public FloatVideoClickListener(FloatVideoWindowService floatVideoWindowService) {
    }

    @Override
    public void onClick(View v) {
    }
}
