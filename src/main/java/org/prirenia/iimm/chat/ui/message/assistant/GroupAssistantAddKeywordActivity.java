/*
 * Lets the user view and edit the reply keywords of a group assistant. onCreate restores the
 * assistant detail from JSON in the intent and shows its keyword list as tags in a flow layout,
 * each with a delete button. It then wires two text watchers and a save button. The listeners each
 * receive this activity and work through its public fields, such as the keyword list, the enable
 * flags and the change marker. The tag adapter reaches the activity through its outer-instance
 * reference.
 */
package org.prirenia.iimm.chat.ui.message.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.keyword.AddKeywordFinishListener;
import app.chat.ui.keyword.DeleteKeywordListener;
import app.chat.ui.keyword.KeywordNameWatcher;
import app.chat.ui.keyword.KeywordValueWatcher;
import app.chat.ui.keyword.OnSaveClickListener;
import app.chat.ui.keyword.TagFlowItemListener;
import app.util.SkinTheme;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.assistant.GroupAssistantDetail;
import org.prirenia.iimm.chat.bean.assistant.KeyWord;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

import widget.tags.adapter.base.BaseTagAdapter;

public class GroupAssistantAddKeywordActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;


    public String roomId;

    public GroupAssistantDetail assistantDetail;

    public TagFlowLayout tagLayout;
    public KeywordTagAdapter tagAdapter;
    public EditText keywordEdit;
    public EditText replyEdit;
    public Button saveButton;
    /**
     * The empty initial list is overwritten in onCreate by the list from the parsed detail, which
     * the tag adapter then shares.
     */
    public List<KeyWord> keyWords = new ArrayList<>();

    /**
     * Both flags start true; these fields are public so the listener objects, which are given this
     * activity, can reach them.
     */
    public boolean keywordEnabled = true;
    public boolean replyEnabled = true;
    public String keyword;
    public boolean hasChanges;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_assistant_add_keyword);

        roomId = getIntent().getStringExtra("roomId");
        // fastjson yields null when the extra is absent or holds JSON null, and the check below
        // then closes the screen.
        assistantDetail = JSON.parseObject(getIntent().getStringExtra("groupAssistantDetail"), GroupAssistantDetail.class);
        if (assistantDetail == null) {
            ToastUtils.showShortToast(getString(R.string.data_error));
            finish();
            // Returning stops setup, so getKeyWords is never called on a null detail.
            return;
        }
        keyWords = assistantDetail.getKeyWords();

        // The action bar can be absent, depending on the theme, so it is checked before it is
        // hidden.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();


        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.all_add_keyword));
        findViewById(R.id.iv_title_left).setOnClickListener(new AddKeywordFinishListener(this));

        tagLayout = findViewById(R.id.tag_layout);
        tagAdapter = new KeywordTagAdapter(keyWords);
        tagLayout.setAdapter(tagAdapter);

        keywordEdit = findViewById(R.id.keyword_edit);
        replyEdit = findViewById(R.id.reply_edit);

        saveButton = findViewById(R.id.save_btn);
        // The save button takes the color of the current skin theme.
        saveButton.setBackgroundColor(SkinTheme.getTheme(context).color);
        // 标签点击监听
        tagLayout.setOnTagClickListener(new TagFlowItemListener(this));


        keywordEdit.addTextChangedListener(new KeywordNameWatcher(this));

        replyEdit.addTextChangedListener(new KeywordValueWatcher(this));

        saveButton.setOnClickListener(new OnSaveClickListener(this));
    }

    public class KeywordTagAdapter extends BaseTagAdapter<KeyWord> {
        /**
         * Qualified outer reference, so the adapter can inflate tag views with the activity as
         * their context.
         */
        public final GroupAssistantAddKeywordActivity activity = GroupAssistantAddKeywordActivity.this;

        public KeywordTagAdapter(List<KeyWord> list) {
            super(list);
        }

        @Override
        public View getView(FlowLayout parent, int position, KeyWord keyWord) {
            // Inflated with the flow layout as parent so the layout params apply, but not
            // attached; the flow layout adds the returned view itself.
            View tag = LayoutInflater.from(activity).inflate(R.layout.item_keyword_tag, parent, false);
            ((TextView) tag.findViewById(R.id.keyword_tag_text)).setText(keyWord.getKeyword());
            // Each tag's delete button gets its own listener, bound to this adapter, the tag's
            // position and its keyword, so it knows which entry it was created for.
            tag.findViewById(R.id.keyword_tag_delete).setOnClickListener(new DeleteKeywordListener(this, position, keyWord));
            return tag;
        }
    }

}
