/*
 * Completes a confirmed moment deletion. Both outcomes close the progress dialog, and an error
 * only shows a network toast. Success deletes the message from the database, the adapter list and
 * the screen, then posts BoolConfig(true) on the EventBus. position must still index the same
 * message when the reply arrives.
 */
package app.chat.ui.adapter;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.dao.CircleMessageDao;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import app.video.BoolConfig;

public class MomentDeleteCallback extends JsonCallback<Void> {
    public final CircleAdapter adapter;
    public final PublicMessage message;
    public final int position;

    public MomentDeleteCallback(final CircleAdapter adapter, Class dataClass, final PublicMessage message, final int position) {
        super(dataClass);
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        Context context = adapter.context;
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        CircleMessageDao.getInstance().deleteMessage(message.getMessageId());
        // Removing by index shifts later rows up by one. For example, deleting position 2 of 5
        // leaves 4 rows, with the old row 3 now at 2.
        adapter.messages.remove(position);
        adapter.notifyDataSetChanged();
        JCVideoPlayer.releaseAllVideos();
        adapter.refreshEmptyState();
        // The event goes out last, after the adapter and empty state are already updated.
        EventBus.getDefault().post(new BoolConfig(true));
    }
}
