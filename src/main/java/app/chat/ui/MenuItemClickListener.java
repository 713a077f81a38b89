/*
 * Handles a tap on a service-account menu row shown in a popup from ChatBottomView. If the row has
 * a menu id, a URL is built from the configured apiUrl, that id and the user's access token, and
 * posted on the default EventBus as a ChatMessage. If it has none, WebViewActivity opens with the
 * row's own URL, and the token is appended only when that URL's host matches apiUrl's host.
 */
package app.chat.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.PublicMenu;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;
import org.prirenia.iimm.chat.view.ChatBottomView;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import app.ui.base.AppSession;
import app.util.text.TextHelper;

/**
 * 服务号菜单点击监听方法
 */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final List menus;
    public final PopupWindow popup;
    public final ChatBottomView bottomView;

    public MenuItemClickListener(ChatBottomView view, List list, PopupWindow popupWindow) {
        bottomView = view;
        menus = list;
        popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list is a raw type, so every element must be a PublicMenu.MenuListBean, or this cast
        // throws ClassCastException.
        PublicMenu.MenuListBean menu = (PublicMenu.MenuListBean) menus.get(position);

        String url = ((PublicMenu.MenuListBean) menus.get(position)).getUrl();

        if (!TextUtils.isEmpty(menu.getMenuId())) {
            // 有菜单 id 时通过事件打开菜单地址
            String openAppUrl = AppSession.getConfig(MyApplication.instance).apiUrl + menu.getMenuId() + "?access_token=" + AppSession.getSelfStatus(bottomView.getContext()).accessToken;

            ChatMessage message = new ChatMessage(openAppUrl);
            EventBus.getDefault().post(message);
            // Only this branch closes the popup, and it returns at once.
            popup.dismiss();
            return;
        } else {
            Intent intent = new Intent(bottomView.getContext(), WebViewActivity.class);
            String target = url;
            if (isAppServerUrl(url)) {
                target = TextHelper.appendToBuilder(url, "?access_token=").append(AppSession.getSelfStatus(bottomView.getContext()).accessToken).toString();
            }
            intent.putExtra("url", target);
            bottomView.getContext().startActivity(intent);
        }
    }

    /**
     * Hosts are compared ignoring case. An empty URL, an empty apiUrl, or a URL with no parsable
     * host gives false, so no token is added.
     */
    private static boolean isAppServerUrl(String url) {
        String base = AppSession.getConfig(MyApplication.instance).apiUrl;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(base)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(base).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }
}
