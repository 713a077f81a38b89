package org.prirenia.iimm.chat.ui.tool;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import app.web.handlers.ConstantItemClickListener;

import org.prirenia.iimm.chat.bean.TableConstant;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

/**
 * Picks a value of the constants tree: the values under "constant_id", titled "constant_title". A
 * value with more under it opens the next level; the pick (constant_id, constant_name) is handed
 * back through every level.
 */
public class SelectConstantActivity extends ActionBackActivity {
    public List<TableConstant> constantList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("constant_title"));
        constantList = TableConstant.getChildren(getIntent().getIntExtra("constant_id", 0));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, constantList));
        list.setOnItemClickListener(new ConstantItemClickListener(this));
        setContentView(list);
    }

    public String getTitleText() {
        return getTitle() == null ? "" : getTitle().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
