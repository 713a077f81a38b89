/*
 * Lists the languages the app offers, each by its own name. A tick marks the one whose code
 * matches the current language, which is read once at start. Picking and closing are left to
 * listener classes that get this activity and can reach languages, currentLanguage and adapter
 * through their public fields.
 */
package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import app.chat.ui.listeners.LanguageCloseListener;
import app.chat.ui.listeners.LanguageItemClickListener;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

/**
 * Picks the app's language; the choice is kept in the preferences (ChatUtils.setAppLocale).
 */
public class SwitchLanguage extends ActionBackActivity {
    /** A language the app offers: its locale code and its own name. */
    public static class Language {
        /**
         * Compared exactly with the current language, case included.
         */
        public final String code;
        public final String name;

        public Language(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * A fixed-size list from Arrays.asList: entries can be replaced but not added or removed.
     * Codes are matched exactly as written, so the traditional Chinese row is ticked only when the
     * current language is exactly TW.
     */
    public List<Language> languages = Arrays.asList(new Language("zh", "简体中文"),
            new Language("TW", "繁體中文"), new Language("en", "English"));
    public String currentLanguage;
    public BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_switch_language);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.me_language);
        findViewById(R.id.tv_title_left).setOnClickListener(new LanguageCloseListener(this));
        // Read only here, so a listener that switches the language has to update this field before
        // notifying the adapter, or the tick will not move.
        currentLanguage = ChatUtils.getCurrentLanguage(this);
        ListView list = findViewById(R.id.language_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return languages.size();
            }

            @Override
            public Object getItem(int position) {
                return languages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_switch_language, parent, false);
                }
                Language l = languages.get(position);
                ((TextView) view.findViewById(R.id.language_name)).setText(l.name);
                // When no code matches, for example for a device language outside these three, no
                // row is ticked.
                view.findViewById(R.id.check_mark).setVisibility(l.code.equals(currentLanguage) ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new LanguageItemClickListener(this));
    }
}
