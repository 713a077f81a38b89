/*
 * On a tap of the member dialog's action button, dismisses the dialog and, if it has a listener,
 * opens a MemberActionPopup at the bottom of the live-playing activity for the chosen member. The
 * listener must be a MemberTarget, which supplies the activity and the member; any other type
 * fails the cast. No popup opens unless MessageSender.isAvailable() holds, and a member of type 2
 * only produces a toast.
 */
package app.live.gift;

import android.view.Gravity;
import android.view.View;

import java.util.Objects;

import app.xmpp.MessageSender;
import app.chat.ui.MemberActionPopup;
import app.live.player.MemberTarget;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;
import org.prirenia.iimm.chat.ui.live.bean.Member;

/*
 *用户点击动作操作监听类*/
public class MemberActionClickListener implements View.OnClickListener {

    //成员弹窗
    public final MemberDialog dialog;

    //构造用户点击动作操作回调类
    public MemberActionClickListener(MemberDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismissal comes first, so the dialog closes even when the checks below lead to no action.
     */
    @Override
    public void onClick(View v) {

        /*消失弹窗*/
        dialog.dismiss();

        /*若用户动作点击监听不为空，则执行点击监听中操作*/
        if (dialog.listener != null) {

            /*获取直播间活动实例*/
            LivePlayingActivity activity = ((MemberTarget) dialog.listener).activity;

            //获取用户成员
            Member member = ((MemberTarget) dialog.listener).member;

            // Stops with an exception here if the target carries no activity, before any view of
            // it is touched.
            Objects.requireNonNull(activity);

            /*若可执行操作*/
            if (MessageSender.isAvailable()) {

                /*若当前为管理员*/
                if (member.getType() == 2) {

                    /*弹窗显示不可操作管理员*/
                    ToastUtils.showShortToast(InternationalizationHelper.getString("ALSO_ADMINNISTOR"));
                } else {

                    /*隐藏底部视图*/
                    activity.bottomBar.setVisibility(View.GONE);

                    /*创建成员操作弹窗并显示在底部*/
                    activity.memberDialog = new MemberActionPopup(activity,
                            new app.live.player.MemberActionClickListener(activity, member), activity.roomId, member);

                    // The popup is stored in activity.memberDialog, and bottomBar is hidden just
                    // before it opens; nothing in this method makes the bar visible again.
                    activity.memberDialog.showAtLocation(activity.rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        }
    }
}
