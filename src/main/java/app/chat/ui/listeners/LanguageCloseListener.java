/*
 * Close button handler that finishes the SwitchLanguage activity when tapped and does nothing
 * else.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.SwitchLanguage;

/**
 * 语言切换关闭按钮点击监听器
 */
public class LanguageCloseListener implements View.OnClickListener {
    public final SwitchLanguage language;
    
    public LanguageCloseListener(SwitchLanguage language) {
        this.language = language;
    }
    
    @Override
    public void onClick(View view) {
        language.finish();
    }
}
