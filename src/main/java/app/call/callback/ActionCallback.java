/*
 * When the confirm dialog is cancelled, clears the image memory cache through the held main
 * activity; confirming does nothing.
 */
package app.call.callback;

import app.chat.ui.ContentConfirmDialog;
import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.MainActivity;

public class ActionCallback implements ContentConfirmDialog.ConfirmDialogListener
{
    public final MainActivity mainActivity;
    public ActionCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public void onCancel() {
        UiUtils.clearImageMemoryCache(mainActivity);
    }

    @Override
    public void onConfirm() {

    }



}
