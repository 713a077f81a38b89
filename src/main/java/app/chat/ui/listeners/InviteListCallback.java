/*
 * Raw OkHttp callback for the invite list. On HTTP 200 it parses the body as JSON, reads the data
 * array into User objects and count as the total, and passes both to InviteListResultRunnable on
 * the UI thread. Parse failures and non-200 codes are only logged, and the screen is not updated.
 */
package app.chat.ui.listeners;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.me.InviteCenterActivity;

public class InviteListCallback implements Callback {
    public final InviteCenterActivity activity;

    public InviteListCallback(InviteCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.code() == 200){
            try {
                JSONObject jsonObject = JSON.parseObject(response.body().string());
                String invited = jsonObject.getString("data");
                // fastjson's getIntValue yields 0 when count is absent.
                int totalCount = jsonObject.getIntValue("count");
                final List<User> userList = JSON.parseArray(invited, User.class);
                // Parsing runs on OkHttp's callback thread, and only the UI update is posted to
                // the main thread.
                activity.runOnUiThread(new InviteListResultRunnable(this, totalCount, userList));
            }catch (Exception e){
                e.getMessage();
                new IOException("数据解析异常").printStackTrace();
            }
        }else {
            new IOException("服务器请求异常").printStackTrace();
            // The non-200 response is closed here to release its connection.
            response.close();
        }
    }
}
