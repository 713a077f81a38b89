/*
 * Handles the reply to a report request from the circle message adapter. A success code shows the
 * report-success toast using the adapter's context, while other result codes and transport errors
 * show nothing.
 */
package app.chat.ui.adapter;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

/**
 * 显示操作结果
 */
public class ShowResultCallback extends JsonCallback<Void> {
    
    private final CircleMessageAdapter owner;
    
    public ShowResultCallback(CircleMessageAdapter owner, Class<Void> clazz) {
        super(clazz);
        this.owner = owner;
    }
    
    @Override
    public void onResponse(ObjectResult<Void> result) {
        // Only CODE_SUCCESS produces any feedback to the user.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(owner.context.getString(R.string.report_success));
        }
    }
    
    @Override
    public void onError(Call call, Exception e) {
        // 不显示错误提示
    }
}
