package app.chat.ui.adapter;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Report;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

import app.chat.ui.ChatReportDialog;
import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.text.TextHelper;

/**
 * 举报提交回调
 */
public class CollectionReportCallback implements ChatReportDialog.ReportCallback {
    
    private final CircleMessageAdapter owner;
    private final int position;
    
    /**
     * position is read when a reason is picked, not when the dialog is built.
     */
    public CollectionReportCallback(CircleMessageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void onReportSelected(Report report) {
        PublicMessage msg = owner.messages.get(position);
        // A null entry ends the report silently, with no request sent.
        if (msg == null) {
            return;
        }
        
        Map<String, String> params = new HashMap<>();
        params.put("access_token", owner.coreManager.selfStatus.accessToken);
        params.put("toUserId", msg.getUserId());
        // 使用reason参数传递reportId
        params.put("reason", String.valueOf(report.getReportId()));
        
        // ShowResultCallback shows a toast only for result code 1 and stays silent on errors.
        TextHelper.configureAndBuild(new PostRequest(), AppSession.getConfig(MyApplication.instance).reportUrl, params)
                .execute(new ShowResultCallback(owner, Void.class));
    }
}
