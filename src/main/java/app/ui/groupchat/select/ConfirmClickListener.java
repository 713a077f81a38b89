/*
 * Handles the confirm tap on the contact-selection screen in one of two modes. In result mode it
 * posts a MemberFlagState event carrying the enabled flag and the selected ids over EventBus.
 * Otherwise it builds a room name from the current user's nickname and the picked members' display
 * names, passes it through buildGroupName, and starts room creation. With a fixed member at least
 * one pick is required and every pick is named. Without one at least two picks are required and
 * only the first two are named.
 */
package app.ui.groupchat.select;

import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import app.call.MemberFlagState;
import app.xmpp.MessageSender;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public class ConfirmClickListener implements View.OnClickListener {
    public final SelectContactsActivity activity;

    public ConfirmClickListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isResultMode) {
            // An empty selection only shows a toast; no event is posted.
            if (activity.selectedUserIds.size() == 0) {
                ToastUtils.showShortToast(activity.getString(R.string.select_contacts_none));
            } else {
                EventBus.getDefault().post(new MemberFlagState(activity.enabled, activity.selectedUserIds));
            }
        } else {
            // Runs on every tap outside result mode, before either count check, so it runs even
            // when the tap then fails validation.
            MessageSender.prepare();
            if (activity.hasFixedMember) {// 是否包含固定的联系人
                if (activity.selectedUserIds.size() <= 0) {
                    ToastUtils.showShortToast(activity.getString(R.string.select_contacts_at_least_one));
                } else {
                    // Seeds the name with the user's nickname and the owner's name, each followed
                    // by the 、 separator, ahead of the picked members.
                    String roomName = TextHelper.buildTwoStrings(new StringBuilder().append(activity.coreManager.user.getNickName()).append("、"),
                            activity.ownerName, "、");
                    for (int i = 0; i < activity.selectedUserIds.size(); i++) {
                        String name = "";
                        // Scans all members for the picked id and prefers the remark name over the
                        // nickname. If no member matches, the name stays empty but is still joined
                        // in.
                        for (int j = 0; j < activity.allMembers.size(); j++) {
                            if (activity.allMembers.get(j).getUserId().equals(activity.selectedUserIds.get(i))) {
                                if (!TextUtils.isEmpty(activity.allMembers.get(j).getRemarkName())) {
                                    name = activity.allMembers.get(j).getRemarkName();
                                } else {
                                    name = activity.allMembers.get(j).getNickName();
                                }
                            }
                        }
                        // The last name gets no trailing separator. For example, picks A and B
                        // give "Me、Owner、A、B".
                        if (i == activity.selectedUserIds.size() - 1) {
                            roomName = TextHelper.concatTwoStrings(roomName, name);
                        } else {
                            roomName = TextHelper.concatThreeStrings(roomName, name, "、");
                        }
                    }
                    roomName = SelectContactsActivity.buildGroupName(activity, roomName);
                    // Passes an empty description, unlike the branch without a fixed member, which
                    // passes a placeholder text.
                    SelectContactsActivity.startCreateRoom(activity, roomName, "", 0,
                            1, 0, 1, 1);
                }
            } else {// 不含有固定的人员
                if (activity.selectedUserIds.size() < 2) {
                    ToastUtils.showShortToast(activity.getString(R.string.select_contacts_at_least_two));
                } else {
                    String roomName = activity.coreManager.user.getNickName() + "、";
                    // Caps the names at two. For example, five picks A to E give "Me、A、B", while
                    // two picks give the same "Me、A、B" form.
                    int amount = (activity.selectedUserIds.size() <= 2) ? activity.selectedUserIds.size() : 2;
                    for (int i = 0; i < amount; i++) {
                        String name = "";
                        for (int j = 0; j < activity.allMembers.size(); j++) {
                            if (activity.allMembers.get(j).getUserId().equals(activity.selectedUserIds.get(i))) {
                                if (!TextUtils.isEmpty(activity.allMembers.get(j).getRemarkName())) {
                                    name = activity.allMembers.get(j).getRemarkName();
                                } else {
                                    name = activity.allMembers.get(j).getNickName();
                                }
                            }
                        }
                        if (i == amount - 1) {
                            roomName = TextHelper.concatTwoStrings(roomName, name);
                        } else {
                            roomName = TextHelper.concatThreeStrings(roomName, name, "、");
                        }
                    }
                    roomName = SelectContactsActivity.buildGroupName(activity, roomName);
                    SelectContactsActivity.startCreateRoom(activity, roomName,
                            "暂无描述", 0, 1, 0, 1, 1);
                }
            }
        }
    }
}
