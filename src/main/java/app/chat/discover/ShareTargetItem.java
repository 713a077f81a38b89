package app.chat.discover;

import app.chat.ui.ActionSheetDialog;

import org.prirenia.iimm.chat.bean.Friend;

/**
 * Only carries the fragment, the chosen friend and its list position for one action sheet entry.
 */
public class ShareTargetItem implements ActionSheetDialog.OnSheetItemClickListener {
    public final MessageSearchFragment fragment;
    public final Friend friend;
    public final int position;

    public ShareTargetItem(MessageSearchFragment fragment, Friend friend, int position) {
        this.fragment = fragment;
        this.friend = friend;
        this.position = position;
    }
}
