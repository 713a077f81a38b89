/*
 * Lists a room's notices and lets the owner and admins add and remove them. The list comes either
 * from JSON arrays in the launching intent or from the room fetched at roomGetUrl; both paths end
 * in show(), which refills the shared notices list that NoticeAdapter reads. Publishing runs
 * NoticeActivity with request code 5, and the returned notice is put first; deleting posts to
 * roomDeleteNoticeUrl through NoticeDeleteCallback. A set changed flag becomes RESULT_OK when the
 * screen finishes.
 */
package org.prirenia.iimm.chat.ui.message.multi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.chat.room.listeners.NoticeDeleteCallback;
import app.chat.room.listeners.NoticeListRefreshListener;
import app.chat.ui.adapter.ListBaseAdapter;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * A room's notices, newest first ("mRoomId", "mRole"): from the five parallel lists the group info
 * hands over, or from the server ("isLoadByService", and on each pull). The owner and the admins
 * publish a new one and delete one with a long press.
 */
public class NoticeListActivity extends BaseActivity {
    /**
     * The single list the adapter shows; in this class show() refills it in place rather than
     * replacing it.
     */
    public List<MucRoom.Notice> notices = new ArrayList<>();
    public NoticeAdapter adapter;
    public TextView emptyView;
    public PullToRefreshListView listView;
    /** A notice was published or deleted here. */
    public boolean changed;
    public String roomId;
    /**
     * The role from the intent, 3 when absent; a value of 2 or less shows the publish button and
     * enables deleting by long press.
     */
    public int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.room_info_notice);
        roomId = getIntent().getStringExtra("mRoomId");
        role = getIntent().getIntExtra("mRole", 3);
        emptyView = findViewById(R.id.notice_empty);
        listView = findViewById(R.id.notice_list);
        listView.setOnRefreshListener(new NoticeListRefreshListener(this));
        adapter = new NoticeAdapter();
        listView.getRefreshableView().setAdapter(adapter);
        View publish = findViewById(R.id.notice_publish);
        publish.setVisibility(role <= 2 ? View.VISIBLE : View.GONE);
        // NoticeActivity's answer comes back under request code 5, handled in onActivityResult.
        publish.setOnClickListener(v -> startActivityForResult(new Intent(this, NoticeActivity.class)
                .putExtra("mRoomId", roomId).putExtra("mRole", role), 5));
        if (role <= 2) {
            listView.getRefreshableView().setOnItemLongClickListener((parent, view, position, id) -> {
                // The list view counts its header rows in position, so they are subtracted to
                // index notices; with one header, position 1 is notices.get(0).
                MucRoom.Notice notice = notices.get(position - listView.getRefreshableView().getHeaderViewsCount());
                new AlertDialog.Builder(this).setMessage(R.string.notice_delete_confirm)
                        .setPositiveButton(R.string.notice_delete, (d, w) -> deleteNotice(notice))
                        .setNegativeButton(android.R.string.cancel, null).show();
                return true;
            });
        }
        // The server is asked when the caller requests it or passes no id list; otherwise the
        // handed-over arrays are used as they are.
        if (getIntent().getBooleanExtra("isLoadByService", false) || getIntent().getStringExtra("mNoticeIdList") == null) {
            loadNotices();
        } else {
            fromExtras();
        }
    }

    private void fromExtras() {
        Intent in = getIntent();
        // The five arrays are parallel: index i of each describes the same notice, so every list
        // must be at least as long as ids.
        List<String> ids = JSON.parseArray(in.getStringExtra("mNoticeIdList"), String.class);
        List<String> userIds = JSON.parseArray(in.getStringExtra("mNoticeUserIdList"), String.class);
        List<String> names = JSON.parseArray(in.getStringExtra("mNoticeNickNameIdList"), String.class);
        List<Long> times = JSON.parseArray(in.getStringExtra("mNoticeTimeList"), Long.class);
        List<String> texts = JSON.parseArray(in.getStringExtra("mNoticeTextList"), String.class);
        List<MucRoom.Notice> list = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            MucRoom.Notice notice = new MucRoom.Notice();
            notice.setId(ids.get(i));
            notice.setUserId(userIds.get(i));
            notice.setNickname(names.get(i));
            notice.setTime(times.get(i));
            notice.setText(texts.get(i));
            list.add(notice);
        }
        show(list);
    }

    public void show(List<MucRoom.Notice> list) {
        // Clears before adding, so list must not be notices itself; callers pass a separate list.
        notices.clear();
        notices.addAll(list);
        adapter.notifyDataSetChanged();
        // Exactly one of the list and the empty text is visible.
        listView.setVisibility(notices.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The room's notices from the server. */
    public void loadNotices() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        new PostRequest().setUrl(coreManager.getConfig().roomGetUrl).addParams(params).build()
                .execute(new JsonCallback<MucRoom>(MucRoom.class) {
                    @Override
                    public void onResponse(ObjectResult<MucRoom> result) {
                        // Ends the pull spinner on this path and on the error path alike.
                        listView.onRefreshComplete();
                        // A non-success answer leaves the current rows as they are.
                        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
                            List<MucRoom.Notice> list = result.getData().getNotices();
                            // A room with no notices gives an empty list, so the empty text
                            // replaces any old rows.
                            show(list == null ? new ArrayList<>() : list);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        listView.onRefreshComplete();
                        ToastUtils.showGenericError(NoticeListActivity.this);
                    }
                });
    }

    public void deleteNotice(MucRoom.Notice notice) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        params.put("noticeId", notice.getId());
        // The progress dialog is shown before the request; NoticeDeleteCallback is handed the
        // notice itself, not only its id.
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().roomDeleteNoticeUrl).addParams(params).build()
                .execute(new NoticeDeleteCallback(this, Void.class, notice));
    }

    /** A notice just published comes first. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            changed = true;
            // Copied first because show() clears notices before adding from its argument; passing
            // notices itself would end empty.
            List<MucRoom.Notice> list = new ArrayList<>(notices);
            list.add(0, (MucRoom.Notice) data.getSerializableExtra("data"));
            show(list);
            ToastUtils.showShortToast(getString(R.string.notice_published));
        }
    }

    @Override
    public void finish() {
        // Only a change reports RESULT_OK; otherwise the caller gets the activity's default
        // result.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    public class NoticeAdapter extends ListBaseAdapter<MucRoom.Notice> {
        public NoticeAdapter() {
            super(NoticeListActivity.this);
            // Shares the activity's list object, so show() only needs notifyDataSetChanged().
            items = notices;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; both text fields are set on every call so no old values
            // remain.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_notice, parent, false);
            MucRoom.Notice notice = items.get(position);
            ((TextView) row.findViewById(R.id.notice_text)).setText(notice.getText());
            ((TextView) row.findViewById(R.id.notice_by)).setText(notice.getNickname() + "  "
                    + DateFormat.format("yyyy-MM-dd HH:mm", notice.getTime() * 1000));
            return row;
        }
    }
}
