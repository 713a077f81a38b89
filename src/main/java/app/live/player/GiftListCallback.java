/*
 * Loads the gift catalogue into the live playing screen and records two preference mappings per
 * gift, id to name and name to photo, which GiftSendCallback later reads in that order to rebuild
 * a sent gift. A non-success code shows a fixed failure toast; a network error shows the generic
 * error.
 */
package app.live.player;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;

import app.util.ToastUtils;
import app.util.UiUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;
import org.prirenia.iimm.chat.ui.live.bean.Gift;

import app.net.callback.ArrayResultCallback;

public class GiftListCallback extends ArrayResultCallback<Gift> {

    public final LivePlayingActivity activity;

    public GiftListCallback(LivePlayingActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showGenericError(activity);
    }

    @Override
    public void onResponse(ArrayResult<Gift> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            activity.gifts = (ArrayList<Gift>) result.getData();
            for (int i = 0; i < activity.gifts.size(); i++) {
                UiUtils.saveString(activity, activity.gifts.get(i).getGiftId(), activity.gifts.get(i).getName());
            }
            for (int i = 0; i < activity.gifts.size(); i++) {
                // Keys here are gift names, so if two gifts share a name the later gift's photo
                // overwrites the earlier one.
                UiUtils.saveString(activity, activity.gifts.get(i).getName(), activity.gifts.get(i).getPhoto());
            }
        } else {
            ToastUtils.showShortToast("获取礼物列表失败");
        }
    }
}
