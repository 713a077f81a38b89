/*
 * Edits the config address and keeps a history of past addresses, joined by newlines, in the
 * preferences under config_history. The input starts from the saved config_host or the built-in
 * default. save() checks and normalises the entry, moves it to the front of the history, stores
 * the history and only then asks for confirmation. dataList, configOptions and the adapter's data
 * are one list, so listeners given this activity change what the list shows.
 */
package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.ui.SimpleConfirmDialog;
import app.chat.ui.listeners.SetConfigClearListener;
import app.chat.ui.listeners.SetConfigCloseListener;
import app.chat.ui.listeners.SetConfigItemClickListener;
import app.chat.ui.listeners.SetConfigLogoutListener;
import app.util.UiUtils;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The server settings, reached from the login screen and from the settings, so no login is needed:
 * the address the config is fetched from, with the addresses used before. Saving a new address
 * logs out, empties the local database and starts again at the server-id screen
 * (SetConfigLogoutListener).
 */
public class SetConfigActivity extends BaseActivity {
    public static int requestCode = 0;
    public ArrayList<String> dataList;
    public ConfigAdapter adapter;
    public EditText configInput;
    /** The addresses offered in the list (the history). */
    public List<String> configOptions;

    /** The list of addresses used before. */
    public class ConfigAdapter extends BaseAdapter {
        /**
         * Kept by reference: the activity changes this list and then calls notifyDataSetChanged.
         */
        public List<String> data;

        public ConfigAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(data.get(position));
            return view;
        }
    }

    public SetConfigActivity() {
        this.loginRequired = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setconfig);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_set_config);
        findViewById(R.id.tv_title_left).setOnClickListener(new SetConfigCloseListener(this));
        configInput = findViewById(R.id.config_edit);
        String current = UiUtils.getStringPref(this, "config_host");
        // An empty or missing saved value falls back to the default from the string resources.
        configInput.setText(TextUtils.isEmpty(current) ? getString(R.string.config_host) : current);
        String history = UiUtils.getStringPref(this, "config_history");
        // The empty check matters because splitting an empty string gives one empty element, which
        // would show as a blank row. The copy into a new ArrayList is needed because Arrays.asList
        // is fixed-size and save() both removes and adds.
        dataList = new ArrayList<>(TextUtils.isEmpty(history) ? new ArrayList<>() : Arrays.asList(history.split("\n")));
        configOptions = dataList;
        adapter = new ConfigAdapter(dataList);
        ListView list = findViewById(R.id.config_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SetConfigItemClickListener(this));
        findViewById(R.id.config_clear).setOnClickListener(v -> {
            new SetConfigClearListener(this).onClick(v);
            configOptions = dataList;
            // Also empties the stored history, so the next visit loads an empty list.
            UiUtils.saveString(this, "config_history", "");
        });
        findViewById(R.id.config_save).setOnClickListener(v -> save());
    }

    /** Asks first: a new server means logging in again there. */
    public void save() {
        String host = configInput.getText().toString().trim();
        // The entry needs an http or https scheme, a host with no spaces or slashes, and an
        // optional path without spaces. An entry with no scheme, or with a space in it, is refused
        // with a toast.
        if (!host.matches("https?://[^\\s/]+(/\\S*)?")) {
            ToastUtils.showShortToast(getString(R.string.me_config_invalid));
            return;
        }
        // Adding the trailing slash makes an address typed with or without it a single history
        // entry, so the remove below finds the earlier one.
        if (!host.endsWith("/")) {
            host += "/";
        }
        // Removing and then inserting at index 0 moves a reused address to the top without making
        // a duplicate.
        dataList.remove(host);
        dataList.add(0, host);
        adapter.notifyDataSetChanged();
        // The history is written before the dialog opens, so it is kept even if the user cancels.
        UiUtils.saveString(this, "config_history", TextUtils.join("\n", dataList));
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
        dialog.setContent(getString(R.string.me_config_relogin), new SetConfigLogoutListener(this, host));
        dialog.show();
    }
}
