/*
 * Starts FileUploadTask on submit when SendFileActivity has a file path. A null or empty filePath
 * shows the choose-file toast instead, and nothing is uploaded. No length is checked.
 */
package app.circle.business.range;

import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.range.SendFileActivity;

// 发送文件 提交按钮 事件监听器
public final class SendFileSubmitListener implements View.OnClickListener {
    public final SendFileActivity activity;

    @Override
    public final void onClick(View view) {
        if (TextUtils.isEmpty(activity.filePath)) {
            ToastUtils.showShortResToast(R.string.circle_choose_file);
            return;
        }
        activity.new FileUploadTask().execute(new Void[0]);
    }

    public SendFileSubmitListener(SendFileActivity activity) {
        this.activity = activity;
    }
}
