package app.chat.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.List;

import app.net.callback.ArrayResultCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.circle.CircleMessage;
import org.prirenia.iimm.chat.db.dao.CircleMessageDao;

/**
 * Keeps the moments posts of userId that the server sent, for the owner (the logged-in user).
 * ChatUtils.syncCircleMessages has deleted the old copies before the request.
 */
public class CircleMessageCallback extends ArrayResultCallback<CircleMessage> {
    public final Context context;
    public final String userId;
    public final String ownerId;

    public CircleMessageCallback(Class<CircleMessage> clazz, Context context, String userId, String ownerId) {
        super(clazz);
        this.context = context;
        this.userId = userId;
        this.ownerId = ownerId;
    }

    @Override
    public void onResponse(ArrayResult<CircleMessage> result) {
        List<CircleMessage> messages = result.getData();
        if (result.getResultCode() != Result.CODE_SUCCESS || messages == null) {
            return;
        }
        CircleMessageDao dao = CircleMessageDao.getInstance();
        for (CircleMessage message : messages) {
            message.setOwnerId(ownerId);
            if (TextUtils.isEmpty(message.getUserId())) {
                message.setUserId(userId);
            }
            try {
                dao.circleDao.create(message);
            } catch (Exception e) {
                Log.e("CircleMessageCallback", "save " + message.getMessageId(), e);
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        // The posts are fetched again the next time this friend's status changes.
        Log.w("CircleMessageCallback", "circle messages of " + userId + " not loaded", e);
    }
}
