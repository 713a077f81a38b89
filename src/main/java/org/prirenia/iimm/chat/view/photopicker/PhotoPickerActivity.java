/*
 * Lets the user pick images through the system document picker, copies each accepted Uri into an
 * app-private "picked" folder, and hands the local file paths back to the calling activity.
 * onCreate builds the grid and buttons, seeds selectedPaths from "default_result" when
 * select_count_mode is 1, and opens the system picker on first creation. onActivityResult handles
 * three request codes: the picker result finishes at once with the copied paths, the preview
 * result rewrites selectedPaths and editedPaths and re-marks the grid, and the camera result
 * appends the captured photo path before returning. selectedPaths, editedPaths and originalChecked
 * are shared state that the result Intents are built from.
 */
package org.prirenia.iimm.chat.view.photopicker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.ToastUtils;
import app.util.text.TextHelper;
import app.chat.ui.picker.CameraHelper;
import app.chat.ui.picker.PhotoAdapter;
import app.chat.ui.picker.MediaItem;
import app.chat.ui.picker.PreviewData;
import app.chat.ui.picker.MediaLoader;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.view.photopicker.intent.PhotoPreviewIntent;

public class PhotoPickerActivity extends AppCompatActivity {
    public static final int DEFAULT_POSITION = 0;
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_PREVIEW = 99;
    /**
     * The picker result for this code is handled before the generic resultCode check in
     * onActivityResult, so a cancelled pick leaves the activity open instead of falling through.
     */
    private static final int REQUEST_CODE_CHOOSE = 10001;
    public GridView gridView;
    public View bottomBar;
    public Button albumButton;
    public Button confirmButton;
    public MenuItem doneMenuItem;
    /**
     * Local absolute file paths of the current selection, in selection order; both the picker and
     * preview results replace its contents.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Holds only the edited-image paths from the last preview result; when it is non-empty,
     * returnSelectedResult returns it instead of selectedPaths.
     */
    public ArrayList<String> editedPaths = new ArrayList<>();
    /**
     * Mirrors the "original" checkbox and is sent back as "select_result_Original" with every
     * result.
     */
    public boolean originalChecked;
    public PhotoAdapter adapter;

    public Context context;
    /**
     * Read from the "max_select_count" extra (default 9) and shown in the done-menu label as
     * "selected of max".
     */
    public int maxSelectCount;
    public CameraHelper cameraHelper;

