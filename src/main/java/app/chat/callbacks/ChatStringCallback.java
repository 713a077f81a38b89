/*
 * JSON callback for a String-typed result, bound to a ChatActivity; on failure it shows the
 * exception's own message as a short toast.
 */
package app.chat.callbacks;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class ChatStringCallback extends JsonCallback<String> {
    public final ChatActivity activity;

    public ChatStringCallback(ChatActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        String chatId = activity.chatId;
        String message = e.getMessage();
        Context context = activity.context;
        // The toast text is exactly what getMessage returns, and that can be null for an exception
        // built without a message.
        ToastUtils.showShortToast(e.getMessage());
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        String chatId = activity.chatId;
        if (result.getData() != null) {
            String data = result.getData();
        }
    }
}
