/*
 * Applies a confirmed language choice: it sets the app locale, sends a broadcast, then reloads
 * currentLanguage and invalidates the list so the selection mark follows the change.
 */
package app.chat.ui.listeners;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.chat.ui.ContentConfirmDialog;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.me.SwitchLanguage;

/**
 * 语言切换确认回调
 */
public class LanguageSwitchConfirmCallback implements ContentConfirmDialog.ConfirmDialogListener {
    public final SwitchLanguage language;
    public final String languageCode;
    
    public LanguageSwitchConfirmCallback(SwitchLanguage language, String languageCode) {
        this.language = language;
        this.languageCode = languageCode;
    }
    
    /**
     * The language is applied in onConfirm. onCancel does nothing.
     */
    @Override
    public void onConfirm() {
        // 设置新的语言
        ChatUtils.setAppLocale(language.context, languageCode);
        Context context = language.context;
        // This second setAppLocale call uses whatever loadLanguage returns for the context, with
        // "zh" as its second argument; since it runs last, its result is the locale left in
        // effect.
        ChatUtils.setAppLocale(context, ChatUtils.loadLanguage(context, "zh"));

        // 发送广播以便其他界面能够响应语言变化
        Intent intent = new Intent("org.prirenia.iimm.chat.action.broadcasttest.startActivity");
        intent.setComponent(new ComponentName("org.prirenia.iimm.chat", ""));
        // The broadcast goes out through the activity itself.
        language.sendBroadcast(intent);

        // 更新当前选中语言并刷新界面
        language.currentLanguage = ChatUtils.getCurrentLanguage(language);
        language.adapter.notifyDataSetInvalidated();
    }
    
    @Override
    public void onCancel() {
    }
}
