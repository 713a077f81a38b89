/*
 * Routes a choice from a circle post's action menu to the CircleAdapter at the captured position.
 * Index 0 praises or un-praises and flips the menu's first check box, 1 comments, 2 collects, and
 * 3 opens the report dialog. Any other index does nothing.
 */
package app.chat.ui.adapter;

import app.chat.ui.ActionMenuPopup;
import app.chat.ui.ChatReportDialog;
import org.prirenia.iimm.chat.bean.ActionItem;

public final class CircleMenuItemClickListener implements ActionMenuPopup.ActionListener {
    public final CircleAdapter owner;
    public final CircleAdapter.TextViewHolder holder;
    public final int position;

    public CircleMenuItemClickListener(CircleAdapter owner, CircleAdapter.TextViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override // app.chat.ui.ActionMenuPopup.ActionListener
    public final void onActionSelected(ActionItem actionItem, int index) {
        if (index == 0) {
            // The new praise state is the inverse of the box's current state, so the toggle must
            // come after this call. For example, an unchecked box sends praise true and then
            // becomes checked.
            this.owner.praise(this.position, !this.holder.actionPopup.checkFirst.isChecked());
            this.holder.actionPopup.checkFirst.toggle();
        } else if (index == 1) {
            // The message is read from owner.messages at the captured position, so that index must
            // still be in range when the menu is used.
            this.owner.comment(this.owner.messages.get(this.position));
        } else if (index == 2) {
            this.owner.collect(this.position);
        } else if (index == 3) {
            new ChatReportDialog(this.owner.context, false, new CircleReportListener(this.owner, this.position)).show();
        }
    }
}
