package app.chat.callbacks;

import java.util.List;

import app.permission.b0;
import app.permission.e_2;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class ChatPermissionCallback implements e_2 {

    public final ChatActivity activity;

    public ChatPermissionCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> permissions, boolean never) {
        ToastUtils.showShortToast(activity.getString(R.string.i_video_no_perssion));
        if (never) {
            b0.c(activity, permissions);
        }
    }

    @Override
    public void b(List<String> permissions, boolean allGranted) {
        // Input type 2 is set only when all are granted; bottomView is reset only if present.
        if (allGranted) {
            int requestCode = ChatActivity.requestCode;
            activity.setInputType(2);
            if (activity.bottomView != null) {
                activity.bottomView.reset();
            }
        } else {
            ToastUtils.showShortToast(activity.getString(R.string.i_video_no_perssion));
        }
    }
}
