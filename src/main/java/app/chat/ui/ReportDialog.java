/*
 * Offers a bottom-sheet list of report reasons and hands the chosen Report to its listener. The
 * constructor fills reports with eight fixed entries, codes 300 through 307 with their localized
 * texts, and onCreate binds that same list to the ListView through ReportAdapter, so a row's
 * position is also its index in reports.
 */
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

import androidx.annotation.NonNull;

import app.util.BaseListAdapter;
import app.util.UiUtils;
import app.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Report;

public class ReportDialog extends Dialog {

    // 举报选项列表

    //region  响应监听器接口

    public interface ReportListener {
        /**
         * Called after the dialog has been dismissed, with the Report of the tapped row.
         */
        void onReportSelected(Report report);
    }

    //endregion

    
    public ReportListener listener;
    public ReportAdapter adapter;
    public ListView reportList;
    public List<Report> reports = new ArrayList<>();
    public Context context;

    public ReportDialog(@NonNull Context context, ReportListener listener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        // Each code travels with its text; the first row carries 300 and the report_300 string.
        reports.add(new Report(300, context.getString(R.string.report_300)));
        reports.add(new Report(301, context.getString(R.string.report_301)));
        reports.add(new Report(302, context.getString(R.string.report_302)));
        reports.add(new Report(303, context.getString(R.string.report_303)));
        reports.add(new Report(304, context.getString(R.string.report_304)));
        reports.add(new Report(305, context.getString(R.string.report_305)));
        reports.add(new Report(306, context.getString(R.string.report_306)));
        reports.add(new Report(307, context.getString(R.string.report_307)));
        // Stored for the item-click handler set up in onCreate, which calls it on every row tap.
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_menu);
        setCanceledOnTouchOutside(true);

        reportList = findViewById(R.id.reports_list);
        adapter = new ReportAdapter(context, reports);
        reportList.setAdapter(adapter);
        // Dismisses first, then passes reports.get(position); the position matches because the
        // adapter draws from the same list.
        reportList.setOnItemClickListener((parent, view, position, id) -> { dismiss(); listener.onReportSelected(reports.get(position)); });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width at the bottom with the bottom animation, so the list opens as a bottom sheet.
        lp.width = UiUtils.getScreenWidth(getContext());
        dialogWindow.setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
    }

    //region  适配器

    public class ReportAdapter extends BaseListAdapter<Report> {

        public ReportAdapter(Context context, List<Report> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView through ViewHolder with the simple text row and shows only the
            // report's text, not its code.
            ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_simple_text, position);
            TextView textView = (TextView)holder.findView(R.id.text);
            textView.setText(items.get(position).getReportContent());
            return holder.itemView;
        }
    }

    //endregion
    
}
