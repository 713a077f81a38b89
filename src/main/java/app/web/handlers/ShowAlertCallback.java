package app.web.handlers;

import org.prirenia.iimm.chat.ui.tool.MainAlertWebViewActivity;

public final class ShowAlertCallback implements ResultNotifier.Callback {

    public final AlertOwner owner;

    public ShowAlertCallback(AlertOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(String result) {
        MainAlertWebViewActivity.showAlert(owner.activity, result);
    }

}
