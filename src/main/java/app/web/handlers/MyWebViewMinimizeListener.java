package app.web.handlers;

import android.view.View;

import org.prirenia.iimm.chat.ui.tool.MyWebViewActivity;

public class MyWebViewMinimizeListener implements View.OnClickListener {
    public final MyWebViewActivity activity;

    public MyWebViewMinimizeListener(MyWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.moveTaskToBack(true);
    }
}
