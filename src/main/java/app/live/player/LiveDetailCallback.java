/*
 * Fills the live playing screen with the room detail once it arrives: only a success code with
 * non-null data is applied, storing the detail on the activity and showing the owner's avatar and
 * nickname in both the header and the info panel; other replies and errors leave the screen
 * untouched.
 */
package app.live.player;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.AvatarLoader;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;
import org.prirenia.iimm.chat.ui.live.bean.Detail;

import app.net.callback.JsonCallback;

public class LiveDetailCallback extends JsonCallback<Detail> {
    public final LivePlayingActivity activity;

    public LiveDetailCallback(LivePlayingActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(ObjectResult<Detail> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
            this.activity.detail = result.getData();
            // The owner id is numeric in the detail and is passed to the avatar loader as a
            // string.
            AvatarLoader.getInstance().displayAvatar(String.valueOf(this.activity.detail.getUserId()), this.activity.avatarView, false);
            this.activity.nickNameView.setText(this.activity.detail.getNickName());
            AvatarLoader.getInstance().displayAvatar(String.valueOf(this.activity.detail.getUserId()), this.activity.infoAvatarView, false);
            this.activity.infoNickNameView.setText(this.activity.detail.getNickName());
        }
    }

    @Override
    public void onError(Call call, Exception e) {
    }
}
