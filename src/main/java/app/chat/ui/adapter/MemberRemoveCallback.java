/*
 * Completes a removal request. A success drops the entry at the stored index from the list and
 * asks the listener to redraw. An error shows the network-error toast.
 */
package app.chat.ui.adapter;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.List;

import okhttp3.Call;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

 public class MemberRemoveCallback extends JsonCallback<Void> {
     public final int position;
     public final List list;
     public final CircleAdapter.CircleListener listener;
     public final CircleAdapter owner;

     public MemberRemoveCallback(CircleAdapter circleAdapter, Class cls, List list, int position, CircleAdapter.CircleListener circleCommentAdapter) {
         super(cls);
         this.owner = circleAdapter;
         this.list = list;
         this.position = position;
         this.listener = circleCommentAdapter;
     }

     @Override
     public void onError(Call call, Exception exc) {
         // Context is fetched but not used by the toast call.
         Context context = this.owner.context;
         ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
     }

     @Override
     public void onResponse(ObjectResult<Void> result) {
         // Removes by index as the list stands when the reply arrives, unlike
         // CommentDeleteCallback, which removes a captured object. The index must still be in
         // range then.
         this.list.remove(this.position);
         this.listener.notifyDataSetChanged();
     }
 }
