/*
 * Handles a tap on a language row by asking for confirmation first; the chosen code goes to
 * LanguageSwitchConfirmCallback, which applies it only if the user confirms.
 */
package app.chat.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.chat.ui.ContentConfirmDialog;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.SwitchLanguage;

public class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final SwitchLanguage activity;
    
    public LanguageItemClickListener(SwitchLanguage activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.languages, so the adapter must list languages in that same
        // order.
        String languageCode = activity.languages.get(position).code;
        
        // 显示确认对话框
        ContentConfirmDialog dialog = new ContentConfirmDialog(activity);
        dialog.setSimpleContent(null, activity.getString(R.string.push_lang_change), 
                new LanguageSwitchConfirmCallback(activity, languageCode));
        dialog.show();
    }
}
