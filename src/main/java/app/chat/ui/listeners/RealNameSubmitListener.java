/*
 * Validates the real-name form and, if it passes, sends the name, the ID number and the two
 * uploaded photo URLs to the addRealName endpoint. AddRealNameCallback handles the reply and
 * closes the progress dialog opened here.
 */
package app.chat.ui.listeners;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.net.request.HttpRequestBuilder;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.ui.me.RealNameActivity;

public class RealNameSubmitListener implements View.OnClickListener {
    public final RealNameActivity activity;

    public RealNameSubmitListener(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Continues only when UiUtils.isRapidClick returns true for this view.
        if (!UiUtils.isRapidClick(v)) return;
        //校验
        boolean check = true;
        // Checks run in the order name, ID number, photos, and only the first failing one shows a
        // toast; whitespace-only input counts as empty.
        if (TextHelper.isTrimmedTextEmpty(activity.nameInput)) {
            check = false;
            ToastUtils.showLongToast("请输入姓名");
        } else if (TextHelper.isTrimmedTextEmpty(activity.idNumberInput)) {
            check = false;
            ToastUtils.showLongToast("请输入身份证账号");
        } else if (activity.frontUrl == null || activity.backUrl == null) {
            check = false;
            ToastUtils.showLongToast("请先上传身份证照片");
        }
        if (check) {
            ProgressDialogs.show(activity);
            Map<String, String> params = new HashMap<>();
            params.put("access_token", activity.coreManager.selfStatus.accessToken);
            // Values are trimmed before sending, matching the trimmed emptiness checks above.
            params.put("name", activity.nameInput.getText().toString().trim());
            params.put("idcard", activity.idNumberInput.getText().toString().trim());
            params.put("idcardUrl", activity.frontUrl);
            params.put("idcardBackUrl", activity.backUrl);
            HttpRequestBuilder builder = new HttpRequestBuilder();
            builder.setUrl(activity.coreManager.getConfig().addRealNameUrl);
            builder.addParams(params);
            builder.build()
                    .execute(new AddRealNameCallback(activity, Void.class));

        }
    }
}
