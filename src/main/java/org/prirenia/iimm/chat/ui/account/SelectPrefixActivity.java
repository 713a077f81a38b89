/*
 * Shows country and region dialling prefixes grouped by initial letter and returns the chosen
 * number to the caller. onCreate wires the side bar, search box and list, binds a PrefixAdapter to
 * the shared prefixList, and hands loading to AsyncRunner with a PrefixListLoadCallback built on
 * this activity. groupAndMoveChinaFirst sorts raw Prefix items into IndexEntry rows and pins one
 * China entry at row 0, which the adapter labels as common use. searchMode and adapter.prefixes
 * decide which list shows and whether letter headers appear, and a row tap finishes with result
 * code 110.
 */
package org.prirenia.iimm.chat.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.account.handler.PrefixListLoadCallback;
import app.account.handler.SearchPrefixTextWatcher;
import app.account.handler.SelectPrefixCloseListener;
import app.account.handler.SideBarLetterListener;
import app.chat.model.IndexEntry;
import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Prefix;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * 选择国家/地区区号列表
 */
public class SelectPrefixActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Row index of the pinned entry, which is kept out of the letter groups.
     */
    public static final int ZERO = 0;
    public static int baseFlag;

    public PrefixAdapter adapter;
    public List<IndexEntry<Prefix>> prefixList = new ArrayList<>();
    public SideBar sideBar;
    public TextView letterHintView;
    public EditText searchEdit;
    public ListView listView;
    public Map<String, Integer> existMap;

    /**
     * While true, getView hides every letter header and the back button ends search instead of
     * closing the screen.
     */
    public boolean searchMode = false;

    /**
     * loginRequired is already false before BaseActivity.onCreate runs.
     */
    public SelectPrefixActivity() {
        this.loginRequired = false;
    }

    /**
     * 按首字母排序分组，并把“中国”放在列表的最上端。
     */
    public final List<IndexEntry<Prefix>> groupAndMoveChinaFirst(List<Prefix> prefixes, Map<String, Integer> existMap) {
        // Grouping keys on getCountry(), even when an "en" locale displays getEnName().
        List<IndexEntry<Prefix>> prefixList = ChatUtils.sortByInitial(prefixes, existMap,(prefix)->prefix.getCountry());

        IndexEntry<Prefix> prefixChina = null;
        // Only the first country name containing "中国" moves to the front. The break right after
        // remove stops the loop before its iterator advances over the changed list. If nothing
        // matches, the sorted order stays as it is.
        for (IndexEntry<Prefix> prefixIndexEntry : prefixList) {
            if (prefixIndexEntry.value.getCountry().contains("中国")) {
                prefixList.remove(prefixIndexEntry);
                prefixChina = prefixIndexEntry;
                break;
            }
        }
        if (prefixChina != null) {
            prefixList.add(0, prefixChina);
        }

        return prefixList;
    }

    @Override
    public void onClick(View v) {
        if(!UiUtils.isRapidClick(v)){
            return;
        }

        if(v.getId()== R.id.tv_title_left){
            // 搜索模式下先退出搜索，恢复完整列表
            if(searchMode){
                searchMode=false;
                adapter.prefixes=prefixList;
                adapter.notifyDataSetChanged();
            }else{
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_prefix_select);

        getTitleBar().setup();
        ((ImageView) findViewById(R.id.titleRightImage)).setImageResource(R.drawable.icon_close_default);
        findViewById(R.id.titleRightImage).setOnClickListener(new SelectPrefixCloseListener(this));
        ((TextView) findViewById(R.id.titleCenterTextView)).setText(getString(R.string.label_select_region));

        sideBar =  findViewById(R.id.sidrbar);
        letterHintView =  findViewById(R.id.dialog);
        sideBar.setTextView(letterHintView);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        searchEdit = findViewById(R.id.edt_search);
        searchEdit.addTextChangedListener(new SearchPrefixTextWatcher(this));
        listView = findViewById(R.id.country_list);

        // Assigned before loading starts, so existMap is non-null whenever the
        // PrefixListLoadCallback, which holds this activity, runs; the side bar gets the same
        // instance.
        existMap = new HashMap<>();
        // 后台加载区号列表
        AsyncRunner.runInBackground(this, new PrefixListLoadCallback(this));

        sideBar.setExistMap(existMap);
        // The adapter uses prefixList itself, not a copy.
        adapter = new PrefixAdapter(prefixList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapter.prefixes is the filtered list while searching, so position picks the tapped
        // row's own prefix, which is returned as an int under "MOBILE_PREFIX".
        int prefix = adapter.prefixes.get(position).value.getPrefix();
        Intent intent = new Intent();
        intent.putExtra("MOBILE_PREFIX", prefix);
        setResult(110, intent);
        finish();
    }

    public class PrefixAdapter extends BaseAdapter implements SectionIndexer {
        public List<IndexEntry<Prefix>> prefixes;

        public PrefixAdapter(List<IndexEntry<Prefix>> _prefixes) {
            this.prefixes = _prefixes;
        }

        @Override
        public int getCount() {
            if(prefixes ==null){
                return 0;
            }
            return prefixes.size();
        }

        @Override
        public Object getItem(int position) {
            return prefixes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are inflated only when nothing is recycled. A recycled row keeps its holder and
            // its old visibility, so each branch below sets letterView visibility again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_country_prefix_layout, null);

                holder.nameView =  convertView.findViewById(R.id.country_name);
                holder.letterView = convertView.findViewById(R.id.first_word);
                holder.codeView = convertView.findViewById(R.id.country_prefix);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.codeView.setText(TextHelper.newBuilderWithString("+").append(prefixes.get(position).value.getPrefix()).toString());

            // Only an "en" default locale shows getEnName().
            if (Locale.getDefault().getLanguage().equals("en")) {
                holder.nameView.setText(prefixes.get(position).value.getEnName());
            } else {
                holder.nameView.setText(prefixes.get(position).value.getCountry());
            }

            if (position == ZERO) {
                if (!searchMode) {
                    holder.letterView.setVisibility(View.VISIBLE);
                    holder.letterView.setText(R.string.comm_use);
                } else {
                    holder.letterView.setVisibility(View.GONE);
                    holder.letterView.setText(R.string.comm_use);
                }
            } else {
                // A row after the first shows a header only when its indexLetter differs from the
                // row above. For letters [中, A, A, B], rows 1 and 3 show A and B, and row 2 hides
                // its header.
                if (prefixes.get(position - 1).indexLetter.equals(prefixes.get(position).indexLetter)) {
                    holder.letterView.setVisibility(View.GONE);
                } else {
                    if (!searchMode) {
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setText(prefixes.get(position).indexLetter);
                    } else {
                        holder.letterView.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // sectionIndex is compared as a char code with each row's upper-cased first letter.
            // Row 0 is skipped so a side-bar letter lands on its group, not the pinned row: 'B'
            // (66) gives the first later row starting with B, or -1 if there is none.
            for (int i = 0; i < getCount(); i++) {
                if (ZERO == i) {
                    continue;
                }
                String l = prefixes.get(i).indexLetter;
                char firstChar = l.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // This is not upper-cased, unlike the lookup in getPositionForSection.
            return prefixes.get(position).indexLetter.charAt(0);
        }

        public class ViewHolder {
            public TextView nameView;
            public TextView letterView;
            public TextView codeView;
        }
    }
}
