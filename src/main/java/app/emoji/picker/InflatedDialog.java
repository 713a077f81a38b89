/*
 * Inflates a layout chosen by id into contentView and shows it in a cancelable AlertDialog with a
 * custom background. Callers set activity and layoutId, then call inflateContent before show.
 */
package app.emoji.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import org.prirenia.iimm.chat.R;

public abstract class InflatedDialog
{
    public Activity activity;
    public int layoutId;
    public View contentView;
    public AlertDialog alertDialog;

    public void inflateContent()
    {
        // A layoutId of 0 means there is nothing to inflate, so contentView keeps whatever it held
        // before.
        if (layoutId != 0)
        {
            contentView = activity.getLayoutInflater().inflate(layoutId, null);
        }
    }


    public InflatedDialog show()
    {
        alertDialog = new AlertDialog.Builder(activity).setView(contentView).create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialogx_message);
        alertDialog.setCancelable(true);
        alertDialog.show();
        return this;
    }
}
