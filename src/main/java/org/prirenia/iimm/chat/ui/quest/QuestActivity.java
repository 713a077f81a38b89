package org.prirenia.iimm.chat.ui.quest;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.adapter.CheckableListAdapter;
import app.quest.DefaultQuestListener;
import app.quest.QuestFinishListener;
import app.quest.QuestSubmitListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class QuestActivity
        extends BaseActivity {

    public static final int ZERO = 0;
    public RecyclerView recyclerView;
    public CheckableListAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_payment);
        getSupportActionBar().hide();

        recyclerView = findViewById(R.id.recyclerView);

        findViewById(R.id.returnButton).setOnClickListener(new QuestFinishListener(this));

        findViewById(R.id.finishButton).setOnClickListener(new QuestSubmitListener(this));

        List<String> dataList = new ArrayList<>();
        dataList.add("1、你同意我们读取你的手机号吗？");
        dataList.add("2、你同意我们读取你正在使用的WIFI信息吗？");
        dataList.add("3、你同意我们读取你全体家人的手机关联信息吗？");
        dataList.add("4、你同意我们读取你工作单位的所有信息吗？");
        dataList.add("5、你同意我们读取你工作同事的所有信息吗？");
        dataList.add("6、你同意我们读取你使用机站信号塔的位置吗？");
        dataList.add("7、你同意我们跟踪你的通话记录吗？");
        dataList.add("8、你同意我们读取你所有电脑的信息吗？");
        dataList.add("9、你同意我们读取你更换手机号的信息吗？");
        dataList.add("10、你同意我们读取你孩子和父母的所有信息吗？");
        dataList.add("接受协议并同意安装");

        adapter = new CheckableListAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(DefaultQuestListener.INSTANCE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
