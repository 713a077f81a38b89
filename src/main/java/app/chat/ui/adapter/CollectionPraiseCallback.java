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

/**
 * 点赞请求回调
 */
public class CollectionPraiseCallback extends JsonCallback<Void> {
    
    private final CircleMessageAdapter owner;
    private final PublicMessage message;
    private final boolean isPraise;
    
    /**
     * Updates the message's praise state and list only after the server succeeds. On error nothing
     * changes and a toast ending in "(1002)" is shown.
     */
    public CollectionPraiseCallback(CircleMessageAdapter owner, Class<Void> clazz, 
            PublicMessage msg, boolean isPraise) {
        super(clazz);
        this.owner = owner;
        this.message = msg;
        this.isPraise = isPraise;
    }
    
    @Override
    public void onError(Call call, Exception e) {
        Context context = owner.context;
        ToastUtils.showShortToast(context.getString(R.string.net_exception) + "(1002)");
    }
    
    @Override
    public void onResponse(ObjectResult<Void> result) {
        // The flag is set even when the unpraise loop below finds no matching entry.
        message.setIsPraise(isPraise ? 1 : 0);
        List<Praise> praiseList = message.getPraises();
        
        // A null list is replaced by a new list stored on the message, so later additions persist.
        if (praiseList == null) {
            praiseList = new ArrayList<>();
            message.setPraises(praiseList);
        }
        
        int count = message.getPraise();
        
        if (isPraise) {
            // 添加自己到点赞列表
            Praise myPraise = new Praise();
            myPraise.setUserId(owner.coreManager.user.getUserId());
            myPraise.setNickName(owner.coreManager.user.getNickName());
            praiseList.add(myPraise);
            // The stored count goes up by one, for example 4 becomes 5.
            count++;
            message.setPraise(count);
        } else {
            // 从点赞列表移除自己
            for (int i = 0; i < praiseList.size(); i++) {
                if (owner.coreManager.user.getUserId().equals(praiseList.get(i).getUserId())) {
                    praiseList.remove(i);
                    count--;
                    message.setPraise(count);
                    break;
                }
            }
        }
        
        // Refreshes the whole list, because this callback holds no row position.
        owner.notifyDataSetChanged();
    }
}
