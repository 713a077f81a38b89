/*
 * Full-screen popup with two non-cyclic wheels, one for year and one for month, each starting on
 * the "不限" (no limit) entry. The constructor builds both item lists, binds them through
 * StringListAdapter, and hands both wheels and the cancel, close and finish buttons to listener
 * objects built with this popup. The clear button gets the shared DismissClickListener.INSTANCE
 * instead. The helpers get this popup, whose public fields hold the wheels, the item lists and the
 * current selection. The result goes out through OnDateSelectListener.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.prirenia.iimm.chat.R;

import app.chat.ui.adapter.StringListAdapter;

/**
 * 日期选择框
 */
public class DatePickerPopup extends PopupWindow {

    public Context context;
    public OnDateSelectListener listener;

    /**
     * Read once when the popup is built. currentMonth comes from Calendar.MONTH, so it is
     * zero-based: January is 0.
     */
    public Calendar calendar = Calendar.getInstance();

    public int currentYear;
    public int currentMonth;

    public List<String> yearItems;
    public List<String> monthItems;

    public WheelView yearWheel;
    public WheelView monthWheel;

    public String selectedYear;
    public String selectedMonth;

    /**
     * Index of the "不限" entry, which is first in both lists; each wheel starts there.
     */
    public static final int DEFAULT_INDEX = 0;

    public DatePickerPopup(Context context, OnDateSelectListener listener) {
        super();

        yearItems = new ArrayList<>();
        monthItems = new ArrayList<>();

        this.context = context;
        this.listener = listener;

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);

        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.time_popup, null);
        setContentView(mView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);

        setAnimationStyle(R.style.PopupAnimation);

        yearWheel = mView.findViewById(R.id.wheel_year);
        monthWheel = mView.findViewById(R.id.wheel_month);

        // Year list: "不限", then the current year and the four years before it, newest first. If
        // currentYear is Y, index 1 shows Y年 and index 5 shows (Y-4)年, so any index i above 0
        // means year Y - (i - 1).
        yearItems.add("不限");
        yearItems.add(currentYear + "年");
        yearItems.add((currentYear - 1) + "年");
        yearItems.add((currentYear - 2) + "年");
        yearItems.add((currentYear - 3) + "年");
        yearItems.add((currentYear - 4) + "年");

        // Month list: "不限" at index 0, then 1月 to 12月, so index i above 0 is month i. That is one
        // more than the zero-based Calendar month.
        monthItems.add("不限");
        monthItems.add("1月");
        monthItems.add("2月");
        monthItems.add("3月");
        monthItems.add("4月");
        monthItems.add("5月");
        monthItems.add("6月");
        monthItems.add("7月");
        monthItems.add("8月");
        monthItems.add("9月");
        monthItems.add("10月");
        monthItems.add("11月");
        monthItems.add("12月");

        yearWheel.setAdapter(new StringListAdapter(yearItems));
        monthWheel.setAdapter(new StringListAdapter(monthItems));

        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);

        yearWheel.setOnItemSelectedListener(new ListSelectionBinder(this));
        monthWheel.setOnItemSelectedListener(new WheelItemListener(this));

        yearWheel.setCurrentItem(DEFAULT_INDEX);
        monthWheel.setCurrentItem(DEFAULT_INDEX);

        // Set by hand to the same "不限" entry, so the stored selection matches the wheels before
        // the user scrolls either one.
        selectedYear = "不限";
        selectedMonth = "不限";

        mView.findViewById(R.id.tv_btn_cancel).setOnClickListener(new DialogCancelListener(this));
        mView.findViewById(R.id.tv_btn_clear).setOnClickListener(DismissClickListener.INSTANCE);
        mView.findViewById(R.id.tv_btn_close).setOnClickListener(new DialogCloseListener(this));
        mView.findViewById(R.id.tv_btn_finish).setOnClickListener(new DatePickerConfirmListener(this));

    }

    /**
     * Callback supplied by the owner and kept in listener. It reports a result as an int type and
     * two strings.
     */
    public interface OnDateSelectListener {
        void onDateSelected(int type, String time, String label);
    }

}
