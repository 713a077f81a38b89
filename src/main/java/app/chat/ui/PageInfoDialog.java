/*
 * An AlertDialog built entirely in its constructor: the page-info title, the given url as its
 * message, and one positive button handled by a DialogDismissListener.
 */
package app.chat.ui;

import android.app.AlertDialog;
import android.content.Context;

import app.util.DialogDismissListener;

import org.prirenia.iimm.chat.R;

/** Shows the address of the page in the browser. */
public class PageInfoDialog extends AlertDialog {

    public PageInfoDialog(Context context, String url) {
        super(context);
        setTitle(R.string.web_menu_page_info);
        setMessage(url);
        // The button label comes from the context's resources, not the dialog's.
        setButton(BUTTON_POSITIVE, context.getString(R.string.sure), new DialogDismissListener());
    }
}
