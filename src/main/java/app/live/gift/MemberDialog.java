/*
 * A centered, full-width dialog fragment that shows a member's avatar and nickname along with an
 * action button and a profile button. Callers set the public viewer, target and listener fields
 * before showing it. onCreateDialog builds the views and wires the two buttons to
 * MemberActionClickListener and MemberInfoClickListener. onResume fills the views from target and
 * decides whether the action button shows, so viewer and target must be non-null by then.
 */
package app.live.gift;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import org.prirenia.iimm.chat.R;

import app.chat.media.AvatarLoader;

import org.prirenia.iimm.chat.ui.live.bean.Member;

/*点击用户弹出弹窗类*/
public class MemberDialog extends DialogFragment {

    //记录用户动作并处理
    public static interface MemberActionListener {

    }

    //用户动作监听
    public MemberActionListener listener;

    //成员实例
    public Member viewer;

    //目标实例
    public Member target;

    //弹窗
    public Dialog dialog;

    //动作文本
    public TextView actionView;

    //头像容器
    public ImageView avatar;

    //昵称文本
    public TextView nickName;

    //查看资料按钮
    public Button closeButton;

    /**
     * The layout is inflated with no parent, so its root layout params are not applied; the window
     * width and gravity set below decide the size.
     */
    @NonNull
    /*创建Dialog布局*/
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        /*获取LayoutInflater服务*/
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        /*膨胀布局*/
        View view = inflater.inflate(R.layout.common_dialog_layout, null, false);

        /*创建dialog并设置无标题*/
        dialog = new Dialog(getActivity(), R.style.LiveMemberDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is set directly as the content, which is why the views below are looked up on
        // it rather than through onCreateView.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);


        /*获取window设置动画*/
        Window window = dialog.getWindow();
        // Sets the window's enter and exit animations to the PopupAnimation style.
        window.setWindowAnimations(R.style.PopupAnimation);

        /*获取layout布局位置*/
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // -1 is MATCH_PARENT, so the dialog spans the screen width while staying vertically
        // centered.
        layoutParams.width = -1;
        window.setAttributes(layoutParams);

        actionView = view.findViewById(R.id.btnAction);

        avatar = view.findViewById(R.id.image);

        nickName = view.findViewById(R.id.title);

        TextView message = view.findViewById(R.id.message);

        closeButton = view.findViewById(R.id.positiveButton);

        /*点击执行成员操作*/
        actionView.setOnClickListener(new MemberActionClickListener(this));

        /*点击查看资料*/
        closeButton.setOnClickListener(new MemberInfoClickListener(this));

        return dialog;
    }


    /**
     * Runs each time the fragment resumes, so the views always reflect the current viewer and
     * target.
     */
    @Override
    public void onResume() {
        super.onResume();

        /*判断是否可对该用户操作，可则显示动作*/
        boolean showAction = viewer.getType() == 1 ? target.getUserId() != viewer.getUserId() : viewer.getType() == 2 && target.getType() == 3;

        // A type-1 viewer may act on anyone but themselves, a type-2 viewer only on type-3
        // targets, and any other viewer on nobody; for example, viewer type 2 with target type 2
        // hides the action.
        if (showAction) {
            actionView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the rest of the dialog does not
            // shift.
            actionView.setVisibility(View.INVISIBLE);
        }

        /*填充用户头像*/
        AvatarLoader.getInstance().displayAvatar(String.valueOf(target.getUserId()), avatar, false);

        /*填充昵称*/
        nickName.setText(target.getNickName());
    }
}
