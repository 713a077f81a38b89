/*
 * Carries out the menu actions of ShareDialog for a WebViewActivity; what each callback does is
 * set by its body rather than its name. Page-level actions open local dialogs (find, page info,
 * font size, report, image list) or reload the page. Network actions post to the server with the
 * user's access token and report results through the WebView2 callback classes. onForward flips
 * the static WebViewActivity.toggled flag, so the floating-window state is shared by every
 * instance of the activity.
 */
package app.web.handlers;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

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
import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;
import org.prirenia.iimm.chat.view.window.MainWindowShowService;

public class WebView2MenuListener implements ShareDialog.ShareActions {

    public final WebViewActivity activity;

    public WebView2MenuListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        // Opens FindDialog over the WebView and asks for the soft keyboard to be visible; the
        // dialog is shown only when it has a window.
        FindDialog findDialog = new FindDialog(activity, activity.webView);
        Window window = findDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            findDialog.show();
        }
    }

    @Override
    public void onCopy() {
        // Prefers the WebView's current URL, which follows navigation inside the page.
        String url = activity.webView.getUrl();
        // Fall back to the URL the page was opened with
        new PageInfoDialog(activity.context, TextUtils.isEmpty(url) ? activity.url : url).show();
    }

    @Override
    public void onCollect() {
        // Reloads the current page.
        activity.webView.reload();
    }

    @Override
    public void onFavorite() {
        // Starts SendShuoshuoActivity with the page URL as an extra.
        Intent intent = new Intent(activity, SendShuoshuoActivity.class);
        intent.putExtra("browser_share_moments_content", activity.getWebUrl());
        activity.startActivity(intent);
    }

    @Override
    public void onNotify() {
        // The reason chosen in ReportDialog goes to WebView2ReportListener, which posts it to the
        // report endpoint.
        new ReportDialog(activity, new WebView2ReportListener(activity)).show();
    }

    @Override
    public void onReport() {
        // Copies the page URL to the system clipboard and confirms with a short toast.
        ClipboardManager cmb = (ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(activity.getWebUrl());
        ToastUtils.showShortToast(activity.getString(R.string.tip_copied_link));
    }

    @Override
    public void onSave() {
        if (activity != null) {
            activity.onSuccess();
        }
    }

    @Override
    public void onSearch() {
        // Opens FontSizeDialog on the page's WebView.
        new FontSizeDialog(activity, activity.webView).show();
    }

    @Override
    public void onForward() {
        // A floating window needs the overlay permission; without it the user gets a confirm
        // dialog and the toggle state is left unchanged.
        if (Settings.canDrawOverlays(activity)) {
            // Because the flag is static, it keeps the direction of the last toggle across
            // activity instances. True starts MainWindowShowService with the current URL and
            // closes this screen; false stops the service.
            WebViewActivity.toggled = !WebViewActivity.toggled;
            if (WebViewActivity.toggled) {
                Intent in = new Intent(activity, MainWindowShowService.class);
                in.putExtra("url", activity.getCurrentUrl());
                activity.startService(in);
                activity.finish();
            } else {
                Intent in = new Intent(activity, MainWindowShowService.class);
                activity.stopService(in);
            }
        } else {
            UiUtils.showConfirmDialog(activity, "\u60ac\u6d6e\u7a97\u6743\u9650",
                    "\u60a8\u7684\u624b\u673a\u6ca1\u6709\u6388\u4e88\u60ac\u6d6e\u7a97\u6743\u9650\uff0c\u8bf7\u5f00\u542f\u540e\u518d\u8bd5",
                    "\u73b0\u5728\u53bb\u5f00\u542f", "\u6682\u4e0d\u5f00\u542f");
        }
    }

    @Override
    public void onDelete() {
        String url = activity.webView.getUrl();
        // Falls back to getWebUrl when the WebView has no URL yet. ImageFetcher then collects the
        // page's images and hands them to WebView2ShareCallback.
        String pageUrl = TextUtils.isEmpty(url) ? activity.getWebUrl() : url;
        ImageFetcher.getInstance().loadImages(pageUrl, new WebView2ShareCallback(activity));
    }

    @Override
    public void onMore() {
        String webUrl = activity.getWebUrl();
        Map<String, String> params = new HashMap<>();
        // The request carries the access token and an "emoji" field holding a JSON array with one
        // object that describes the page URL.
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        JSONArray emojiArray = new JSONArray();
        JSONObject emojiObject = new JSONObject();
        TextHelper.putJsonFields(5, emojiObject, "type", "msg", webUrl);
        emojiObject.put("collectContent", webUrl);
        // The serialised array holds a single object with the fields set by putJsonFields,
        // collectContent set to the page URL and collectType -1.
        emojiObject.put("collectType", -1);
        emojiArray.add(emojiObject);
        params.put("emoji", JSON.toJSONString(emojiArray));
        // Posts to the configured collect URL; WebView2ResultCallback turns the outcome into a
        // toast.
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().collectUrl, params).execute(new WebView2ResultCallback(activity, Void.class));
    }
}
