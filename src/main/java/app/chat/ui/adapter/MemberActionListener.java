package app.chat.ui.adapter;

import org.prirenia.iimm.chat.bean.ActionItem;

import app.chat.ui.ActionMenuPopup;
import app.chat.ui.ReportDialog2;

/**
 * Menu actions for a circle item: 0 toggles selection, 1 edits, 2 deletes and 3 opens the report
 * dialog. Other indices are ignored.
 */
public final class MemberActionListener implements ActionMenuPopup.ActionListener {
    public final CircleAdapter2 owner;
    public final CircleAdapter2.CircleViewHolder holder;
    public final int position;

    public MemberActionListener(CircleAdapter2 circleAdapter, CircleAdapter2.CircleViewHolder circleViewHolder, int indexInGroup) {
        this.owner = circleAdapter;
        this.holder = circleViewHolder;
        this.position = indexInGroup;
    }

    @Override
    public final void onActionSelected(ActionItem item, int actionIndex) {
        CircleAdapter2 circleAdapter = this.owner;
        CircleAdapter2.CircleViewHolder circleViewHolder = this.holder;
        int indexInGroup = this.position;
        if (actionIndex != 0) {
            if (actionIndex != 1) {
                if (actionIndex != 2) {
                    if (actionIndex == 3) {
                        (new ReportDialog2(circleAdapter.context,
                                false, new ChatReportListener(circleAdapter, indexInGroup))).show();
                    }
                } else {
                    circleAdapter.deleteAt(indexInGroup);
                }
            } else {
                circleAdapter.editContent(indexInGroup, circleViewHolder.content);
            }
        } else {
            // The adapter gets the inverted current state before the checkbox toggles, so both end
            // on the same value.
            circleAdapter.setChecked(indexInGroup, !circleViewHolder.baseHolder.checkBox.isChecked());
            circleViewHolder.baseHolder.checkBox.toggle();
        }
    }
}