    /**
     * Builds the RESULT_OK Intent and finishes; if any item was edited, only the edited paths are
     * sent, otherwise the full selection.
     */
    public final void returnSelectedResult(){
        Intent intent = new Intent();
        if(editedPaths.isEmpty()){
            intent.putStringArrayListExtra("select_result", selectedPaths);
        }else {
            intent.putStringArrayListExtra("select_result", editedPaths);
        }
        intent.putExtra("select_result_Original", originalChecked);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__picker_activity_photo_picker);
        context = this;
        cameraHelper = new CameraHelper(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.__picker_album));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 左上角有菜单
        }
        gridView = findViewById(R.id.grid);
        // The adapter is created only when the layout has a grid; column count and width come from
        // the current screen metrics.
        if (gridView != null) {
            gridView.setNumColumns(computeColumnCount());
            adapter = new PhotoAdapter(context, false, computeColumnWidth());
            adapter.checkable = true;
            gridView.setAdapter(adapter);
        }
        bottomBar = findViewById(R.id.__picker_bottom_bar);
        albumButton = findViewById(R.id.__picker_album);
        confirmButton = findViewById(R.id.__picker_done);

        new MediaLoader(context);

        // 处理预选状态
        int selectCountMode = getIntent().getIntExtra("select_count_mode", 0);
        // Mode 1 is the multi-select mode (openSystemPicker enables EXTRA_ALLOW_MULTIPLE for it),
        // and only then are caller-supplied defaults preloaded.
        if (selectCountMode == 1) {
            ArrayList<String> defaultSelected = getIntent().getStringArrayListExtra("default_result");
            if (defaultSelected != null && defaultSelected.size() > 0) {
                selectedPaths.addAll(defaultSelected);
            }
        }

        maxSelectCount = getIntent().getIntExtra("max_select_count", 9);

        CheckBox checkOri = findViewById(R.id.item_original);
        if (checkOri != null) {
            checkOri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    originalChecked = isChecked;
                }
            });
        }

        if (albumButton != null) {
            albumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSystemPicker();
                }
            });
        }



        if (confirmButton != null) {
            // Enabled from the start only when defaults were preloaded; updateSelectionUi keeps it
            // in sync later.
            confirmButton.setEnabled(!selectedPaths.isEmpty());
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the preview at the first item with the whole selection; its edits come
                    // back under REQUEST_CODE_PREVIEW.
                    if (selectedPaths.isEmpty()) {
                        return;
                    }
                    Intent intent = new PhotoPreviewIntent(context);
                    intent.putExtra("extra_current_item", 0);
                    intent.putStringArrayListExtra("extra_photos", selectedPaths);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            });
        }
        // Launches the picker only on a fresh start, so a recreated activity does not open it a
        // second time.
        if (savedInstanceState == null) {
            openSystemPicker();
        }
    }

    /**
     * 复制 Uri 内容到私有目录并返回真实路径。
     */
    public final String copyUriToLocalFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The display name comes from the provider's OpenableColumns query; any failure is
        // swallowed and leaves it null, which triggers the generated fallback name below.
        String displayName = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    displayName = cursor.getString(nameIndex);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }

        // keep only the last path segment so the name cannot leave the output directory
        if (displayName != null) {
            displayName = new File(displayName).getName();
        }

        // Covers both a missing and an empty name (for example when the name was only separators)
        // with a name TextHelper builds from a "picked_" prefix and ".jpg".
        if (TextUtils.isEmpty(displayName)) {
            displayName = TextHelper.buildTimestamp(TextHelper.newBuilderWithString("picked_"), ".jpg");
        }

        File baseDir;
        // getExternalFilesDir can return null when shared storage is unavailable, so internal
        // storage is the fallback.
        try {
            baseDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } catch (Exception ignored) {
            baseDir = null;
        }
        if (baseDir == null) {
            baseDir = getFilesDir();
        }

        File outDir = new File(baseDir, "picked");
        if (!outDir.exists()) {
            outDir.mkdirs();
        }

        File outFile = new File(outDir, displayName);
        // On a name clash the name is split at its last dot and a timestamped variant is built,
        // e.g. "cat.png" gives namePart "cat" and extPart ".png"; with dot > 0 a name like
        // ".hidden" keeps the whole name and an empty extension.
        if (outFile.exists()) {
            int dot = displayName.lastIndexOf('.');
            String namePart = dot > 0 ? displayName.substring(0, dot) : displayName;
            String extPart = dot > 0 ? displayName.substring(dot) : "";
            outFile = new File(outDir, TextHelper.buildTimestamp(TextHelper.joinToBuilder(namePart, "_"), extPart));
        }

        InputStream in = null;
        FileOutputStream out = null;
        // The output file is created only after the input stream opens, so a null stream returns
        // null without leaving an empty file; any I/O error also returns null, and both streams
        // are closed in finally.
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return outFile.getAbsolutePath();
        } catch (Exception ignored) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Spreads the screen width over the columns minus the gaps between them, with integer
     * division; e.g. 1080 px, 3 columns and 8 px spacing give (1080 - 16) / 3 = 354.
     */
    public final int computeColumnWidth() {
        int columnCount = computeColumnCount();
        int horizontalSpace = getResources().getDimensionPixelOffset(R.dimen.picker_photo_horizontal_spacing);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        return (screenWidth - (columnCount - 1) * horizontalSpace) / columnCount;
    }
    public final int computeColumnCount() {
        // Width in pixels over densityDpi is roughly the screen width in whole inches, floored to
        // at least 3; e.g. 1080 / 420 = 2 becomes 3, while 1440 / 320 = 4 stays 4.
        int columnCount = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
        return columnCount < 3 ? 3 : columnCount;
    }

    /**
     * Dereferences doneMenuItem and confirmButton, so it must run only after onCreateOptionsMenu
     * has set the menu item; the button reads e.g. "complete(2)" for two selections.
     */
    public final void updateSelectionUi() {
        String doneText = getString(R.string.__picker_done_with_count, selectedPaths.size(), maxSelectCount);
        doneMenuItem.setTitle(doneText);
        boolean enabled = selectedPaths.size() > 0;
        doneMenuItem.setVisible(enabled);
        confirmButton.setEnabled(enabled);
        if (enabled) {
            confirmButton.setText(getResources().getString(R.string.complete) + "(" + selectedPaths.size() + ")");
        } else {
            confirmButton.setText(getResources().getString(R.string.complete));
        }
    }

    public final void openSystemPicker() {
        int selectCountMode = getIntent().getIntExtra("select_count_mode", 0);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Multiple selection is offered only in mode 1; otherwise the picker returns a single Uri
        // in getData().
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectCountMode == 1);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Columns are recomputed on every change, but item layout params are rebuilt and the grid
        // redrawn only when the cell size actually differs.
        gridView.setNumColumns(computeColumnCount());
        int itemSize = computeColumnWidth();
        if (adapter.itemSize != itemSize) {
            adapter.itemSize = itemSize;
            adapter.itemLayoutParams = new AbsListView.LayoutParams(adapter.itemSize, adapter.itemSize);
            adapter.notifyDataSetChanged();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Keeps the pending camera file path across recreation so the camera result can still
            // find the photo; onRestoreInstanceState puts it back.
            String currentPhotoPath = cameraHelper.currentPhotoPath;
            if (currentPhotoPath != null) {
                outState.putString("mCurrentPhotoPath", currentPhotoPath);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mCurrentPhotoPath")) {
            cameraHelper.currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.__picker_menu_picker, menu);
        doneMenuItem = menu.findItem(R.id.action_done);
        // Hidden until updateSelectionUi shows it for a non-empty selection.
        doneMenuItem.setVisible(false);
        updateSelectionUi();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes without calling setResult, so the caller receives the default
        // cancelled result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_done) {
            returnSelectedResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (resultCode == RESULT_OK && data != null) {
                // The limit is read again from the launching Intent rather than from
                // maxSelectCount.
                int max_select_count = getIntent().getIntExtra("max_select_count", 9);
                ArrayList<String> picked = new ArrayList<>();

                if (data.getClipData() != null) {
                    // Multi-select results arrive as ClipData and are cut to the limit, e.g. 12
                    // picked with a max of 9 copies only the first 9; failed copies are skipped,
                    // so fewer paths may come back.
                    int count = Math.min(data.getClipData().getItemCount(), max_select_count);
                    for (int i = 0; i < count; i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        String localPath = copyUriToLocalFile(uri);
                        if (!TextUtils.isEmpty(localPath)) {
                            picked.add(localPath);
                        }
                    }
                } else if (data.getData() != null) {
                    String localPath = copyUriToLocalFile(data.getData());
                    if (!TextUtils.isEmpty(localPath)) {
                        picked.add(localPath);
                    }
                }

                // If every copy failed, a toast is shown and the activity stays open instead of
                // returning an empty result.
                if (picked.isEmpty()) {
                    ToastUtils.showShortResToastAgain(R.string.call_message_receive_open_group_file_fail);
                    return;
                }

                Intent result = new Intent();
                // The picked files replace any preloaded defaults, and the result is returned at
                // once, bypassing preview and editedPaths.
                selectedPaths.clear();
                selectedPaths.addAll(picked);
                result.putStringArrayListExtra("select_result", selectedPaths);
                result.putExtra("select_result_Original", originalChecked);
                setResult(RESULT_OK, result);
                finish();
            }
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PREVIEW:
                // The preview returns a JSON array of PreviewData.Item; edited items also record
                // original-to-edited path mappings in the adapter so the grid can show them.
                List<PreviewData.Item> edited = JSON.parseArray(data.getStringExtra("preview_result"),
                        PreviewData.Item.class);
                List<String> nowPhotoPath = new ArrayList<>(edited.size());
                editedPaths.clear();

                // Every item's original path is kept in order in nowPhotoPath, while editedPaths
                // collects only the edited versions.
                for(int i = 0; i < edited.size(); i ++){
                    PreviewData.Item item = edited.get(i);
                    if(item.edited){
                        adapter.editedPathMap.put(item.path, item.editedPath);
                        nowPhotoPath.add(item.path);
                        editedPaths.add(item.editedPath);
                    }else {
                        nowPhotoPath.add(item.path);
                    }
                }
                // The cast holds because nowPhotoPath was created as an ArrayList.
                selectedPaths = (ArrayList<String>)nowPhotoPath;
                updateSelectionUi();
                // The grid's selection is rebuilt from scratch so that photos removed in the
                // preview appear unselected.
                adapter.selectedPhotos.clear();
                for(String path: nowPhotoPath){
                    List<MediaItem> images = adapter.photos;
                    if(images != null && images.size() > 0){
                        // a loaded photo with this path is marked selected in the grid
                        Iterator<MediaItem> iterator = images.iterator();
                        // Compares by path against every loaded photo, adding the path once for
                        // each match.
                        while (iterator.hasNext()) {
                            if (iterator.next().path.equals(path)) {
                                adapter.selectedPhotos.add(path);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();

                break;
            case REQUEST_CODE_CAMERA:
                // The media scan broadcast lets the gallery index the new photo; the result is
                // returned even when no camera path was recorded.
                if (cameraHelper.currentPhotoPath != null) {
                    // send broadcast to gallery
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(new File(cameraHelper.currentPhotoPath)));
                    cameraHelper.context.sendBroadcast(scanIntent);
                    selectedPaths.add(cameraHelper.currentPhotoPath);
                }
                returnSelectedResult();
                break;
        }
    }
}
