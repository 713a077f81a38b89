package app.web.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import app.chat.ui.FindDialog;
import app.chat.ui.FontSizeDialog;
import app.chat.ui.PageInfoDialog;
import app.chat.ui.ReportDialog;
import app.chat.ui.ShareDialog;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

/**
 * The page menu of the in-app browser. Sharing hands the page's address on as shared text to the
 * screens that take another app's share (ACTION_SEND): to a friend or group, or to the life circle.
 */
public class WebViewMenuListener implements ShareDialog.ShareActions {
    public final WebViewActivity activity;

    public WebViewMenuListener(WebViewActivity activity) {
        this.activity = activity;
    }

    /** Find in page. */
    @Override
    public void onShare() {
        FindDialog findDialog = new FindDialog(activity, activity.webView);
        Window window = findDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(4);
            findDialog.show();
        }
    }

    /** The page's address and title. */
    @Override
    public void onCopy() {
        new PageInfoDialog(activity, activity.getCurrentUrl()).show();
    }

    /** Refresh. */
    @Override
    public void onCollect() {
        activity.webView.reload();
    }

    /** Share to the life circle. */
    @Override
    public void onFavorite() {
        shareInApp("org.prirenia.iimm.chat.ui.systemshare.ShareLifeCircleProxyActivity");
    }

    @Override
    public void onNotify() {
        new ReportDialog(activity, new ReportCallback(activity)).show();
    }

    /** Copy link. */
    @Override
    public void onReport() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", activity.getCurrentUrl()));
        ToastUtils.showShortResToast(R.string.tip_copied_link);
    }

    /** Share to another app. */
    @Override
    public void onSave() {
        activity.startActivity(Intent.createChooser(sharedText(), activity.getString(R.string.web_menu_share_other)));
    }

    /** Font size. */
    @Override
    public void onSearch() {
        new FontSizeDialog(activity, activity.webView).show();
    }

    /** The floating window needs the permission to draw over other apps. */
    @Override
    public void onForward() {
        if (!Settings.canDrawOverlays(activity)) {
            UiUtils.showDialogWithAction(activity, "悬浮窗权限", "您的手机没有授予悬浮窗权限，请开启后再试",
                    () -> activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()))));
            return;
        }
        WebViewActivity.toggled = !WebViewActivity.toggled;
    }

    /** Send to a friend or a group. */
    @Override
    public void onDelete() {
        shareInApp("org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend");
    }

    /** Collect the page. */
    @Override
    public void onMore() {
        String url = activity.getCurrentUrl();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        JSONObject item = new JSONObject();
        TextHelper.putJsonFields(5, item, "type", "msg", url);
        item.put("collectContent", url);
        item.put("collectType", -1);
        JSONArray list = new JSONArray();
        list.add(item);
        params.put("emoji", JSON.toJSONString(list));
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().collectAddUrl, params)
                .execute(new WebViewRequestCallback(activity, Void.class));
    }

    /** Hands the page's address to the app's share screen of that name, when the app has it. */
    public void shareInApp(String screen) {
        Intent intent = sharedText().setClassName(activity, screen);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            ToastUtils.showShortResToast(R.string.im_not_support_type);
            return;
        }
        activity.startActivity(intent);
    }

    /** The page's address as the text of a share. */
    public Intent sharedText() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getCurrentUrl());
    }
}
