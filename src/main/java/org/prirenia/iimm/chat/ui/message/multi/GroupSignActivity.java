/*
 * Runs a room's daily sign-in screen. onCreate looks up the room in the local friend store by the
 * roomId extra to get its JID. It wires the sign, close and calendar buttons to their listeners
 * and loads the records. loadRecords replaces records with the server's list and, when the first
 * record's date string equals today, shows the count and disables the button. showSignDialog
 * builds a 13-page month calendar that starts a year before today's month, with each recorded day
 * marked. DateClickHandler carries the activity and the dialog's title label for the calendar's
 * page listener.
 */
package org.prirenia.iimm.chat.ui.message.multi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.room.listeners.GroupSignCloseListener;
import app.chat.room.listeners.GroupSignShowDialogListener;
import app.chat.room.listeners.GroupSignSubmitListener;
import app.chat.ui.adapter.SignRewardAdapter;
import app.chat.util.ChatUtils;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.ui.calendar.CalendarPagerAdapter;
import app.ui.calendar.DateClickListener;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AttrsBean;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.GroupSignReward;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.view.CalendarView;

/**
 * A group's daily sign-in ("roomId"): the button signs in for today once, and the server's
 * count of continuous days shows, with the days signed so far (the list and a calendar of the
 * last year's months).
 */
public class GroupSignActivity extends BaseActivity {
    public String roomJid;
    /** A sign-in is under way. */
    public boolean signing;
    /**
     * Set only from the newest record when that record is today's; it stays 0 otherwise.
     */
    public int continuousDays;
    public TextView continuousText;
    public TextView signStateText;
    public Button signButton;
    public Dialog signDialog;
    /** The month that the sign-in calendar shows, {year, month, day}. */
    public int[] shownDate;
    /**
     * Final because the adapter is built over this same list object; it is refilled in place.
     */
    public final List<GroupSignReward> records = new ArrayList<>();
    public SignRewardAdapter rewardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_group);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.group_sign_title);
        // Precondition: the room is stored locally for this user. The server calls below use its
        // JID, the stored friend's user id, rather than roomId.
        Friend room = FriendDao.getInstance().getMucFriendByRoomId(coreManager.getUserId(), getIntent().getStringExtra("roomId"));
        roomJid = room.getUserId();
        continuousText = findViewById(R.id.group_sign_days);
        signStateText = findViewById(R.id.group_sign_state);
        signButton = findViewById(R.id.group_sign_button);
        signButton.setOnClickListener(new GroupSignSubmitListener(this));
        findViewById(R.id.group_sign_close).setOnClickListener(new GroupSignCloseListener(this));
        findViewById(R.id.group_sign_calendar).setOnClickListener(new GroupSignShowDialogListener(this));
        RecyclerView list = findViewById(R.id.group_sign_records);
        list.setLayoutManager(new LinearLayoutManager(this));
        rewardAdapter = new SignRewardAdapter(records, this);
        list.setAdapter(rewardAdapter);
        loadRecords();
    }

    /** The user's sign-in days here, newest first; today's among them shows as signed. */
    public void loadRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomJid", roomJid);
        new PostRequest().setUrl(coreManager.getConfig().groupSignListUrl).addParams(params).build()
                .execute(new ArrayResultCallback<GroupSignReward>(GroupSignReward.class) {
                    @Override
                    public void onResponse(ArrayResult<GroupSignReward> result) {
                        // A failed code or missing data keeps the old records and the current
                        // button state.
                        if (result.getResultCode() != Result.CODE_SUCCESS || result.getData() == null) {
                            return;
                        }
                        records.clear();
                        records.addAll(result.getData());
                        rewardAdapter.notifyDataSetChanged();
                        // Today's year, month and day are formatted with a zero-padded month and
                        // day so they compare exactly with the server's updateTime string.
                        int[] today = ChatUtils.getTodayYmd();
                        // Only the first record is checked, so this depends on the server listing
                        // the newest record first; an empty list leaves the button enabled.
                        if (!records.isEmpty() && records.get(0).getUpdateTime()
                                .equals(String.format("%d-%02d-%02d", today[0], today[1], today[2]))) {
                            // The count shown is the newest record's count, taken as the run of
                            // continuous days.
                            continuousDays = records.get(0).getCount();
                            continuousText.setText("你已连续签到" + continuousDays + "天");
                            // Disabled so today's sign-in cannot be sent again from this screen.
                            signButton.setEnabled(false);
                            signButton.setText("已签到");
                            signStateText.setText("今天已签到");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Shows the exception's message as it is.
                        ToastUtils.showLongToast(e.getMessage());
                    }
                });
    }

    /** The calendar from a year before today's month ({year, month, day}) to it, the signed days marked. */
    public void showSignDialog(int[] today) {
        Map<String, String> signed = new HashMap<>();
        for (GroupSignReward record : records) {
            // Each updateTime is split on dashes and its parts parsed as numbers, which drops zero
            // padding so the keys take a y.M.d form with no leading zeros. Example: a month part
            // "05" becomes 5. A string without three numeric parts throws.
            String[] ymd = record.getUpdateTime().split("-");
            signed.put(Integer.parseInt(ymd[0]) + "." + Integer.parseInt(ymd[1]) + "." + Integer.parseInt(ymd[2]),
                    getString(R.string.group_sign_mark));
        }
        AttrsBean attrs = new AttrsBean();
        // The start is the same month one year earlier, so the pages run from there through
        // today's month inclusive.
        attrs.setStartDate(new int[]{today[0] - 1, today[1]});
        attrs.setSpecifyMap(signed);
        // 13 pages: the 12 earlier months plus the current one.
        CalendarPagerAdapter adapter = new CalendarPagerAdapter(13);
        adapter.attrs = attrs;
        CalendarView pager = new CalendarView(this);
        pager.baseDate = attrs.getStartDate();
        pager.currentDate = today;
        pager.setAdapter(adapter);
        TextView label = new TextView(this);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        label.setTextSize(18);
        pager.pageListener = new DateClickHandler(this, label);
        signDialog = new AlertDialog.Builder(this).setCustomTitle(label).setView(pager).show();
        // Page 12 is the last one, today's month; it is selected without animation once the dialog
        // is showing.
        pager.setCurrentItem(12, false);
    }

    /** The month that the calendar shows, {year, month, day}. */
    public void updateDates(int[] dates) {
        // Stores the array reference itself, not a copy.
        shownDate = dates;
    }

    /** Shows the calendar's month in the label and tells the screen (CalendarPageChangeListener). */
    public static class DateClickHandler implements DateClickListener {
        public final GroupSignActivity activity;
        public final TextView dateLabel;

        public DateClickHandler(GroupSignActivity activity, TextView dateLabel) {
            this.activity = activity;
            this.dateLabel = dateLabel;
        }
    }
}
