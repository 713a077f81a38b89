package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Report;

import app.util.BaseListAdapter;
import app.util.UiUtils;
import app.util.ViewHolder;

/**
 * A bottom sheet that lists report reasons. The selected Report is passed to ReportCallback.
 */
public class ChatReportDialog extends Dialog {
    public List<Report> reports = new ArrayList<>();
    public Context context;
    public ListView reportList;
    public ReportAdapter adapter;
    public ReportCallback callback;

    public interface ReportCallback {
        void onReportSelected(Report report);
    }

    /**
     * groupReport picks one of two sets: four group codes (200 to 230) or eleven personal codes
     * (100 to 106, 120 to 150). The order added is the display order and the position
     * ReportItemClickListener reads.
     */
    public ChatReportDialog(Context ctx, boolean groupReport, ReportCallback callback) {
        super(ctx, R.style.BaseDialog);
        this.context = ctx;
        // Labels are resolved once, here in the constructor, from the context passed in.
        if (groupReport) {
            reports.add(new Report(200, context.getString(R.string.report_reason_200)));
            reports.add(new Report(210, context.getString(R.string.report_reason_210)));
            reports.add(new Report(220, context.getString(R.string.report_reason_220)));
            reports.add(new Report(230, context.getString(R.string.report_reason_230)));
        } else {
            reports.add(new Report(100, context.getString(R.string.report_reason_100)));
            reports.add(new Report(101, context.getString(R.string.report_reason_101)));
            reports.add(new Report(102, context.getString(R.string.report_reason_102)));
            reports.add(new Report(103, context.getString(R.string.report_reason_103)));
            reports.add(new Report(104, context.getString(R.string.report_reason_104)));
            reports.add(new Report(105, context.getString(R.string.report_reason_105)));
            reports.add(new Report(106, context.getString(R.string.report_reason_106)));
            reports.add(new Report(120, context.getString(R.string.report_reason_120)));
            reports.add(new Report(130, context.getString(R.string.report_reason_130)));
            reports.add(new Report(140, context.getString(R.string.report_reason_140)));
            reports.add(new Report(150, context.getString(R.string.report_reason_150)));
        }
        // The callback may be null. Row clicks then do nothing and the dialog stays open.
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_dialog);
        setCanceledOnTouchOutside(true);
        reportList = findViewById(R.id.lv_report);
        // The adapter is given the reports list itself, so its rows match the list's positions.
        adapter = new ReportAdapter(context, reports);
        reportList.setAdapter(adapter);
        reportList.setOnItemClickListener(new ReportItemClickListener(this));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is the full screen width in pixels.
        wl.width = UiUtils.getScreenWidth(getContext());
        window.setAttributes(wl);
        // 设置显示位置
        getWindow().setGravity(Gravity.BOTTOM);
        // 设置显示动画
        getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
    }

    public class ReportAdapter extends BaseListAdapter<Report> {
        public ReportAdapter(Context ctx, List<Report> data) {
            super(ctx, data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // ViewHolder supplies the row view for this position. The returned attachView is the
            // view that is shown.
            ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.row_report, position);
            TextView reportContent = (TextView) viewHolder.findView(R.id.tv_report);
            Report report = items.get(position);
            reportContent.setText(report.getReportContent());
            return viewHolder.itemView;
        }
    }
}
