package app.contacts.label;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

/**
 * Handles the label-creation response. On success it stores the label locally, then sends a second
 * request that assigns the selected friends to it.
 */
public class LabelCreateWithMembersCallback extends JsonCallback<Label> {

    public final SelectLabelFriendActivity activity;
    public final List<String> friends;

    public LabelCreateWithMembersCallback(SelectLabelFriendActivity activity, Class<Label> clazz, List<String> friends) {
        super(clazz);
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public void onError(Call call, Exception e) {
        // The chain stops here, so the progress dialog must be closed now.
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<Label> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // The label is saved locally before the member update, so it is kept even if that
            // second request fails.
            LabelDao.getInstance().createLabel(result.getData());
            Label data = result.getData();
            Map<String, String> params = new HashMap<>();
            params.put("access_token", activity.coreManager.selfStatus.accessToken);
            params.put("groupId", data.getGroupId());
            List<String> idList = new ArrayList<>();
            // comma-separated list of the selected user ids
            String userIdListStr = "";
            // Builds "a,b,c": only the last id is appended without a comma. An empty friends list
            // gives "" and an empty JSON array.
            for (int i = 0; i < friends.size(); i++) {
                if (i == friends.size() - 1) {
                    userIdListStr = TextHelper.newBuilderWithString(userIdListStr).append(friends.get(i)).toString();
                } else {
                    userIdListStr = TextHelper.buildTwoStrings(TextHelper.newBuilderWithString(userIdListStr), friends.get(i), ",");
                }
                idList.add(friends.get(i));
            }
            params.put("userIdListStr", userIdListStr);
            // The server gets the comma-separated form. The JSON array, e.g. ["a","b"], is what
            // UpdateLabelCallback stores locally.
            String idListJson = JSON.toJSONString(idList);
            TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().labelUpdateUserIdListUrl, params)
                    .execute(new UpdateLabelCallback(activity, Label.class, data, idListJson));
        } else {
            // The dialog is closed only on failure. On success it stays up until
            // UpdateLabelCallback finishes.
            ProgressDialogs.dismiss();
            ToastUtils.showGenericError(this.activity);
        }
    }
}
