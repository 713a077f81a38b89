/*
 * Feeds a spinner with security questions. getView inflates a row only when there is no view to
 * recycle, then sets its text from getItem for that position.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.SecurityQuestionBean;

/**
 * The security questions of a spinner, each shown by its text.
 */
public class QuestionAdapter extends BaseAdapter {
    public final Context context;
    /**
     * getCount reads this list's size on every call, so a replaced or changed list shows after
     * notifyDataSetChanged.
     */
    public List<SecurityQuestionBean.DataBean> data;

    public QuestionAdapter(Context context, List<SecurityQuestionBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SecurityQuestionBean.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so the text is set on every call to keep a reused
        // row from showing an old question.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_security_question_select, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.question_text)).setText(getItem(position).getQuestion());
        return convertView;
    }
}
