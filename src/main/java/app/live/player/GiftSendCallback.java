/*
 * Handles the reply after the viewer sends a gift: on success it rebuilds the gift's name and
 * photo from the preferences written by GiftListCallback, so the gift list must have loaded first,
 * and feeds the result to the gift view; any non-success code is reported as low credit, and
 * network errors are ignored.
 */
package app.live.player;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.util.ToastUtils;
import app.util.UiUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;
import org.prirenia.iimm.chat.ui.live.bean.GiftItem;
import org.prirenia.iimm.chat.ui.live.bean.GiftS;

import app.net.callback.JsonCallback;

public class GiftSendCallback extends JsonCallback<GiftS> {
    public final LivePlayingActivity activity;

    public GiftSendCallback(LivePlayingActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(ObjectResult<GiftS> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            String giftId = result.getData().getGiftId();
            GiftItem giftItem = new GiftItem();
            giftItem.setGiftUi(this.activity.loginUserId);
            giftItem.setGiftUn(this.activity.loginNickName);
            // Gift name is stored under its id, photo under its name
            String name = UiUtils.getStringPref(this.activity, giftId);
            String photo = UiUtils.getStringPref(this.activity, name);
            giftItem.setName(name);
            giftItem.setPhoto(photo);
            // After this block lastGiftNames holds at most one name; the view gets a new gift only
            // when it differs from the last one, so sending the same gift again just raises the
            // count by one.
            if (!this.activity.lastGiftNames.contains(name)) {
                this.activity.lastGiftNames.clear();
                this.activity.lastGiftNames.add(name);
                this.activity.giftView.setGift(giftItem);
            }
            this.activity.giftView.addCount(1);
        } else {
            ToastUtils.showShortToast(InternationalizationHelper.getString("CREDIT_LOW"));
        }
    }

    @Override
    public void onError(Call call, Exception e) {
    }
}
