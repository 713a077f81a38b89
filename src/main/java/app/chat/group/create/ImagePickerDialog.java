/*
 * Holds the state of an image picker built on EmojiPickerDialog: the image list, the selected
 * index and the listener, which PickImageClick, ShowImagePickerClick and DismissClick read when
 * tapped. saveDrawableToFile turns a drawable resource into a PNG file under the app's files
 * directory, so a chosen built-in image can be used as a file.
 */
package app.chat.group.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.chat.ui.adapter.ImageSelectAdapter;
import app.emoji.picker.EmojiPickerDialog;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.ImgBean;

public class ImagePickerDialog extends EmojiPickerDialog {
    public Context context;
    public List<ImgBean> imageList;
    public ImageSelectAdapter adapter;
    public RecyclerView recyclerView;
    public ConstraintLayout contentLayout;
    public ImageView previewView;
    public Button confirmButton;

    /**
     * PickImageClick and ShowImagePickerClick cast it to
     * RegisterUserBasicInfoActivity.AvatarPickListener, so any listener set here has to be that
     * type.
     */
    public ImagePickerListener listener;
    /**
     * -1 means nothing is chosen; PickImageClick then fails the list lookup inside its catch and
     * does nothing.
     */
    public int selectedIndex = -1;
    /**
     * Set by PickImageClick to the file written for the chosen image.
     */
    public File savedFile;

    public ImagePickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    public File saveDrawableToFile(Context context, int resourceId, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        // 获取应用内部存储目录
        String internalStoragePath = context.getFilesDir().getAbsolutePath();
        String directoryPath = internalStoragePath + "/defaultGoodInfo";

        File fileDir = new File(directoryPath);
        // mkdirs also creates any missing parent directories.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // The path is composed from the directory, "/", the file name and ".png".
        String savePath = TextHelper.concatFourStrings(directoryPath, "/", fileName, ".png");
        File file = new File(savePath);
        if (file.exists()) {
            file.delete(); // 如果文件已存在，先删除
        }

        try {
            file.createNewFile();
            // try-with-resources closes the stream. PNG is lossless, so the quality argument of 20
            // does not change the output.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // 使用PNG格式压缩Bitmap
                bitmap.compress(Bitmap.CompressFormat.PNG, 20, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same File is returned whether or not the write succeeded; failures are only printed.
        return file;
    }

    public interface ImagePickerListener {
    }
}
