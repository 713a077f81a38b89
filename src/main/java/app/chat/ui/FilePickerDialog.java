package app.chat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.R;

/**
 * Picks files from the device: the MediaStore's files in tabs by type (documents, images, audio
 * and video, others, apps), each tab scanned off the main thread the first time it is shown; each
 * row shows the name and size. The checked files go to the listener on 发送.
 */
public class FilePickerDialog extends Dialog {
    public interface FilePickerListener {
        void onFilesSelected(List<File> files);

        default void onCancel() {
        }
    }

    /** A type the scan looks for: files *.suffix of more than minSize bytes, kept in target under the suffix. */
    public static class PopupItem {
        public final String suffix;
        public final Map<String, ArrayList> target;
        public final int type;
        public final long minSize;

        public PopupItem(String suffix, Map<String, ArrayList> target, int type, long minSize) {
            this.suffix = suffix;
            this.target = target;
            this.type = type;
            this.minSize = minSize;
        }
    }

    /** A file found by the scan and its type code (-1: by its name). */
    public static class PendingFile {
        public File file;
        public int type;
    }

    public final FilePickerListener listener;
    public final int layoutId;
    public TabLayout tabs;
    public ListView listView;
    public View loadingView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The scanned files of each tab, by suffix (written by the scans off the main thread): documents, images, audio and video, others, apps. */
    public final Map<String, ArrayList> cachedItems = new ConcurrentSkipListMap<>();
    public final Map<String, ArrayList> imageResults = new ConcurrentSkipListMap<>();
    public final Map<String, ArrayList> mediaMap = new ConcurrentSkipListMap<>();
    public final Map<String, ArrayList> extensionMap = new ConcurrentSkipListMap<>();
    public final Map<String, ArrayList> apkDir = new ConcurrentSkipListMap<>();
    public final List<Map<String, ArrayList>> tabMaps = Arrays.asList(cachedItems, imageResults, mediaMap, extensionMap, apkDir);
    /** The checked files by path. */
    public final Map<String, PendingFile> selectedFiles = new LinkedHashMap<>();
    /** The files of the shown tab. */
    public final List<PendingFile> shown = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    /** 1 lets one file be checked; otherwise any number. */
    public int maxCount;

    public FilePickerDialog(Activity activity, FilePickerListener listener) {
        this(activity, listener, R.layout.file_picker);
    }

    public FilePickerDialog(Activity activity, FilePickerListener listener, int layoutId) {
        super(activity);
        this.listener = listener;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabs = findViewById(R.id.file_picker_tabs);
        for (String title : getContext().getResources().getStringArray(R.array.file_picker_tabs)) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        loadingView = findViewById(R.id.file_picker_loading);
        listView = findViewById(R.id.file_picker_list);
        listView.setChoiceMode(maxCount == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PendingFile picked = shown.get(position);
            String path = picked.file.getPath();
            if (maxCount == 1) {
                selectedFiles.clear();
            }
            if (listView.isItemChecked(position)) {
                selectedFiles.put(path, picked);
            } else {
                selectedFiles.remove(path);
            }
        });
        tabs.addOnTabSelectedListener(new TabSelectedListener(this));
        findViewById(R.id.file_picker_send).setOnClickListener(new ConfirmFilesClickListener(this));
        loadTab(0);
    }

    /** Scans a tab's types in the background; its callbacks show the result or the error. */
    public void loadTab(int tab) {
        loadingView.setVisibility(View.VISIBLE);
        AsyncRunner.ResultCallback[] scans = {new DocScanCallback(this), new ImageScanCallback(this),
                new MediaScanCallback(this), new FileTypeFilterCallback(this), new ApkScanCallback(this)};
        AsyncRunner.ResultCallback[] errors = {new DocQueryErrorHandler(this), new QueryImageErrorCallback(this),
                new QueryErrorCallback(this), new OtherQueryFailHandler(this), new QueryAppErrorCallback(this)};
        AsyncRunner.runInBackgroundWithErrorHandler(this, errors[tab], scans[tab]);
    }

    /** The store's files of the items' types (called off the main thread). */
    public void queryDocuments(List<PopupItem> items) {
        queryMedia(items, MediaStore.Files.getContentUri("external"));
    }

    /** The files of the items' types in one collection of the store, largest first. */
    public void queryMedia(List<PopupItem> items, Uri uri) {
        String[] columns = {MediaStore.Files.FileColumns.DATA};
        for (PopupItem item : items) {
            ArrayList<PendingFile> found = new ArrayList<>();
            try (Cursor cursor = getContext().getContentResolver().query(uri, columns,
                    MediaStore.Files.FileColumns.DATA + " LIKE ? AND " + MediaStore.Files.FileColumns.SIZE + " > ?",
                    new String[]{"%." + item.suffix, String.valueOf(item.minSize)}, MediaStore.Files.FileColumns.SIZE + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    PendingFile file = new PendingFile();
                    file.file = new File(cursor.getString(0));
                    file.type = item.type;
                    if (file.file.isFile() && file.file.getName().toLowerCase().endsWith("." + item.suffix)) {
                        found.add(file);
                    }
                }
            }
            item.target.put(item.suffix, found);
        }
    }

    /** Shows a tab's scanned files, if that tab is the one selected. */
    public void updateItems(Map<String, ArrayList> map) {
        loadingView.setVisibility(View.GONE);
        if (map != tabMaps.get(Math.max(tabs.getSelectedTabPosition(), 0))) {
            return;
        }
        shown.clear();
        for (ArrayList files : map.values()) {
            shown.addAll(files);
        }
        listView.clearChoices();
        adapter.clear();
        for (int i = 0; i < shown.size(); i++) {
            File file = shown.get(i).file;
            adapter.add(file.getName() + "\n" + ChatUtils.formatFileSize(file.length()));
            listView.setItemChecked(i, selectedFiles.containsKey(file.getPath()));
        }
    }
}
