/*
 * Applies the result of a praise or un-praise request to the local copy of a circle post, then
 * redraws the adapter. A network error only shows a short toast.
 */
package app.chat.ui.adapter;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.List;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Praise;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public class PraiseRequestCallback extends JsonCallback<Void> {
    public final boolean isPraise;
    public final PublicMessage message;
    public final CircleAdapter owner;

    public PraiseRequestCallback(CircleAdapter owner, Class clazz, PublicMessage message, boolean isPraise) {
        super(clazz);
        this.owner = owner;
        this.message = message;
        this.isPraise = isPraise;
    }

    @Override
    public void onError(Call call, Exception e) {
        Context context = this.owner.context;
        // The fixed suffix "(1002)" is appended to the localized network error text.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // The flag is set to 1 for a praise and 0 for an un-praise, and this happens only after
        // the server reply arrives.
        this.message.setIsPraise(this.isPraise ? 1 : 0);
        List<Praise> praiseList = this.message.getPraises();
        // A missing list is created and attached to the message, so later reads see the same list.
        if (praiseList == null) {
            praiseList = new ArrayList<>();
            this.message.setPraises(praiseList);
        }
        int praiseCount = this.message.getPraise();
        if (!this.isPraise) {
            int index = 0;
            while (true) {
                if (index >= praiseList.size()) {
                    break;
                } else if (this.owner.userId.equals(praiseList.get(index).getUserId())) {
                    praiseList.remove(index);
                    // The count drops only when a matching entry is found. For example, a count of
                    // 3 with the owner listed becomes 2, and without a match it stays 3.
                    praiseCount--;
                    this.message.setPraise(praiseCount);
                    break;
                } else {
                    index++;
                }
            }
        } else {
            // A praise appends an entry built from the owner's user id and nickname, and the count
            // goes from n to n + 1.
            Praise praise = new Praise();
            praise.setUserId(this.owner.userId);
            praise.setNickName(this.owner.nickName);
            praiseList.add(praise);
            this.message.setPraise(praiseCount + 1);
        }
        // Redraws every row, not just the changed post.
        this.owner.notifyDataSetChanged();
    }
}
