package app.web.handlers;

import android.view.View;

import org.prirenia.iimm.chat.ui.tool.MyWebViewActivity;

public class MyWebViewCloseListener implements View.OnClickListener {
    public final MyWebViewActivity activity;

    public MyWebViewCloseListener(MyWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
