/*
 * Lists two levels of the constants tree on one screen. Each child of "constant_id" (0 when
 * missing) that has nothing under it becomes a pickable row. Each child that has more becomes a
 * bold header (type 1), followed by its own children as rows. ConstantSectionItemClickListener
 * handles taps. A result coming back with request code 1 is handed to this screen's caller, and
 * the screen closes.
 */
package org.prirenia.iimm.chat.ui.tool;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.web.handlers.ConstantSectionItemClickListener;

import org.prirenia.iimm.chat.bean.TableConstant;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

/**
 * Picks a value of the constants tree two levels at once: each value under "constant_id" that has
 * more under it heads a section (type 1, not picked) of its own values. The pick comes back as
 * constant_id and constant_name.
 */
public class SelectConstantSectionActivity extends ActionBackActivity {
    /** How the picker lists values: 1, under the headers of their sections. */
    public static int sectionMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("constant_title"));
        List<SectionItem> items = new ArrayList<>();
        for (TableConstant constant : TableConstant.getChildren(getIntent().getIntExtra("constant_id", 0))) {
            // getMore() of 0 marks a value with nothing under it. For children A (none) and B
            // (more, holding B1 and B2), the rows are A, B in bold, B1, B2.
            if (constant.getMore() == 0) {
                items.add(new SectionItem(0, constant));
                continue;
            }
            items.add(new SectionItem(1, constant));
            // Only one level is expanded below a header. A child with more of its own still
            // appears as a plain type 0 row.
            for (TableConstant child : TableConstant.getChildren(constant.getId())) {
                items.add(new SectionItem(0, child));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<SectionItem>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ArrayAdapter writes SectionItem.toString(), the constant's name, into the row.
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Both styles are set on every call because recycled views may carry the other
                // one.
                view.setTypeface(null, getItem(position).type == 1 ? Typeface.BOLD : Typeface.NORMAL);
                return view;
            }
        });
        list.setOnItemClickListener(new ConstantSectionItemClickListener(this));
        setContentView(list);
    }

    /**
     * Never null: an empty string when no title was set, for example when the extra is missing.
     */
    public String getTitleText() {
        return getTitle() == null ? "" : getTitle().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancels and other request codes leave the screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * One list row. Type 1 is a section header and type 0 is a pickable value.
     */
    public static class SectionItem {
        public final int type;
        public final TableConstant constant;

        public SectionItem(int type, TableConstant constant) {
            this.type = type;
            this.constant = constant;
        }

        @Override
        public String toString() {
            return constant.getName();
        }
    }
}
