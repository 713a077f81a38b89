/*
 * Static helpers for the file picker. They turn byte counts and timestamps into text, and map
 * extensions to numeric type codes that setFileTypeIcon turns into drawables. They also measure a
 * view's natural height and screen result codes.
 */
package app.fensarex.ui;

import android.view.View;
import android.widget.ImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.prirenia.iimm.chat.R;

/**
 * 文件操作工具类
 *
 */
public class FileUtils {

    /**
     * 根据文件大小转换单位
     *
     * @param bytes 文件大小
     * @return 文件大小的字符串
     */
    public static String formatSize(long bytes) {
        // Divides by 1024 at most twice, with strict > tests. For example, 500 gives "500.00 B",
        // 1024 stays "1024.00 B", 1536 gives "1.50 KB" and 3145728 gives "3.00 MB". There is no GB
        // step, so 5 GB reads "5120.00 MB".
        String size;
        float tempSize = bytes;
        if (tempSize > 1024) {
            tempSize = tempSize / 1024;
            size = " KB";
        } else {
            size = " B";
        }
        if (tempSize > 1024) {
            tempSize = tempSize / 1024;
            size = " MB";
        }

        return new DecimalFormat("#0.00").format(tempSize) + size;
    }

    /**
     * 时间格式化
     *
     * @param milliseconds 毫秒数
     * @param format       格式
     * @return 格式化后的时间字符串
     */
    public static String formatDate(long milliseconds, String format) {
        // A fresh formatter per call means no instance is shared between threads. It uses the
        // default locale and time zone, and an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(milliseconds);
        return simpleDateFormat.format(date);
    }

    /**
     * 根据文件后缀获取文件类型的code
     *
     * @param extendName 文件后缀名
     * @return 文件类型的code
     */
    public static int getFileTypeCode(String extendName) {
        int code;
        // Matching is exact and case-sensitive, so "PNG" or "Doc" fall through to 9, the same code
        // that null, empty and unknown extensions get.
        if (extendName == null || "".equals(extendName)) {
            code = 9;
        } else if (extendName.equals("png")
                || extendName.equals("jpg")
                || extendName.equals("gif")) {
            // 根据图片后缀
            code = 1;
        } else if (extendName.equals("mp3")) {
            // 根据音频文件
            code = 2;
        } else if (extendName.equals("mp4") || extendName.equals("avi")) {
            // 根据视频后缀
            code = 3;
        } else if (extendName.equals("xls")) {
            // 根据xls后缀
            code = 5;
        } else if (extendName.equals("doc")) {
            // 根据doc后缀
            code = 6;
        } else if (extendName.equals("ppt")) {
            // 根据ppt后缀
            code = 4;
        } else if (extendName.equals("pdf")) {
            // 根据pdf后缀
            code = 10;
        } else if (extendName.equals("apk")) {
            // 根据apk后缀
            code = 11;
        } else if (extendName.equals("txt")) {
            // 根据txt后缀
            code = 8;
        } else if (extendName.equals("rar") || extendName.equals("zip")) {
            // 根据rar、zip后缀
            code = 7;
        } else {
            // 其他
            code = 9;
        }
        return code;
    }

    /**
     * True only for a non-null list with at least one element.
     */
    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static int measureHeight(View targetView) {
        // Measuring with an UNSPECIFIED spec in both directions yields the height the content asks
        // for, with no parent limit applied.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        targetView.measure(measureSpec, measureSpec);
        return targetView.getMeasuredHeight();
    }

    public static void setFileTypeIcon(int fileType, ImageView imageView) {
        // Codes with no case here, such as 1 for images or 9 for unknown types, all get the
        // generic icon.
        switch (fileType) {
            case 5:
                imageView.setImageResource(R.drawable.attach_ic_xls);
                break;
            case 6:
                imageView.setImageResource(R.drawable.attach_ic_doc);
                break;
            case 4:
                imageView.setImageResource(R.drawable.attach_ic_ppt);
                break;
            case 10:
                imageView.setImageResource(R.drawable.attach_ic_pdf);
                break;
            case 11:
                imageView.setImageResource(R.drawable.attach_ic_apk);
                break;
            case 8:
                imageView.setImageResource(R.drawable.attach_ic_txt);
                break;
            case 7:
                imageView.setImageResource(R.drawable.attach_ic_zip);
                break;
            case 2:
                imageView.setImageResource(R.drawable.attach_ic_mp3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.attach_ic_video);
                break;
            default:
                imageView.setImageResource(R.drawable.attach_ic_others);
                break;
        }
    }

    public static boolean isNotErrorCode(int code) {
        // 96 always passes. Any other code passes only if it is above 100 and not in the listed
        // exclusions, so 50 and 500 return false while 200 returns true.
        return code == 96 || (
                code != 666 && code != 26 && code != 2011 && code != 2013 && code != 2012 && code != 2021 && code != 2022 && code != 2023
                        && code > 100 &&
                        code != 104 && code != 113 && code != 114 && code != 103 && code != 120 && code != 115 && code != 500
                        && code != 502 && code != 9900
                        && code != 934
                        && code != 902 && code != 905 && code != 907
        );
    }
}
