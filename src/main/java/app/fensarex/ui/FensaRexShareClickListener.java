/*
 * Click handler that deletes one group file. It closes the option dialog and shows a fresh loading
 * dialog. It then posts the access token, room id, user id and the file's share id to the
 * configured delete URL. FensaRexDeleteCallback then hides the loading dialog and, on success,
 * drops the file from the list.
 */
package app.fensarex.ui;

import android.view.View;

import java.util.HashMap;

import app.chat.ui.LoadingDialogHelper;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.ui.fensarex.FensaRexListActivity;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

/**
 * 删除群文件点击
 */
public class FensaRexShareClickListener implements View.OnClickListener {

    private final FensaRexListActivity activity;
    private final int position;

    public FensaRexShareClickListener(FensaRexListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }

        // A new helper is stored on the activity because FensaRexDeleteCallback dismisses whatever
        // helper is there.
        activity.loadingHelper = new LoadingDialogHelper(activity.context);

        activity.loadingHelper.show();
        //删除群文件
        FensaRexBean entity = activity.fileList.get(position);
        HashMap params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", activity.roomId);
        params.put("userId", activity.userId);
        params.put("shareId", entity.getShareId());
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().fensaRexDeleteUrl, params)
                .execute(new FensaRexDeleteCallback(activity, FensaRexBean.class, entity));
    }

}
