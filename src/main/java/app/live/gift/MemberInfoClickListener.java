/*
 * Dismisses the member dialog and opens BasicInfoActivity for its target, passing the target's
 * user id as a string extra named "userId".
 */
package app.live.gift;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

/*
 *成员弹窗中查看资料按钮的点击监听器
 */
public class MemberInfoClickListener implements View.OnClickListener {

    //成员弹窗
    public final MemberDialog dialog;

    //构造查看用户资料监听器
    public MemberInfoClickListener(MemberDialog dialog) {
        this.dialog = dialog;
    }

    //点击查看用户资料
    @Override
    public void onClick(View v) {

        //弹窗消失
        dialog.dismiss();

        Intent intent = new Intent(dialog.getActivity(), BasicInfoActivity.class);

        intent.putExtra("userId", String.valueOf(dialog.target.getUserId()));

        // Started through the fragment, so this relies on the fragment still being attached right
        // after dismiss.
        dialog.startActivity(intent);
    }
}
