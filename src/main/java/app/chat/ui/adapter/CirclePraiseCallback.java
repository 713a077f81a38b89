/*
 * Finishes a like or unlike request for a circle message. On success it updates the message's
 * flag, praise list and count, then redraws the adapter. On failure it shows a network-error toast
 * and leaves the message untouched.
 */
package app.chat.ui.adapter;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Praise;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class CirclePraiseCallback extends JsonCallback<Void> {
    /**
     * Requested state: true means the current user's like is added, false means it is removed.
     */
    public final boolean praised;
    public final PublicMessage message;
    public final CircleAdapter owner;

    public CirclePraiseCallback(CircleAdapter circleFragment, Class cls, PublicMessage publicMessage, boolean praised) {
        super(cls);
        this.owner = circleFragment;
        this.message = publicMessage;
        this.praised = praised;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Unused local; the toast message is built from ToastUtils.resources plus a fixed suffix.
        Context context = this.owner.context;
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // The isPraise flag is set from the request alone, before the list is examined.
        this.message.setIsPraise(this.praised ? 1 : 0);
        List praises = this.message.getPraises();
        List praiseList;
        // A null list is replaced with a new ArrayList stored on the message, so the edits below
        // persist on it.
        if (praises == null) {
            praiseList = new ArrayList();
            this.message.setPraises(praiseList);
        } else {
            praiseList = praises;
        }
        int praise = this.message.getPraise();
        if (!this.praised) {
            // Unlike removes at most one entry, the first with owner.userId. The count drops only
            // when such an entry is found. Example: count 3 with a match gives 2, and with no
            // match it stays 3.
            for (int i = 0; i < praiseList.size(); i++) {
                if (this.owner.userId.equals(((Praise) praiseList.get(i)).getUserId())) {
                    praiseList.remove(i);
                    this.message.setPraise(praise - 1);
                    break;
                }
            }
        } else {
            // Like always appends a new entry with the user's id and nickname, so the count goes
            // up by one, e.g. 3 to 4.
            Praise newPraise = new Praise();
            newPraise.setUserId(this.owner.userId);
            newPraise.setNickName(this.owner.nickName);
            praiseList.add(newPraise);
            this.message.setPraise(praise + 1);
        }
        // A full redraw picks up the changed list and count.
        this.owner.notifyDataSetChanged();
    }
}
