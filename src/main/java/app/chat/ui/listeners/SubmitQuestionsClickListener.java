/*
 * Checks the three security-question answers, then either hands them back or sends them to the
 * server. Each answer must be non-empty after trimming. With mode 1 the list is posted as a
 * SecurityQuestion event on the default EventBus and the screen closes; otherwise it is sent as
 * JSON in a POST whose reply SecurityQuestionSubmitCallback handles.
 */
package app.chat.ui.listeners;

import android.view.View;

import app.net.request.PostRequest;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.QuestionsBean;
import org.prirenia.iimm.chat.bean.SecurityQuestion;
import org.prirenia.iimm.chat.ui.me.SecurityQuestionActivity;

// 提交问题点击监听器
public final class SubmitQuestionsClickListener implements View.OnClickListener {
    public final SecurityQuestionActivity activity;
    
    public SubmitQuestionsClickListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // 验证问题1的答案是否为空
        if (TextHelper.isTrimmedTextEmpty(activity.firstAnswerEdit)) {
            ToastUtils.showShortToast(activity.getString(R.string.security_question_first));
            return;
        }
        // 验证问题2的答案是否为空
        else if (TextHelper.isTrimmedTextEmpty(activity.secondAnswerEdit)) {
            ToastUtils.showShortToast(activity.getString(R.string.security_question_second));
            return;
        }
        // 验证问题3的答案是否为空
        else if (TextHelper.isTrimmedTextEmpty(activity.thirdAnswerEdit)) {
            ToastUtils.showShortToast(activity.getString(R.string.security_question_third));
            return;
        }
        
        // 构建安全问题列表
        ArrayList<QuestionsBean> questions = new ArrayList<>();
        // Each answer is trimmed again here, so the bean holds the same text that passed the
        // check.
        questions.add(new QuestionsBean(activity.firstQuestionId, TextHelper.getTrimmedText(activity.firstAnswerEdit)));
        questions.add(new QuestionsBean(activity.secondQuestionId, TextHelper.getTrimmedText(activity.secondAnswerEdit)));
        questions.add(new QuestionsBean(activity.thirdQuestionId, TextHelper.getTrimmedText(activity.thirdAnswerEdit)));
        
        if (activity.mode == 1) {
            // mode 为 1 时通过事件传回问题并关闭页面
            EventBus.getDefault().post(new SecurityQuestion(questions));
            activity.finish();
            return;
        } else {
            // 否则提交问题到服务器
            String questionsJson = new Gson().toJson(questions);
            ProgressDialogs.show(activity);
            PostRequest request = new PostRequest();
            request.setUrl(activity.coreManager.getConfig().securityQuestionUrl);
            // The request also carries coreManager's access token and the current user's id and
            // phone.
            request.putParam("access_token", activity.coreManager.selfStatus.accessToken);
            request.putParam("userId", activity.coreManager.user.getUserId());
            request.putParam("phone", activity.coreManager.user.getPhone());
            request.putParam("questions", questionsJson);
            request.build().execute(new SecurityQuestionSubmitCallback(activity, Void.class));
        }
    }
}
