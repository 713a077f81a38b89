/*
 * Lists a group's shared files. onCreate reads the room, role and upload setting from the intent,
 * wires the list and buttons, and calls loadFiles. loadFiles replaces fileList on a successful
 * reply, and refreshList redraws it and toggles the empty text. A tap opens FensaRexDetails. A
 * long press checks the role and opens an options dialog whose two listeners get the row position.
 * Returning from the upload screen with the matching codes reloads the list.
 */
package org.prirenia.iimm.chat.ui.fensarex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.ui.LoadingDialogHelper;
import app.fensarex.ui.CloseListClickListener;
import app.fensarex.ui.FensaRexItemClickListener;
import app.fensarex.ui.FensaRexShareClickListener;
import app.fensarex.ui.FileUtils;
import app.fensarex.ui.OpenAddFensaRexClickListener;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

/**
 * A group's shared files ("roomId"; "role" 1 owner, 2 admin; "allowUploadFile"): the owner and
 * the admins, or everyone where the group allows it, upload files; a long press offers deleting a
 * file to the owner, the admins and the one who shared it.
 */
public class FensaRexListActivity extends BaseActivity {
    public List<FensaRexBean> fileList = new ArrayList<>();
    public String roomId;
    public String userId;
    /**
     * Defaults to 3 when the extra is missing, which the long-press check treats like any role
     * above 2.
     */
    public int role;
    /**
     * Defaults to 0 when the caller does not send "allowUploadFile".
     */
    public int uploadPermission;
    /**
     * True from the start of a request until either reply path clears it.
     */
    public boolean isLoading;
    /**
     * The most recent options dialog; each long press replaces it.
     */
    public AlertDialog dialog;
    public LoadingDialogHelper loadingHelper;
    public FileAdapter adapter;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fensarex_list);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.fensarex_title);
        roomId = getIntent().getStringExtra("roomId");
        role = getIntent().getIntExtra("role", 3);
        uploadPermission = getIntent().getIntExtra("allowUploadFile", 0);
        userId = coreManager.getUserId();
        emptyView = findViewById(R.id.fensarex_empty);
        ListView listView = findViewById(R.id.fensarex_list);
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        // The bean goes in as the "data" extra, the key FensaRexDetails reads.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, FensaRexDetails.class).putExtra("data", fileList.get(position))));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            FensaRexBean file = fileList.get(position);
            // With a role above 2, a press on someone else's file returns false, so no dialog
            // shows. For example, role 3 on another user's file is refused, while role 2 on any
            // file is allowed.
            if (role > 2 && !userId.equals(file.getUserId())) {
                return false;
            }
            View options = getLayoutInflater().inflate(R.layout.dialog_fensarex_options, null);
            // Both option listeners receive the row's index into fileList.
            options.findViewById(R.id.fensarex_delete).setOnClickListener(new FensaRexShareClickListener(this, position));
            options.findViewById(R.id.fensarex_reset).setOnClickListener(new FensaRexItemClickListener(this, position));
            dialog = new AlertDialog.Builder(this).setTitle(file.getName()).setView(options).show();
            return true;
        });
        findViewById(R.id.fensarex_add).setOnClickListener(new OpenAddFensaRexClickListener(this));
        findViewById(R.id.fensarex_close).setOnClickListener(new CloseListClickListener(this));
        loadFiles();
    }

    /** The group's files from the server. */
    public void loadFiles() {
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        new PostRequest().setUrl(coreManager.getConfig().fensaRexListUrl).addParams(params).build()
                .execute(new ArrayResultCallback<FensaRexBean>(FensaRexBean.class) {
                    @Override
                    public void onResponse(ArrayResult<FensaRexBean> result) {
                        isLoading = false;
                        // The list is replaced only on a success code with non-null data; any
                        // other reply leaves the old rows and the empty text as they were.
                        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
                            fileList.clear();
                            fileList.addAll(result.getData());
                            refreshList();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        isLoading = false;
                        // On a network error the current rows stay and a generic error toast
                        // shows.
                        ToastUtils.showGenericError(FensaRexListActivity.this);
                    }
                });
    }

    /**
     * Notify first, then set the empty text from the list's size, so an empty reply shows the
     * empty text.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Back from uploading (result 10010): the files again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10086 coming back with result 10010 reloads the list; any other combination
        // is ignored.
        if (requestCode == 10086 && resultCode == 10010) {
            loadFiles();
        }
    }

    public class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fileList.size();
        }

        @Override
        public Object getItem(int position) {
            return fileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; both texts are set on every call, so nothing stale stays
            // shown.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_fensarex, parent, false);
            FensaRexBean file = fileList.get(position);
            ((TextView) row.findViewById(R.id.fensarex_name)).setText(file.getName());
            ((TextView) row.findViewById(R.id.fensarex_info)).setText(
                    FileUtils.formatSize(file.getSize()) + "  " + (file.getNickname() != null ? file.getNickname() : ""));
            return row;
        }
    }
}
