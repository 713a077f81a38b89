/*
 * Handles a tap in the report list of ChatReportDialog: the report at the tapped position is
 * looked up, and only when there is a callback and the report is not null does the dialog close
 * and pass the report on.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.bean.Report;

public class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public final ChatReportDialog dialog;

    public ReportItemClickListener(ChatReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Report report = dialog.reports.get(position);
        if (dialog.callback != null && report != null) {
            /////////////////////////////////////////////////////////////举报
            dialog.dismiss();
            dialog.callback.onReportSelected(report);
        }
    }
}
