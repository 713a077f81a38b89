/*
 * Carries out the share menu's actions for the web page activity. Each action reads the activity's
 * WebView or current URL, then opens a dialog, starts another screen or service, or posts a
 * request to the server. onNotify leads on to ReportSubmitListener and onDelete to
 * UploadChoiceCallback, so the report and image flows continue in those classes. onForward also
 * flips the static WebViewActivity.toggled flag, which all instances share.
 */
package app.web.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Objects;

import app.chat.ui.FindDialog;
import app.chat.ui.FontSizeDialog;
import app.chat.ui.PageInfoDialog;
import app.chat.ui.ReportDialog;
import app.chat.ui.ShareDialog;
import app.net.request.PostRequest;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.ConfigBean;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;
import org.prirenia.iimm.chat.view.window.MainWindowShowService;

/**
 * 分享菜单回调
 */
public class ShareMenuCallback implements ShareDialog.ShareActions {
    private final WebViewActivity activity;

    public ShareMenuCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        String tag = WebViewActivity.TAG;
        Objects.requireNonNull(activity);
        // Opens a find dialog on the page. It is shown only when the dialog has a window;
        // otherwise nothing happens.
        Dialog findDialog = new FindDialog(activity, activity.webView);
        Window window = findDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(4);
            findDialog.show();
        }
    }

    @Override
    public void onCopy() {
        String tag = WebViewActivity.TAG;
        Context context = activity.context;
        activity.webView.getUrl();
        // The URL the WebView reports is preferred; when that is null or empty, the activity's url
        // field is used instead.
        String url = activity.webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = activity.url;
        }
        new PageInfoDialog(context, url).show();
    }

    @Override
    public void onCollect() {
        this.activity.webView.reload();
    }

    @Override
    public void onFavorite() {
        String tag = WebViewActivity.TAG;
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, SendShuoshuoActivity.class);
        // The current URL goes to SendShuoshuoActivity under the browser_share_moments_content
        // extra.
        intent.putExtra("browser_share_moments_content", activity.getCurrentUrl());
        activity.startActivity(intent);
    }

    @Override
    public void onNotify() {
        String tag = WebViewActivity.TAG;
        Objects.requireNonNull(activity);
        // Opens the report dialog; ReportSubmitListener posts the chosen reason.
        new ReportDialog(activity, new ReportSubmitListener(activity)).show();
    }

    @Override
    public void onReport() {
        // The current URL is copied to the clipboard first, and then a toast with the
        // tip_alert_failure string is shown.
        String tag = WebViewActivity.TAG;
        ((ClipboardManager) activity.context.getSystemService("clipboard")).setText(this.activity.getCurrentUrl());
        Toast.makeText(this.activity, this.activity.getString(R.string.tip_alert_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSave() {
        if (activity != null) {
            // A null check guards the call, so with no activity nothing happens.
            activity.onSuccess();
        }
    }

    @Override
    public void onSearch() {
        String tag = WebViewActivity.TAG;
        Objects.requireNonNull(activity);
        // Opens the font size dialog bound to the page's WebView.
        new FontSizeDialog(activity, activity.webView).show();
    }

    @Override
    public void onForward() {
        String tag = WebViewActivity.TAG;

        Objects.requireNonNull(activity);
        // Without the overlay permission, nothing is toggled and a confirm dialog asks the user to
        // grant it.
        if (Settings.canDrawOverlays(activity)) {
            // 切换悬浮窗的显示状态
            WebViewActivity.toggled = !WebViewActivity.toggled;
            // The static flag is flipped before acting. When false becomes true, the floating
            // window service starts with this page's URL and this activity finishes; when true
            // becomes false, the service is stopped.
            if (WebViewActivity.toggled) {
                Intent iService = new Intent(activity, MainWindowShowService.class);
                // a page opened outside the web tab has no tab bar config: the service shows its own icon
                ConfigBean.TabBarConfig tabBar = activity.coreManager.getConfig().tabBarConfig;
                iService.putExtra("viewPath", tabBar == null ? null : tabBar.getTabBarImg());
                iService.putExtra("url", activity.getCurrentUrl());
                activity.startService(iService);
                activity.finish();
            } else {
                activity.stopService(new Intent(activity, MainWindowShowService.class));
            }
        } else {
            UiUtils.showConfirmDialog(activity, "悬浮窗权限", "您的手机没有授予悬浮窗权限，请开启后再试", "现在去开启", "暂不开启");
        }
    }

    @Override
    public void onDelete() {
        // A cached image URL skips the fetch and is passed straight to onImageChosen.
        String imageUrl = activity.cachedImageUrl;
        if (imageUrl != null) {
            WebViewActivity.onImageChosen(activity, imageUrl);
            return;
        }
        // Otherwise the page's images are loaded from the WebView URL, or from the current URL
        // when that is empty, and UploadChoiceCallback either lists them or reports an empty
        // choice.
        String url = activity.webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = activity.getCurrentUrl();
        }
        ImageFetcher.getInstance().loadImages(url, new UploadChoiceCallback(activity));
    }

    @Override
    public void onMore() {
        String tag = WebViewActivity.TAG;
        String content = activity.getCurrentUrl();
        Objects.requireNonNull(activity);
        HashMap params = new HashMap();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        // The collect request sends a one-element JSON array under the emoji parameter. Its object
        // carries the URL as collectContent, collectType -1, and whatever fields
        // TextHelper.putJsonFields adds. It is posted to collectAddUrl, and WebRequestCallback
        // receives the result.
        JSONArray items = new JSONArray();
        JSONObject item = new JSONObject();
        TextHelper.putJsonFields(5, item, "type", "msg", content);
        item.put("collectContent", content);

        item.put("collectType", -1);
        items.add(item);
        params.put("emoji", JSON.toJSONString(items));
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().collectAddUrl, params).execute(new WebRequestCallback(activity, Void.class));
    }
}
