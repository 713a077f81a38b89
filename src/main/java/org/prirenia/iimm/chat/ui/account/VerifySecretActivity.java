/*
 * Lets a user pick one of their security questions and send an answer to the server during
 * password recovery. onCreate parses the question list from the "datas" extra into questions and
 * binds it to a spinner. onClick checks the account name and answer, shows a progress dialog, and
 * posts userName, qid and answer to verifyAnswerApi, leaving the Boolean reply to
 * VerifyAnswerCallback.
 */
package org.prirenia.iimm.chat.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.account.handler.VerifyAnswerCallback;
import app.account.handler.VerifySecretCloseListener;
import app.account.handler.VerifySecretSpinnerListener;
import app.chat.media.ProgressDialogs;
import app.chat.ui.adapter.QuestionAdapter;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.SecurityQuestionBean;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * 验证密保答案页面
 */
public class VerifySecretActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatSpinner questionSpinner;
    public EditText answerEdit;
    public TextView submitView;

    public String userName;
    public int type;

    /**
     * Sent as "qid"; no method in this class assigns it.
     */
    public String questionId;
    public QuestionAdapter questionAdapter;
    public List<SecurityQuestionBean.DataBean> questions = new ArrayList<>();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next_step) {
            boolean commit = true;
            // The checks run in order and only the first failure is shown. The answer is trimmed
            // both for the empty check and for the value that is sent.
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showShortToast(getString(R.string.input_account_empty));
                commit = false;
            } else if (TextHelper.isTrimmedTextEmpty(answerEdit)) {
                ToastUtils.showShortToast(getString(R.string.input_answer_empty));
                commit = false;
            }
            if (commit) {
                ProgressDialogs.showProgress(this);
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("userName", userName);
                params.put("qid", questionId);
                params.put("answer", answerEdit.getText().toString().trim());

                final PostRequest request = new PostRequest();
                request.setUrl(coreManager.getConfig().verifyAnswerApi);
                request.addParams(params);

                request.build().execute(new VerifyAnswerCallback(this, Boolean.class));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, so BaseActivity sees it from the start.
        loginRequired = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_secret);

        userName = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type", 0);
        String data = getIntent().getStringExtra("datas");
        // The TypeToken keeps the element type, so Gson builds DataBean objects rather than maps.
        // The "datas" extra must be a JSON array; a missing extra makes Gson return null, and
        // addAll then throws.
        List<SecurityQuestionBean.DataBean> datas = new Gson().fromJson(data, new TypeToken<ArrayList<SecurityQuestionBean.DataBean>>() {}.getType());
        // clear followed by addAll refills the existing questions list, which is the one instance
        // later handed to QuestionAdapter.
        this.questions.clear();
        this.questions.addAll(datas);

        getTitleBar().setup();
        findViewById(R.id.titleRightImage).setOnClickListener(new VerifySecretCloseListener(this));
        ((TextView) findViewById(R.id.titleCenterTextView)).setText("忘记密码");

        questionSpinner = findViewById(R.id.account_question_spinner);
        answerEdit = findViewById(R.id.input_secret);
        submitView = findViewById(R.id.btn_next_step);
        questionAdapter = new QuestionAdapter(this, questions);
        questionSpinner.setAdapter(questionAdapter);
        submitView.setOnClickListener(this);
        questionSpinner.setOnItemSelectedListener(new VerifySecretSpinnerListener(this ));
    }
}
