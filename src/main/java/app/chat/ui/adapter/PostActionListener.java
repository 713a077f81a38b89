/*
 * Routes a popup menu choice for a CircleViewHolder2 row. Choice 0 flips the checked state, 1 asks
 * for a comment on the content view, 2 deletes, 3 opens the report dialog, and any other index is
 * ignored.
 */
package app.chat.ui.adapter;

import org.prirenia.iimm.chat.bean.ActionItem;

import app.chat.ui.ActionMenuPopup;
import app.chat.ui.ChatReportDialog;

public final class PostActionListener implements ActionMenuPopup.ActionListener {
    public final CircleAdapter owner;
    public final CircleAdapter.CircleViewHolder2 holder;
    public final int position;

    public PostActionListener(CircleAdapter circleAdapter, CircleAdapter.CircleViewHolder2 circleViewHolder, int indexInGroup) {
        this.owner = circleAdapter;
        this.holder = circleViewHolder;
        this.position = indexInGroup;
    }

    @Override
    public final void onActionSelected(ActionItem item, int actionIndex) {
        CircleAdapter.CircleViewHolder2 circleViewHolder = this.holder;
        int indexInGroup = this.position;
        if (actionIndex != 0) {
            if (actionIndex != 1) {
                if (actionIndex != 2) {
                    if (actionIndex == 3) {
                        // ReportSubmitCallback is bound to the same index as the other actions.
                        new ChatReportDialog(this.owner.context, false, new ReportSubmitCallback(this.owner, indexInGroup)).show();
                    }
                } else {
                    this.owner.deleteAt(indexInGroup);
                }
            } else {
                this.owner.editContent(indexInGroup, circleViewHolder.content);
            }
        } else {
            // setChecked gets the inverse of the checkbox before toggle() flips it, so adapter
            // state and box agree. Example: a checked box sends false, then clears.
            this.owner.setChecked(indexInGroup, !circleViewHolder.baseHolder.checkBox.isChecked());
            circleViewHolder.baseHolder.checkBox.toggle();
        }
    }
}
