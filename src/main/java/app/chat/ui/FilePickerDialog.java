package app.chat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;

/**
 * Picks files from the device: the MediaStore's files, scanned once off the main thread, in tabs
 * by type (documents, images, music, videos, archives, apps); each row shows the name and size.
 * The checked files go to the listener on 发送.
 */
public class FilePickerDialog extends Dialog {
    public interface FilePickerListener {
        void onFilesSelected(List<File> files);

        default void onCancel() {
        }
    }

    /** Each tab's extensions, in the order of the file_picker_tabs titles. */
    static final String[][] TAB_TYPES = {
            {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"}, {"png", "jpg", "jpeg", "gif"},
            {"mp3", "wav", "aac", "m4a"}, {"mp4", "3gp", "mov", "avi"}, {"zip", "rar", "7z"}, {"apk"}};

    public final FilePickerListener listener;
    public TabLayout tabs;
    public ListView listView;
    /** The scanned files of each tab. */
    public final List<List<File>> tabFiles = new ArrayList<>();
    /** The files of the shown tab. */
    public final List<File> shown = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    /** 1 lets one file be checked; otherwise any number. */
    public int maxCount;

    public FilePickerDialog(Activity activity, FilePickerListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_picker);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabs = findViewById(R.id.file_picker_tabs);
        for (String title : getContext().getResources().getStringArray(R.array.file_picker_tabs)) {
            tabs.addTab(tabs.newTab().setText(title));
            tabFiles.add(new ArrayList<>());
        }
        listView = findViewById(R.id.file_picker_list);
        listView.setChoiceMode(maxCount == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.file_picker_send).setOnClickListener(v -> {
            List<File> picked = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < shown.size(); i++) {
                if (checked.get(i)) {
                    picked.add(shown.get(i));
                }
            }
            dismiss();
            if (!picked.isEmpty()) {
                listener.onFilesSelected(picked);
            }
        });
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<File> found = scan();
            main.post(() -> {
                for (File file : found) {
                    String name = file.getName().toLowerCase();
                    String ext = name.substring(name.lastIndexOf('.') + 1);
                    for (int tab = 0; tab < TAB_TYPES.length; tab++) {
                        if (java.util.Arrays.asList(TAB_TYPES[tab]).contains(ext)) {
                            tabFiles.get(tab).add(file);
                        }
                    }
                }
                showTab(tabs.getSelectedTabPosition());
            });
        }).start();
    }

    /** The MediaStore's files that are still there, largest first. */
    List<File> scan() {
        List<File> found = new ArrayList<>();
        String[] columns = {MediaStore.Files.FileColumns.DATA};
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                columns, MediaStore.Files.FileColumns.SIZE + " > ?", new String[]{"0"},
                MediaStore.Files.FileColumns.SIZE + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                if (file.isFile()) {
                    found.add(file);
                }
            }
        } catch (RuntimeException e) {
            // no access to the store: nothing to pick
        }
        return found;
    }

    public void showTab(int tab) {
        shown.clear();
        shown.addAll(tabFiles.get(Math.max(tab, 0)));
        listView.clearChoices();
        adapter.clear();
        for (File file : shown) {
            adapter.add(file.getName() + "\n" + ChatUtils.formatFileSize(file.length()));
        }
    }
}
