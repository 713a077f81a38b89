/*
 * Finishes the delete request for one group file. On success it hides the loading dialog, removes
 * that bean from the activity's file list and redraws the list. On error it only hides the loading
 * dialog and leaves the list unchanged.
 */
package app.fensarex.ui;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import okhttp3.Call;

import app.net.callback.ArrayResultCallback;

import org.prirenia.iimm.chat.ui.fensarex.FensaRexListActivity;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

/**
 * 群文件列表删除回调
 */
public class FensaRexDeleteCallback extends ArrayResultCallback<FensaRexBean> {

    private final FensaRexListActivity activity;
    private final FensaRexBean bean;

    /**
     * clazz goes to the base callback; the delete click passes FensaRexBean.class here, and entity
     * is the bean that gets removed on success.
     */
    public FensaRexDeleteCallback(FensaRexListActivity activity, Class clazz, FensaRexBean entity) {
        super(clazz);
        this.activity = activity;
        this.bean = entity;
    }

    @Override
    public void onResponse(ArrayResult<FensaRexBean> data) {
        activity.loadingHelper.dismiss();
        activity.fileList.remove(bean);
        activity.refreshList();
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.loadingHelper.dismiss();
    }
}
