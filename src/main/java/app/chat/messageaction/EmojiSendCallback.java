package app.chat.messageaction;

import android.content.Context;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

import app.net.callback.JsonCallback;

/**
 * Reports the outcome of a JSON request whose result body is typed as Void, using only short
 * toasts. A network failure shows the localized network-error text with a fixed code appended. A
 * reply with the success code shows a success message. Any other reply shows the server's message,
 * or a generic failure text when that message is empty.
 */
public class EmojiSendCallback extends JsonCallback<Void> {

    public final MucChatContentView contentView;

    public EmojiSendCallback(MucChatContentView contentView, Class classOfT) {
        super(classOfT);
        this.contentView = contentView;
    }

    @Override
    public void onError(Call call, Exception e) {
        Context context = this.contentView.context;
        // The toast reads as the network-error string immediately followed by "(1001)", with no
        // space between them.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // Only an exact match with the library's success code counts; every other code falls to
        // the two branches below.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            Context context = this.contentView.context;
            ToastUtils.showShortResToastAgain(R.string.collect_succeed);
        } else if (!TextUtils.isEmpty(result.getResultMsg())) {
            Context context = this.contentView.context;
            ToastUtils.showShortToast(result.getResultMsg());
        } else {
            Context context = this.contentView.context;
            ToastUtils.showShortResToastAgain(R.string.tip_request_failed);
        }
    }
}
