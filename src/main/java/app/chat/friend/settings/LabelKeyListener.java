/*
 * Lets the delete key remove selected labels when the label text input is empty. The last selected
 * label takes two presses: the first marks it with selectedInBelong, and the second removes it and
 * undoes its selection elsewhere. A label with a group ID is unselected in allLabels; one without
 * a group ID is dropped from userLabels by name. The method returns false, so the key event is not
 * consumed and the input still receives it.
 */
package app.chat.friend.settings;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;

public class LabelKeyListener implements View.OnKeyListener {
    public final SetLabelActivity activity;

    public LabelKeyListener(SetLabelActivity labelActivity) {
        activity = labelActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Work is done on events other than ACTION_UP, so the up event of the same press does
            // not run a second step.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                // Only an empty input with at least one selected label qualifies, so normal
                // backspacing inside typed text is left alone.
                if (TextHelper.isTextEmpty(activity.labelInput) && activity.selectedLabels.size() > 0) {
                    Label label = activity.selectedLabels.get(activity.selectedLabels.size() - 1);
                    if (label.isSelectedInBelong()) {
                        activity.selectedLabels.remove(label);
                        if (!TextUtils.isEmpty(label.getGroupId())) {
                            for (int i = 0; i < activity.allLabels.size(); i++) {
                                if (activity.allLabels.get(i).getGroupId().equals(label.getGroupId())) {
                                    activity.allLabels.get(i).setSelected(false);
                                }
                            }
                            activity.allAdapter.notifyDataSetChanged();

                        } else {
                            // Labels without a group ID were added by name, so they are matched by
                            // group name in userLabels instead.
                            for (int i = 0; i < activity.userLabels.size(); i++) {
                                if (activity.userLabels.get(i).getGroupName().equals(label.getGroupName())) {
                                    activity.userLabels.remove(i);
                                }
                            }
                        }
                        activity.selectedAdapter.notifyDataSetChanged();
                        // The selected grid is hidden once its last label is removed.
                        if (activity.selectedLabels.size() == 0) {
                            activity.selectedGrid.setVisibility(View.GONE);
                        }
                    } else {
                        label.setSelectedInBelong(true);
                        activity.selectedAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        return false;
    }
}
