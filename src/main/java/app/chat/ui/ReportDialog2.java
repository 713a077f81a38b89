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

import org.prirenia.iimm.chat.bean.Report;

import app.util.ListAdapter2;
import app.util.UiUtils;
import app.util.ViewHolder;

/**
 * A bottom sheet that lists report reasons. The selected Report is passed to ReportCallback.
 */
public class ReportDialog2 extends Dialog {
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
    public ReportDialog2(Context ctx, boolean groupReport, ReportCallback callback) {
        super(ctx, 2131886306);
        this.context = ctx;
        // Labels are resolved once, here in the constructor, from the context passed in.
        if (groupReport) {
            reports.add(new Report(200, context.getString(2131821844)));
            reports.add(new Report(210, context.getString(2131821851)));
            reports.add(new Report(220, context.getString(2131821852)));
            reports.add(new Report(230, context.getString(2131821853)));
        } else {
            reports.add(new Report(100, context.getString(2131821854)));
            reports.add(new Report(101, context.getString(2131821855)));
            reports.add(new Report(102, context.getString(2131821856)));
            reports.add(new Report(103, context.getString(2131821857)));
            reports.add(new Report(104, context.getString(2131821858)));
            reports.add(new Report(105, context.getString(2131821845)));
            reports.add(new Report(106, context.getString(2131821846)));
            reports.add(new Report(120, context.getString(2131821847)));
            reports.add(new Report(130, context.getString(2131821848)));
            reports.add(new Report(140, context.getString(2131821849)));
            reports.add(new Report(150, context.getString(2131821850)));
        }
        // The callback may be null. Row clicks then do nothing and the dialog stays open.
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493438);
        setCanceledOnTouchOutside(true);
        reportList = (ListView) findViewById(2131297995);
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
        getWindow().setWindowAnimations(2131886307);
    }

    public class ReportAdapter extends ListAdapter2<Report> {
        public ReportAdapter(Context ctx, List<Report> data) {
            super(ctx, data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // ViewHolder supplies the row view for this position. The returned attachView is the
            // view that is shown.
            ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, 2131493465, position);
            TextView reportContent = (TextView) viewHolder.findView(2131297998);
            Report report = (Report) items.get(position);
            reportContent.setText(report.getReportContent());
            return viewHolder.itemView;
        }
    }
}
