/*
 * Fills the three security-question dropdowns of SecurityQuestionActivity from the server's
 * question list. The list is split into three consecutive, nearly equal parts, and each part is
 * copied into one of the activity's question lists and set as its adapter's data. If the user
 * already has three saved questions, each spinner is moved to the saved question and its answer is
 * filled in. The progress dialog is dismissed on every reply and on error.
 */
package app.chat.ui.listeners;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.SecurityQuestionBean;
import org.prirenia.iimm.chat.ui.me.SecurityQuestionActivity;

public class SecurityQuestionCallback extends ArrayResultCallback<SecurityQuestionBean.DataBean> {

    public final SecurityQuestionActivity activity;

    public SecurityQuestionCallback(SecurityQuestionActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(ArrayResult<SecurityQuestionBean.DataBean> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // Cleared before any check, so a successful reply that is rejected below still leaves
            // the three lists empty.
            activity.firstQuestions.clear();
            activity.secondQuestions.clear();
            activity.thirdQuestions.clear();

            List<SecurityQuestionBean.DataBean> fullList = result.getData();
            List<List<SecurityQuestionBean.DataBean>> fullLists;
            if (fullList == null || fullList.isEmpty()) {
                fullLists = Collections.emptyList();
            } else {
                fullLists = new ArrayList<>();
                List<SecurityQuestionBean.DataBean> subList;
                int maxCount = fullList.size();
                // The first remainder parts get one extra item each. Example with 7 questions:
                // count is 2 and remainder is 1, giving subList(0,3), subList(3,5) and
                // subList(5,7), of sizes 3, 2 and 2. With 8 questions the sizes are 3, 3 and 2.
                int remainder = maxCount % 3;
                int count = maxCount / 3;
                int dScan = 0;
                for (int i = 0; i < 3; i++) {
                    if (remainder > 0) { // Deal with remainder
                        // dScan counts the extra items already handed out, and shifts every later
                        // start by that many.
                        subList = fullList.subList(i * count + dScan, (i + 1) * count + dScan + 1);
                        remainder--;
                        dScan++;
                    } else {
                        // subList returns views of the server's list, so the adapters' data shares
                        // storage with result.getData().
                        subList = fullList.subList(i * count + dScan, (i + 1) * count + dScan);
                    }
                    fullLists.add(subList);
                }
            }

            // With one or two questions some parts would be empty, so the reply is rejected with a
            // toast and the screen stays open with empty dropdowns.
            if (result.getData() == null || result.getData().size() < 3) {
                ToastUtils.showShortToast("获取问题列表失败");
                return;
            }

            // An empty fullLists is already caught by the size check above, so from three
            // questions on, this branch fills all three dropdowns.
            if (fullLists != null && fullLists.size() != 3) {
                ToastUtils.showLongToast("获取密保问题失败");
                activity.finish();
                return;
            } else {
                activity.firstQuestions.addAll(fullLists.get(0));
                activity.firstAdapter.data = fullLists.get(0);
                activity.firstAdapter.notifyDataSetChanged();

                activity.secondQuestions.addAll(fullLists.get(1));
                activity.secondAdapter.data = fullLists.get(1);
                activity.secondAdapter.notifyDataSetChanged();

                activity.thirdQuestions.addAll(fullLists.get(2));
                activity.thirdAdapter.data = fullLists.get(2);
                activity.thirdAdapter.notifyDataSetChanged();
            }
            // 已设置问题
            if (activity.savedQuestions == null || activity.savedQuestions.size() != 3) {
                // Without exactly three saved entries, the dropdowns keep their default selection
                // and the answer fields stay blank.
                return;
            }
            // Each saved entry's question id is matched only against the ids in its own part. A
            // spinner index equals the list index because the adapter holds the same items in the
            // same order. If several ids match, the last match wins.
            for (int i = 0; i < activity.firstQuestions.size(); i++) {
                SecurityQuestionBean.DataBean question = activity.firstQuestions.get(i);
                if (!TextUtils.equals(question.getId(), activity.savedQuestions.get(0).getQ())) {
                    continue;
                }
                activity.firstSpinner.setSelection(i);
                activity.firstAnswerEdit.setText(activity.savedQuestions.get(0).getA());
            }
            for (int i = 0; i < activity.secondQuestions.size(); i++) {
                SecurityQuestionBean.DataBean question = activity.secondQuestions.get(i);
                if (!TextUtils.equals(question.getId(), activity.savedQuestions.get(1).getQ())) {
                    continue;
                }
                activity.secondSpinner.setSelection(i);
                activity.secondAnswerEdit.setText(activity.savedQuestions.get(1).getA());
            }
            for (int i = 0; i < activity.thirdQuestions.size(); i++) {
                SecurityQuestionBean.DataBean question = activity.thirdQuestions.get(i);
                if (!TextUtils.equals(question.getId(), activity.savedQuestions.get(2).getQ())) {
                    continue;
                }
                activity.thirdSpinner.setSelection(i);
                activity.thirdAnswerEdit.setText(activity.savedQuestions.get(2).getA());
            }
        } else {
            // Non-success replies show the server message and leave the dropdowns as they were.
            ToastUtils.showShortToast(result.getResultMsg());
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // Errors show the exception's own message.
        ToastUtils.showShortToast(e.getMessage());
    }
}
