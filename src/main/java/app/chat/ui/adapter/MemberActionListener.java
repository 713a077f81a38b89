/*
 * Routes a popup menu choice for a circle row bound to a TextViewHolder to the matching
 * CircleAdapter method. It always uses the position captured when the listener was created.
 */
package app.chat.ui.adapter;

import org.prirenia.iimm.chat.bean.ActionItem;

import app.chat.ui.ActionMenuPopup;
import app.chat.ui.ChatReportDialog;

/**
 * Menu actions for a circle item: 0 likes or unlikes, 1 asks for a comment, 2 deletes and 3 opens
 * the report dialog. Other indices are ignored.
 */
public final class MemberActionListener implements ActionMenuPopup.ActionListener {
    public final CircleAdapter owner;
    public final CircleAdapter.TextViewHolder holder;
    public final int position;

    public MemberActionListener(CircleAdapter circleAdapter, CircleAdapter.TextViewHolder circleViewHolder, int indexInGroup) {
        this.owner = circleAdapter;
        this.holder = circleViewHolder;
        this.position = indexInGroup;
    }

    @Override
    public final void onActionSelected(ActionItem item, int actionIndex) {
        CircleAdapter.TextViewHolder circleViewHolder = this.holder;
        int indexInGroup = this.position;
        if (actionIndex != 0) {
            if (actionIndex != 1) {
                if (actionIndex != 2) {
                    // The report dialog gets a ChatReportListener bound to the same index, so the
                    // report targets whatever message is at that index when a reason is picked.
                    if (actionIndex == 3) {
                        (new ChatReportDialog(this.owner.context,
                                false, new ChatReportListener(this.owner, indexInGroup))).show();
                    }
                } else {
                    this.owner.deleteAt(indexInGroup);
                }
            } else {
                // editContent receives the holder's contentView along with the position.
                this.owner.editContent(indexInGroup, circleViewHolder.contentView);
            }
        } else {
            // The like flag is the inverse of the checkbox, read before toggle() so the box and
            // the request agree afterwards. Example: unchecked sends true, then the box becomes
            // checked.
            this.owner.praise(indexInGroup, !circleViewHolder.actionPopup.checkFirst.isChecked());
            circleViewHolder.actionPopup.checkFirst.toggle();
        }
    }
}
