/*
 * Shows each theme colour in SkinTheme.themes with its name and ticks the one SkinTheme.getTheme
 * returned when the screen opened. Clicks go to SkinItemClickListener, which gets this activity
 * and can reach selectedSkin and adapter through their public fields.
 */
package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import app.chat.ui.listeners.SkinItemClickListener;
import app.chat.ui.listeners.SkinStoreBackClickListener;
import app.util.SkinTheme;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

/**
 * Picks the skin colour; SkinItemClickListener keeps it (KEY_SKIN_COLOR) and restarts the main
 * screen.
 */
public class SkinStore extends ActionBackActivity {
    public boolean isSwitching;
    /**
     * Refers to the shared theme list itself, not to a copy.
     */
    public List<SkinTheme.ThemeColor> skins = SkinTheme.themes;
    public SkinTheme.ThemeColor selectedSkin;
    public BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_skin);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.me_skin);
        findViewById(R.id.tv_title_left).setOnClickListener(new SkinStoreBackClickListener(this));
        selectedSkin = SkinTheme.getTheme(this);
        ListView list = findViewById(R.id.skin_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return skins.size();
            }

            @Override
            public Object getItem(int position) {
                return skins.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_switch_skin, parent, false);
                }
                SkinTheme.ThemeColor skin = skins.get(position);
                // OR-ing in 0xFF000000 forces full opacity. A colour stored as 0x3A7BD5, with no
                // alpha byte, would otherwise draw fully transparent; it becomes 0xFF3A7BD5.
                view.findViewById(R.id.skin_color).setBackgroundColor(0xFF000000 | skin.color);
                ((TextView) view.findViewById(R.id.skin_name)).setText(skin.resId);
                // Compared by identity, so the tick shows only when selectedSkin is the very
                // object in the list. Setting selectedSkin and then calling notifyDataSetChanged
                // moves the tick.
                view.findViewById(R.id.check_mark).setVisibility(skin == selectedSkin ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SkinItemClickListener(this));
    }
}
