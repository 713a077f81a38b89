/*
 * Stores a SetLabelActivity as a LabelCallback implementation; the class defines no methods of its
 * own.
 */
package app.chat.friend.settings;

import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;

public class EmptyLabelDialogListener implements SetLabelActivity.LabelCallback {
    public final SetLabelActivity activity;

    public EmptyLabelDialogListener(SetLabelActivity labelActivity) {
        activity = labelActivity;
    }
}
