/*
 * Lets the user choose three security questions and answer them. start passes the mode and any
 * earlier questions as extras, and onCreate reads them back. It then wires the three spinners and
 * answer fields with empty adapters and their own select listeners. Finally it requests the
 * question list and hands the reply to SecurityQuestionCallback with this activity, and submitting
 * goes through SubmitQuestionsClickListener.
 */
package org.prirenia.iimm.chat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import app.chat.media.ProgressDialogs;
import app.chat.ui.adapter.QuestionAdapter;
import app.chat.ui.listeners.FirstQuestionSelectListener;
import app.chat.ui.listeners.SecondQuestionSelectListener;
import app.chat.ui.listeners.SecurityQuestionCallback;
import app.chat.ui.listeners.SecurityQuestionCloseListener;
import app.chat.ui.listeners.SubmitQuestionsClickListener;
import app.chat.ui.listeners.ThirdQuestionSelectListener;
import app.net.request.PostRequest;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.QuestionsBean;
import org.prirenia.iimm.chat.bean.SecurityQuestionBean;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Set three security questions and their answers. The server's questions are split over three
 * spinners (SecurityQuestionCallback); questions set before are selected again. Mode 1 hands the
 * answers back by EventBus, mode 2 saves them on the server.
 */
public class SecurityQuestionActivity extends BaseActivity {
    /**
     * Read from the intent extra, with 2 as the default when none is given.
     */
    public int mode;
    /** The questions set before, or empty. */
    public List<QuestionsBean> savedQuestions = new ArrayList<>();
    /**
     * One question list per spinner, each starting empty.
     */
    public List<SecurityQuestionBean.DataBean> firstQuestions = new ArrayList<>();
    public List<SecurityQuestionBean.DataBean> secondQuestions = new ArrayList<>();
    public List<SecurityQuestionBean.DataBean> thirdQuestions = new ArrayList<>();
    public QuestionAdapter firstAdapter, secondAdapter, thirdAdapter;
    public Spinner firstSpinner, secondSpinner, thirdSpinner;
    public EditText firstAnswerEdit, secondAnswerEdit, thirdAnswerEdit;
    public String firstQuestionId, secondQuestionId, thirdQuestionId;

    public static void start(Context context, int mode, List<QuestionsBean> questions) {
        Intent intent = new Intent(context, SecurityQuestionActivity.class);
        intent.putExtra("mode", mode);
        // The list travels as a JSON string and is parsed back with fastjson in onCreate.
        intent.putExtra("questions", JSON.toJSONString(questions));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        getTitleBar().setup();
        // Without a mode extra the screen runs in mode 2.
        mode = getIntent().getIntExtra("mode", 2);
        String saved = getIntent().getStringExtra("questions");
        // Without the extra, savedQuestions keeps its initial empty list rather than becoming
        // null.
        if (saved != null) {
            savedQuestions = JSON.parseArray(saved, QuestionsBean.class);
        }
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.security_question_title);
        findViewById(R.id.tv_title_left).setOnClickListener(new SecurityQuestionCloseListener(this));
        firstSpinner = findViewById(R.id.first_question_spinner);
        secondSpinner = findViewById(R.id.second_question_spinner);
        thirdSpinner = findViewById(R.id.third_question_spinner);
        firstAnswerEdit = findViewById(R.id.first_answer_edit);
        secondAnswerEdit = findViewById(R.id.second_answer_edit);
        thirdAnswerEdit = findViewById(R.id.third_answer_edit);
        // Each spinner gets its own adapter, starting empty until the question list arrives.
        firstAdapter = new QuestionAdapter(this, new ArrayList<>());
        secondAdapter = new QuestionAdapter(this, new ArrayList<>());
        thirdAdapter = new QuestionAdapter(this, new ArrayList<>());
        firstSpinner.setAdapter(firstAdapter);
        secondSpinner.setAdapter(secondAdapter);
        thirdSpinner.setAdapter(thirdAdapter);
        firstSpinner.setOnItemSelectedListener(new FirstQuestionSelectListener(this));
        secondSpinner.setOnItemSelectedListener(new SecondQuestionSelectListener(this));
        thirdSpinner.setOnItemSelectedListener(new ThirdQuestionSelectListener(this));
        findViewById(R.id.sure_btn).setOnClickListener(new SubmitQuestionsClickListener(this));

        // The progress dialog opens before the question list request, which carries only the
        // access token.
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().questionListUrl)
                .putParam("access_token", coreManager.selfStatus.accessToken)
                .build().execute(new SecurityQuestionCallback(this, SecurityQuestionBean.DataBean.class));
    }
}
