/*
 * Static helpers shared by the UI code. They cover screen and density metrics, status bar styling,
 * date and festival arithmetic for a calendar, chat-row layout selection, GIF loading into image
 * views, resolving content URIs to file paths, runtime permission requests shown with a top
 * snackbar banner, and typed access to a private "config" SharedPreferences file. Several helpers
 * chain together: getFestival calls getWeekCellIndex, which calls getFirstWeekdayOfMonth;
 * loadGifAttributes calls getAttrDrawableId, which calls setGifFromResource;
 * checkAndRequestPermissions calls showStyledSnackbar. Mutable state lives in unsynchronized
 * static fields: the cached prefs, the click-debounce pair and the last confirm dialog.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import app.chat.ui.ContentConfirmDialog;
import app.chat.ui.SimpleConfirmDialog;
import app.ui.radial.RadialLayout;
import app.util.PublishHelpers.ConfirmListener;
import app.util.PublishHelpers.PermissionCallback2;
import app.util.PublishHelpers.PermissionDeniedHandler;
import app.util.PublishHelpers.PermissionGrantedHandler;
import app.util.PublishHelpers.PermissionRationale;
import app.util.PublishHelpers.PermissionRequest;
import app.util.PublishHelpers.RunnableCallback;
import app.util.PublishHelpers.SettingsDialogListener;

import common.log.LogUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.view.mucChatHolder.ChatHolderFactory.ChatHolderType;

import pl.droidsonroids.gif.GifDrawable;

public class UiUtils {
    /**
     * Filled lazily by getConfigPrefs with the context given on the first call, then reused for
     * every later call whatever context is passed.
     */
    public static SharedPreferences sharedPrefs;
    /**
     * Debounce state for isRapidClick. There is a single slot for the whole process, so a click on
     * any other view resets the window.
     */
    public static long lastClickTime;
    public static int lastViewHash;
    /**
     * The dialog most recently opened by showConfirmDialog, kept only so a second call can detect
     * that it is still showing.
     */
    public static ContentConfirmDialog currentDialog;

    /**
     * 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Reads pixel metrics of the window manager's default display. The result is in physical
        // pixels, not dp.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    /**
     * Returns "" instead of null for a null object, an empty name, a missing key or any thrown
     * failure, so callers can use the result directly.
     */
    public static String getJsonString(JSONObject json, String name) {
        if (json == null || TextUtils.isEmpty(name)) {
            return "";
        }

        try {
            String value = json.getString(name);
            return value != null ? value : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Returns 0 for a null object or an empty name. Otherwise it tries fastjson's int conversion
     * first. If that throws, the fallback maps a value whose string form is exactly "true" to 1
     * and anything else to 0. For example, {"flag":"true"} yields 1 only by way of this fallback.
     */
    public static int getJsonInt(JSONObject json, String name) {
        if (json == null || TextUtils.isEmpty(name)) {
            return 0;
        }

        try {
            int value;
            try {
                value = json.getIntValue(name);
            } catch (Exception e) {
                e.printStackTrace();
                value = "true".equals(json.getString(name)) ? 1 : 0;
            }
            return value;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * The output has the source bitmap's size. A circle of diameter width is drawn at the top
     * left, and SRC_IN then keeps only the bitmap pixels inside it. When degree is not 360, the
     * canvas is rotated about the centre and CLEAR punches out a second circle of the same radius
     * centred at x = width*(1.5-mScale). This bites a crescent out of the side the angle points
     * to. Example: width 100 and mScale 0.6 put the cut circle's centre at x=90 with radius 50.
     */
    public static Bitmap createCircleBitmap(Bitmap bitmap, int width, int height, int degree, float mScale)
    {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        try
        {
            final Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            int mLen = width;
            // Radius is half the width, rounded. A width of 101 gives 51, so the mask circle can
            // reach one pixel past the edge.
            int mLocLen = Math.round(mLen/2f);
            canvas.drawCircle(mLocLen, mLocLen, mLocLen, paint);
            // From here on, drawing keeps only pixels where the circle already has alpha, so the
            // circle acts as the mask.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            if (degree != 360)
            {
                Matrix matrix = new Matrix();
                // width/2 and height/2 are integer divisions, so odd sizes rotate about a point
                // half a pixel off centre.
                matrix.setRotate(degree, width / 2, height / 2);
                canvas.setMatrix(matrix);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawCircle(0 + (mLen * (1.5f-mScale)), mLocLen, mLocLen, paint);
            }
        } catch (Exception e)
        {
            // On failure the output bitmap, drawn partly or not at all, is still returned rather
            // than null.
            e.printStackTrace();
        }

        return output;
    }

    @SuppressLint({"NewApi", "NewApi"})
    @TargetApi(11)
    public static void copyToClipboard(Context mContext, String content) {
        // Sets a plain-text clip with the fixed label "label" as the primary clip, replacing
        // whatever the clipboard held before.
        ClipboardManager clipManager = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);

        final ClipData mClip = ClipData.newPlainText("label", content);
        clipManager.setPrimaryClip(mClip);
    }

    /**
     * 返回指定月份（1-12）的天数, 无效月份返回 -1
     */
    public static int getDaysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                // Gregorian leap rule. && binds tighter than ||, so 2000 gives 29, 1900 gives 28
                // and 2024 gives 29.
                return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return -1;
        }
    }

    /**
     * @return 当月第一天是星期几, 0 表示星期日
     */
    public static int getFirstWeekdayOfMonth(int year, int mOffset) {
        // Unlike getDaysInMonth, mOffset is zero-based as Calendar expects (0 = January), which is
        // why getWeekCellIndex passes month-1. The instance keeps the current time of day, which
        // does not affect the weekday.
        Calendar c = Calendar.getInstance();
        c.set(year, mOffset, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0..6.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static boolean containsAtSign(String userName) {
        return userName.indexOf("@") > 0;
    }

    /**
     * @return 防止快速重复点击事件 true 可以点击 false 点击太快，不予响应
     */
    public static boolean isRapidClick(View v) {
        // The result is true when the click should be handled. A view with a different hashCode
        // than the last one is always accepted and restarts the window. The same view is accepted
        // only when at least 800 ms have passed since its previous call. Every call moves
        // lastClickTime, even a rejected one. Example on one view: calls at 0, 500 and 1400 ms
        // give accepted, rejected (500 < 800), accepted (900 >= 800). Steady tapping every 500 ms
        // would be rejected indefinitely.
        long currentTime = System.currentTimeMillis();
        if (lastViewHash != v.hashCode()) {
            boolean canClick;
            lastViewHash = v.hashCode();
            canClick = true;
            lastClickTime = currentTime;
            return canClick;
        }
        lastViewHash = v.hashCode();
        boolean canClick = (currentTime - lastClickTime) >= 800;
        lastClickTime = currentTime;
        return canClick;
    }

    public static int dpToPxSystem(float dpValue) {
        // Uses the system resources' density, which ignores any density override in an activity's
        // configuration.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest integer for positive values: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28. Negative values are truncated toward zero instead, so
        // -10dp gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context mContext, float dpValue) {
        // Same rounding as dpToPxSystem, but takes the density from the given context's resources.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The GIF attributes of an image view: source and background drawable ids, and autoplay.
     */
    public static class GifImageViewAttributes {
        /**
         * A non-zero id means the attribute named a drawable or raw resource that could not be
         * loaded as a GIF and is left to the view's normal handling. 0 means unset, another
         * resource type, or a GIF already applied to the view.
         */
        public final int sourceResId;
        public final int backgroundResId;
        public final boolean autoPlay;

        public GifImageViewAttributes(int sourceResId, int backgroundResId, boolean autoPlay) {
            this.sourceResId = sourceResId;
            this.backgroundResId = backgroundResId;
            this.autoPlay = autoPlay;
        }
    }

    public static GifImageViewAttributes loadGifAttributes(ImageView yourView, AttributeSet attrs, int defStyle, int defStyleRes) {
        // Layout previews (edit mode) and views without XML attributes get all-zero, false values
        // without touching resources.
        if (attrs == null || yourView.isInEditMode()) {
            return new GifImageViewAttributes(0, 0, false);
        }

        // 读取系统属性
        int srcResId = getAttrDrawableId(yourView, attrs, true);
        // Runs after the src lookup. Both lookups may already install a GifDrawable on the view as
        // a side effect, before the result object exists.
        int bgResId = getAttrDrawableId(yourView, attrs, false);
        boolean gifAutoPlay = readGifBooleanAttribute(yourView, attrs, defStyle, defStyleRes);

        return new GifImageViewAttributes(srcResId, bgResId, gifAutoPlay);
    }

    public static boolean readGifBooleanAttribute(View view, AttributeSet attrs, int defStyle, int defStyleRes) {
        // Reads the first attribute of the GifView styleable, defaulting to false. recycle()
        // returns the pooled TypedArray and must come after the read.
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, defStyleRes);
        boolean value = array.getBoolean(0, false);
        array.recycle();
        return value;
    }

    public static String escapeSqlLike(String value) {
        // Uses "/" as the LIKE escape character, so the query must declare ESCAPE '/'. The slash
        // itself is escaped first, so escapes added later are not doubled. Single quotes are
        // doubled for embedding in a literal. Example: "50%_a'b" becomes "50/%/_a''b". A null
        // value throws.
        return value.replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]").replace("%", "/%")
                .replace("&", "/&").replace("_", "/_").replace("(", "/(").replace(")", "/)");
    }

    public static void saveUploadCache(Context ctx, String path, String cacheFile) {
        // Null or empty arguments are reported and nothing is stored.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(cacheFile)) {
            LogUtils.reportError("不可到达，");
            return;
        }
        // Maps an original path to its cached copy in the private "upload_cache" file. apply()
        // writes to disk asynchronously.
        ctx.getSharedPreferences("upload_cache", Context.MODE_PRIVATE).edit().putString(path, cacheFile).apply();
    }

    public static String getCachedFileUri(Context ctx, String path) {
        // Returns a file URI string for the cached copy only while the mapping exists and the file
        // is still on disk. Otherwise the original path comes back unchanged. The two outcomes
        // have different forms: "/data/x/a.jpg" cached comes back as "file:/data/x/a.jpg", with
        // non-ASCII characters percent-encoded.
        String newPath = ctx.getSharedPreferences("upload_cache", Context.MODE_PRIVATE).getString(path, null);
        if (!TextUtils.isEmpty(newPath)) {
            File cacheFile = new File(newPath);
            if (cacheFile.exists()) {
                return cacheFile.toURI().toASCIIString();
            }
        }
        return path;
    }

    public static void setTransparentStatusBar(@NonNull Activity targetActivity) {
        Window window = targetActivity.getWindow();
        // The translucent flag must be cleared and system bar background drawing enabled, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 设置状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 表示该窗口需负责系统栏的背景绘制
        window.setStatusBarColor(Color.TRANSPARENT);// 将状态栏颜色设置成透明
        View decorView = window.getDecorView();
        // OR-ing keeps existing visibility flags. LAYOUT_FULLSCREEN puts content under the status
        // bar, so a view can reserve that space with setHeightToStatusBar. LAYOUT_STABLE keeps
        // insets steady when bars hide.
        int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
    }

    /**
     * 设置透明状态栏并使用深色状态栏图标
     */
    public static void setLightStatusBar(@NonNull Activity targetActivity) {
        // Must run first. The light-icon flag below is OR-ed onto the visibility that this call
        // just set.
        setTransparentStatusBar(targetActivity);
        View decorView = targetActivity.getWindow().getDecorView();
        int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
    }

    /**
     * 设置状态栏颜色, 并按颜色亮度切换状态栏图标深浅
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        // Replaces all system UI visibility flags at the end rather than OR-ing them, so the
        // layout flags from setTransparentStatusBar are cleared. Example: pure white gives
        // luminance 1.0 and dark icons. Mid grey 0x80 decodes to about 0.216 and gets light icons.
        // Pure yellow gives 0.2126 + 0.7152 = 0.93 and dark icons.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(color);
        ThreadLocal tempArray = new ThreadLocal();
        double[] xyz = (double[]) tempArray.get();
        if (xyz == null) {
            xyz = new double[3];
            tempArray.set(xyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (xyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // sRGB 转线性值
        double sr = red / 255.0;
        double lr;
        // Piecewise sRGB decoding: a linear segment below 0.04045 and a 2.4 power curve above it.
        // The same steps repeat for green and blue.
        if (sr < 0.04045) {
            lr = sr / 12.92;
        } else {
            lr = Math.pow((sr + 0.055) / 1.055, 2.4);
        }
        double sg = green / 255.0;
        double lg;
        if (sg < 0.04045) {
            lg = sg / 12.92;
        } else {
            lg = Math.pow((sg + 0.055) / 1.055, 2.4);
        }
        double sb = blue / 255.0;
        double lb;
        if (sb < 0.04045) {
            lb = sb / 12.92;
        } else {
            lb = Math.pow((sb + 0.055) / 1.055, 2.4);
        }
        // Standard linear-sRGB to CIE XYZ (D65) coefficients scaled to 0..100. Only Y, the
        // relative luminance, decides the result.
        xyz[0] = (0.1805 * lb + (0.3576 * lg + 0.4124 * lr)) * 100.0;
        xyz[1] = (0.0722 * lb + (0.7152 * lg + 0.2126 * lr)) * 100.0;
        xyz[2] = (lb * 0.9505 + (lg * 0.1192 + lr * 0.0193)) * 100.0;
        // 亮色背景使用深色图标
        if (xyz[1] / 100.0 >= 0.5) {
            // Sets only the light-status-bar flag, so dark icons are drawn. The else branch clears
            // every flag.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    public static String getTextBeforeSlash(String userName) {
        // Returns "" when there is no slash or it is the first character. "user@host/res" gives
        // "user@host".
        int pos = userName.indexOf("/");
        if (pos <= 0) {
            return "";
        }
        return userName.substring(0, pos);
    }

    public static String getUserNameBeforeAt(String userName) {
        // Uses the first "@": "a@b@c" gives "a". A leading "@" or no "@" gives "". Null throws.
        int pos = userName.indexOf("@");
        if (pos <= 0) {
            return "";
        }
        return userName.substring(0, pos);
    }

    public static String getTextBeforeLastAt(String userName) {
        // Null-tolerant and cut at the last "@": "a@b@c" gives "a@b".
        if (userName == null) {
            return null;
        }
        int pos = userName.lastIndexOf("@");
        if (pos <= 0) {
            return "";
        }
        return userName.substring(0, pos);
    }

    public static boolean setGifFromUri(ImageView imgv, Uri filePath) {
        if (filePath == null) {
            return false;
        }
        try {
            // Decodes through the content resolver. Only an IOException from opening or decoding
            // is turned into false, and the image view is then left as it was.
            imgv.setImageDrawable(new GifDrawable(imgv.getContext().getContentResolver(), filePath));
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * @return 该月第 week+1 个星期日的日期
     */
    public static int getWeekCellIndex(int year, int month, int week) {
        // Here month is 1-based. Sunday is remapped from 0 to 7 so a month starting on Sunday gets
        // day 1 as its first Sunday (7-7+0+1). For a month starting on Wednesday (3), week 0 gives
        // 5 and week 1 gives 12.
        int firsDay = getFirstWeekdayOfMonth(year, month - 1);
        if (firsDay == 0) {
            firsDay = 7;
        }

        return 7-firsDay + week*7 + 1;
    }

    /**
     * Chooses a layout by the enum's ordinal, so the case numbers depend on ChatHolderType's
     * declaration order, and inserting or reordering constants changes which layout each type
     * gets. Within each pair, the ternary tests the exact constant to pick the incoming or
     * outgoing variant. The view is inflated with parent for LayoutParams but not attached.
     */
    public static View inflateChatItemView(Context ctx, ChatHolderType type, ViewGroup parent) {
        int id;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // case 为 ChatHolderType 的序号
        switch (type.ordinal()) {
            case 1:
                id = 2131493124;
                break;
            case 2:
            case 3:
                id = (type == ChatHolderType.VIEW_FROM_TEXT) ? R.layout.chat_from_item_text : R.layout.chat_to_item_text;
                break;
            case 4:
            case 5:
                id = (type == ChatHolderType.VIEW_FROM_REPLAY) ? R.layout.chat_from_item_text_replay : R.layout.chat_to_item_text_replay;
                break;
            case 6:
            case 7:
                id = (type == ChatHolderType.VIEW_FROM_IMAGE) ? R.layout.chat_from_item_image : R.layout.chat_to_item_image;
                break;
            case 8:
            case 9:
                id = (type == ChatHolderType.VIEW_FROM_VOICE) ? R.layout.chat_from_item_voice : R.layout.chat_to_item_voice;
                break;
            case 10:
            case 11:
                id = (type == ChatHolderType.VIEW_FROM_VIDEO) ? R.layout.chat_from_item_video : R.layout.chat_to_item_video;
                break;
            case 12:
            case 13:
                id = (type == ChatHolderType.VIEW_FROM_GIF) ? R.layout.chat_from_item_gif : R.layout.chat_to_item_gif;
                break;
            case 14:
            case 15:
            // Ordinals 32 and 33 share the location layouts with 14 and 15. VIEW_FROM_LINK counts
            // as incoming along with VIEW_FROM_LOCATION.
            case 32:
            case 33:
                id = (type == ChatHolderType.VIEW_FROM_LOCATION || type == ChatHolderType.VIEW_FROM_LINK) ?
                        R.layout.chat_from_item_location : R.layout.chat_to_item_location;
                break;
            case 16:
            case 17:
                id = (type == ChatHolderType.VIEW_FROM_FILE) ? R.layout.chat_from_item_file : R.layout.chat_to_item_file;
                break;
            case 18:
            case 19:
                id = (type == ChatHolderType.VIEW_FROM_CARD) ? R.layout.chat_from_item_card : R.layout.chat_to_item_card;
                break;
            case 20:
            case 21:
                id = (type == ChatHolderType.VIEW_FROM_CHAT_NOTEBOOk) ? R.layout.chat_from_item_card : R.layout.chat_to_item_card;
                break;
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                // All six ordinals 22 to 27 fall back to the plain text layouts. The three listed
                // constants select the incoming one.
                id = (type == ChatHolderType.VIEW_FROM_RED || type == ChatHolderType.VIEW_FROM_RED_KEY ||
                        type == ChatHolderType.VIEW_FROM_RED_CLOUD) ?
                        R.layout.chat_from_item_text : R.layout.chat_to_item_text;
                break;
            case 28:
            case 29:
                // Transfer types, like the group above, reuse the text layouts rather than having
                // their own.
                id = (type == ChatHolderType.VIEW_FROM_TRANSFER) ?
                        R.layout.chat_from_item_text : R.layout.chat_to_item_text;
                break;
            case 30:
            case 31:
                id = (type == ChatHolderType.MICRO_VIEW_FROM_TRANSFER) ?
                        R.layout.chat_from_item_text : R.layout.chat_to_item_text;
                break;
            case 34:
            case 35:
                id = (type == ChatHolderType.VIEW_FROM_LINK_SHARE) ? 2131493115 : 2131493133;
                break;
            case 36:
            case 37:
                id = (type == ChatHolderType.VIEW_FROM_IMAGE_TEXT) ?
                        2131493119 : 2131493137;
                break;
            case 38:
            case 39:
                id = (type == ChatHolderType.VIEW_FROM_IMAGE_TEXT_MANY) ?
                        2131493120 : 2131493138;
                break;
            case 40:
            case 41:
                id = (type == ChatHolderType.VIEW_FROM_MEDIA_CALL) ? 2131493109 : 2131493127;
                break;
            case 42:
            case 43:
                id = (type == ChatHolderType.VIEW_FROM_SHAKE) ? 2131493117 : 2131493135;
                break;
            case 44:
            case 45:
                id = (type == ChatHolderType.VIEW_FROM_CHAT_HISTORY) ?
                        2131493113 : 2131493131;
                break;
            case 46:
                id = 2131493126;
                break;
            default:
                // Any ordinal not listed, including 0 and anything beyond 46, gets the system item
                // layout.
                id = R.layout.chat_item_system;
                break;
        }
        return inflater.inflate(id, parent, false);
    }

    public static int getScreenHeight(Context ctx) {
        // Height counterpart of getScreenWidth, in physical pixels of the default display.
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 将视图高度设为状态栏高度
     */
    public static void setHeightToStatusBar(@NonNull View titleContainer) {
        // Does nothing for a view with no LayoutParams yet. Changing height on the params object
        // in place does not trigger a layout pass, hence requestLayout.
        if (titleContainer.getLayoutParams() != null) {
            titleContainer.getLayoutParams().height = UiUtils.getStatusBarHeight(titleContainer.getContext());
            titleContainer.requestLayout();
        }
    }

    public static int getStatusBarHeight(@NonNull Context ctx) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Opens the resource as a raw file descriptor for GifDrawable. toSrc chooses image content or
     * background. False means the resource is missing or not decodable, which getAttrDrawableId
     * treats as a reason to hand the id back to normal handling.
     */
    @TargetApi(16)
    public static boolean setGifFromResource(ImageView imgv, boolean toSrc, int res) {
        Resources r = imgv.getResources();
        if (r != null) {
            try {
                final GifDrawable gif = new GifDrawable(r.openRawResourceFd(res));
                if (toSrc) {
                    imgv.setImageDrawable(gif);
                } else {
                    imgv.setBackground(gif);
                }
                return true;
            } catch (IOException | Resources.NotFoundException e) {
                //ignored
            }
        }
        return false;
    }

    public static void openPermissionSetting(Context ctx) {
        // Opens the app's permission settings screen through AndPermission.
        com.yanzhenjie.permission.AndPermission.with(ctx).runtime().setting().start(1);
    }

    public static void showConfirmDialog(Context ctx, String title, String msg, String positiveText, String negativeText) {
        Dialog shown = currentDialog;
        // At most one dialog from this method is on screen at a time. A call made while the
        // previous one is still showing is dropped without effect.
        if (shown != null && shown.isShowing()) {
            return;
        }
        final ContentConfirmDialog dialog = new ContentConfirmDialog(ctx);
        currentDialog = dialog;
        final ConfirmListener cb = new ConfirmListener(ctx);
        dialog.title = title;
        dialog.content = msg;
        dialog.confirmText = positiveText;
        dialog.cancelText = negativeText;
        // The listener is built from ctx and attached before show(), so it is in place before any
        // button can be pressed.
        dialog.callback = cb;
        dialog.show();
    }

    public static void showDialogWithAction(Context ctx, String title, String msg, Runnable action) {
        // Unlike showConfirmDialog, there is no single-instance guard and no button texts are set.
        // action is handed to the dialog wrapped in a RunnableCallback.
        final ContentConfirmDialog dialog = new ContentConfirmDialog(ctx);
        final RunnableCallback cb = new RunnableCallback(action);
        dialog.title = title;
        dialog.content = msg;
        dialog.callback = cb;
        dialog.show();
    }

    public static Snackbar showStyledSnackbar(Activity act, String title, String content) {
        // This offset, the corner radius of 24 and the elevation of 16 are raw pixels, not dp, so
        // they look smaller on denser screens.
        final int offset = 80;  // 距离顶部的像素距离

        // 1. 获取根布局（内容视图）
        View rootView = act.findViewById(android.R.id.content);

        // 2. 创建带格式的提示文本
        SpannableStringBuilder spannableText = new SpannableStringBuilder();
        spannableText.append(title).append("\n").append(content);

        // 设置标题样式（加粗）
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LENGTH_INDEFINITE keeps it up until dismissed. checkAndRequestPermissions passes the
        // returned snackbar to its permission handlers for that reason.
        Snackbar snackbar = Snackbar.make(rootView, spannableText, Snackbar.LENGTH_INDEFINITE);

        // 3. 自定义背景色（白色背景，黑色文字）
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.WHITE);  // 白色背景

        // 设置文字颜色为黑色
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        if (textView != null) {
            textView.setTextColor(Color.BLACK);
            textView.setMaxLines(Integer.MAX_VALUE); // 允许多行
            textView.setEllipsize(null); // 不省略文字
        }

        // 4. 设置圆角背景
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(24); // 圆角半径（像素）
        // Replaces the plain colour set above, so the rounded white drawable is what actually
        // shows.
        snackbarView.setBackground(background);

        // 5. 添加阴影效果（提升视觉效果）
        snackbarView.setElevation(16);

        // 6. 设置位置为屏幕顶部
        ViewGroup.LayoutParams lp = snackbarView.getLayoutParams();
        // Top placement applies only when the snackbar's parent gives FrameLayout or
        // CoordinatorLayout params. With any other type, the snackbar keeps its default position.
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            params.gravity = Gravity.TOP; // 关键：设置在顶部
            params.topMargin = offset; // 添加顶部距离
            snackbarView.setLayoutParams(params);
        } else if (lp instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) lp;
            params.gravity = Gravity.TOP; // 关键：设置在顶部
            params.topMargin = offset; // 添加顶部距离
            snackbarView.setLayoutParams(params);
        }
        snackbar.show();
        return snackbar;
    }

    public static void checkAndRequestPermissions(Context ctx, PermissionRequest request, PermissionCallback2 callback) {
        // Empty entries and the storage and media read permissions are removed before anything is
        // checked, so those permissions are never requested here. A null permissions array is
        // treated as empty.
        String[] perms = request.permissions != null ? request.permissions : new String[0];
        List<String> cleanPerms = new ArrayList<>();
        for (String p : perms) {
            if (!TextUtils.isEmpty(p) &&
                    !p.equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    !p.equals(Manifest.permission.READ_MEDIA_IMAGES) &&
                    !p.equals(Manifest.permission.READ_MEDIA_VIDEO) &&
                    !p.equals(Manifest.permission.READ_MEDIA_AUDIO)) {
                cleanPerms.add(p);
            }
        }

        perms = cleanPerms.toArray(new String[0]);

        List<String> deniedMissdPermissions = new ArrayList<>();

        // 先进行一次检测，如果没有被允许的权限，则不弹出提示窗
        for (String permission : perms) {
            // 0 is PackageManager.PERMISSION_GRANTED. Only permissions not yet granted are
            // requested, so a partly granted set asks for the remainder only.
            if (androidx.core.content.ContextCompat.checkSelfPermission(ctx, permission) != 0) {
                deniedMissdPermissions.add(permission);
            }
        }

        if(deniedMissdPermissions.isEmpty()) {
            deniedMissdPermissions = null;
        }

        // 需要权限
        if(deniedMissdPermissions != null && deniedMissdPermissions.size() > 0) {
            // ctx must be an Activity for this cast. The banner shows the request's title and
            // message while the system prompt is up.
            Snackbar sb = UiUtils.showStyledSnackbar((Activity)ctx, request.title, request.message);

            String[] requested = deniedMissdPermissions.toArray(new String[0]);
            com.yanzhenjie.permission.AndPermission.with(ctx).runtime().permission(requested)
                    .rationale(new PermissionRationale())
                    .onGranted(new PermissionGrantedHandler(sb, callback))
                    .onDenied(new PermissionDeniedHandler(sb, callback, ctx))
                    .start();
            // The request outcome reaches the callback only through the granted or denied
            // handlers, which also receive the snackbar.
            return;
        }

        // Reached when nothing is left to request. The callback then runs synchronously and no
        // banner appears. A null callback is allowed on this path.
        if(callback != null) {
            callback.onSuccess();
        }
    }

    public static void showDeniedPermissions(Context ctx, List<String> permissions) {
        SimpleConfirmDialog dlg = new SimpleConfirmDialog(ctx);
        // Joins the permission names with ", " and inserts them into the
        // alert_denied_permissions_msg string.
        String p = TextUtils.join(", ", permissions);
        dlg.setContent(ctx.getString(R.string.alert_denied_permissions_msg, p), new SettingsDialogListener(ctx));
        // The dialog is always constructed but shown only when AppUtils.isActivityAlive accepts
        // the context.
        if (AppUtils.isActivityAlive(ctx)) {
            dlg.show();
        }
    }

    /** A plain alert; a null listener leaves its button out (OK stays, to close it). */
    public static void showAlertDialog(Context ctx, String title, String message,
                                       android.content.DialogInterface.OnClickListener onOk,
                                       android.content.DialogInterface.OnClickListener onCancel) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ctx)
                .setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, onOk);
        if (onCancel != null) {
            builder.setNegativeButton(android.R.string.cancel, onCancel);
        }
        // Creates and shows in one step. The dialog is not returned, so callers cannot dismiss it
        // from code.
        builder.show();
    }

    public static String randomUuid() {
        // A random UUID with hyphens removed: 32 lowercase hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static <T extends View> T findViewCached(View view, int id) {
        // Keeps the cache in the view's plain tag, so any other object set with setTag(Object) on
        // the same view causes a ClassCastException here. A null lookup result is stored but
        // looked up again on every call.
        SparseArray<View> cache = (SparseArray<View>) view.getTag();
        if (cache == null) {
            cache = new SparseArray<>();
            view.setTag(cache);
        }
        View child = cache.get(id);
        if (child == null) {
            child = view.findViewById(id);
            cache.put(id, child);
        }
        return (T) child;
    }

    public static String getDataColumn(Context ctx, Uri uri, String selection, String[] selectionArgs) {
        // Queries the media "_data" column. Null comes back for a null uri, a null or empty
        // cursor, or a SecurityException. A provider without that column makes
        // getColumnIndexOrThrow throw IllegalArgumentException to the caller.
        String[] projection = {"_data"};
        Cursor cursor = null;
        if (uri == null) {
            return null;
        }
        try {
            cursor = ctx.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (SecurityException e) {
            LogUtils.logError("LogUtils", "查询uri失败, " + uri);
        } finally {
            // The finally block closes the cursor on every path, including the return from inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String getPathFromUri(Context ctx, Uri uri) {
        // Document URIs from three known providers and plain content or file URIs are resolved.
        // Every other case, including non-primary storage volumes, returns null.
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(ctx, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids have the form "volume:relative/path", so "primary:DCIM/a.jpg" maps
                // to the external storage directory plus "/DCIM/a.jpg".
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if (documentId != null) {
                    if (documentId.startsWith("raw:")) {
                        // A "raw:" id carries the absolute path itself, so the four-character
                        // prefix is stripped.
                        return documentId.substring(4);
                    }
                    try {
                        // Long.valueOf throws NumberFormatException for a non-numeric id, and the
                        // catch then retries with the id parsed as a URI.
                        return getDataColumn(ctx,
                                ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                        Long.valueOf(documentId)), null, null);
                    } catch (NumberFormatException e) {
                        // 非数字 id 时直接按 uri 查询
                        try {
                            return getDataColumn(ctx, Uri.parse(documentId), null, null);
                        } catch (Exception e1) {
                            return null;
                        }
                    }
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // An id such as "image:42" selects the images table and queries _id=42. Unknown
                // type prefixes use the generic external files table.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String mediaType = split[0];
                Uri contentUri;
                if ("image".equals(mediaType)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(mediaType)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(mediaType)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return getDataColumn(ctx, contentUri, "_id=?", new String[]{split[1]});
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(ctx, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * 返回指定日期的节日名称, 没有则返回空字符串
     */
    public static String getFestival(int year, int month, int day) {
        // Packs month and day into one number: 10^(number of day digits) * month + day. October 1
        // gives 101, February 14 gives 214, December 25 gives 1225. Different dates can share a
        // key, such as January 11 and November 1 (both 111), though no key in the table is reached
        // by two valid dates. Check new entries against such clashes.
        int key = (int) (Math.pow(10.0, day >= 10 ? 2.0 : 1.0) * month + day);
        String qingming = "";
        String festival;
        switch (key) {
            case 11:
                festival = "元旦";
                break;
            case 38:
                festival = "妇女节";
                break;
            case 41:
                festival = "愚人节";
                break;
            case 51:
                festival = "劳动节";
                break;
            case 54:
                festival = "青年节";
                break;
            case 61:
                festival = "儿童节";
                break;
            case 71:
                festival = "建党节";
                break;
            case 81:
                festival = "建军节";
                break;
            case 101:
                festival = "国庆节";
                break;
            case 214:
                festival = "情人节";
                break;
            case 312:
                festival = "植树节";
                break;
            case 512:
                festival = "护士节";
                break;
            case 910:
                festival = "教师节";
                break;
            case 1111:
                festival = "光棍节";
                break;
            case 1224:
                festival = "平安夜";
                break;
            case 1225:
                festival = "圣诞节";
                break;
            default:
                festival = "";
                break;
        }
        // Fixed-date entries win. The computed April, May and June rules apply only when no fixed
        // entry matched, and other months return "".
        if (!TextUtils.isEmpty(festival)) {
            return festival;
        }
        if (month == 4) {
            // 按节气公式计算清明节
            if (day >= 4 && day <= 6) {
                // Solar-term rule: day = int(Y*0.2422 + C) - Y/4, with integer division, where Y
                // is years past the century start and C is 5.59 for the 1900s or 4.81 from 2000. Y
                // = 24 gives int(5.81 + 4.81 - 6) = 4.
                if (year <= 1999) {
                    int offset = year - 1900;
                    if ((int) (offset * 0.2422 + 5.59 - offset / 4) == day) {
                        qingming = "清明节";
                    }
                } else {
                    int offset = year - 2000;
                    if ((int) (offset * 0.2422 + 4.81 - offset / 4) == day) {
                        qingming = "清明节";
                    }
                }
            }
            festival = qingming;
        } else if (month == 5) {
            // 五月第二个星期日
            if (day == getWeekCellIndex(year, month, 1)) {
                // Week index 1 selects the second Sunday, as computed by getWeekCellIndex.
                festival = "母亲节";
            }
        } else if (month == 6 && day == getWeekCellIndex(year, month, 2)) {
            // 六月第三个星期日
            festival = "父亲节";
        }
        return festival;
    }

    public static int getAttrDrawableId(ImageView imgv, AttributeSet attrs, boolean toSrc) {
        // Reads the android:src or android:background resource id straight from the XML
        // attributes, so values supplied only by a style or theme are not seen.
        int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", (toSrc ? "src" : "background"), 0);
        if (id > 0) {
            String rtype = imgv.getResources().getResourceTypeName(id);
            // Only drawable or raw resources are tried as GIFs. Other types, such as a colour,
            // give 0.
            if ("drawable".equals(rtype) || "raw".equals(rtype)) {
                if (!setGifFromResource(imgv, toSrc, id))
                    return id;        //非GifDrawable, 使用系统默认处理
            }
        }
        return 0;
    }

    public static SharedPreferences getConfigPrefs(Context ctx) {
        // Lazy and unsynchronized. The "config" file is opened once with whichever context arrives
        // first.
        if (sharedPrefs == null) {
            sharedPrefs = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    public static boolean getBooleanPref(Context ctx, String key, boolean def) {
        SharedPreferences prefs = getConfigPrefs(ctx);
        // Reading a key that was stored with a different type throws ClassCastException. The same
        // holds for the other typed getters.
        return prefs.getBoolean(key, def);
    }

    public static void saveBoolean(Context ctx, String key, boolean val) {
        SharedPreferences prefs = getConfigPrefs(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, val);
        // commit() writes to disk synchronously on the calling thread, unlike the apply() used for
        // the upload cache. The other save methods below do the same.
        edit.commit();
    }

    public static Long getLongPref(Context ctx, String key, long def) {
        SharedPreferences prefs = getConfigPrefs(ctx);
        // The primitive result is boxed, so this never returns null.
        return prefs.getLong(key, def);
    }

    public static void saveLong(Context ctx, String key, long val) {
        SharedPreferences prefs = getConfigPrefs(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, val);
        edit.commit();
    }

    public static String getStringPref(Context ctx, String key) {
        SharedPreferences prefs = getConfigPrefs(ctx);
        // A missing key gives null.
        return getStringPrefOrDefault(ctx, key, null);
    }

    public static String getStringPrefOrDefault(Context ctx, String key, String def) {
        SharedPreferences prefs = getConfigPrefs(ctx);
        return prefs.getString(key, def);
    }

    public static void saveString(Context ctx, String key, String val) {
        SharedPreferences prefs = getConfigPrefs(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, val);
        edit.commit();
    }

    public static int getIntPref(Context ctx, String key) {
        SharedPreferences prefs = getConfigPrefs(ctx);
        // A missing key gives -1.
        return getIntPrefOrDefault(ctx, key, -1);
    }

    public static int getIntPrefOrDefault(Context ctx, String key, int def) {
        SharedPreferences prefs = getConfigPrefs(ctx);
        return prefs.getInt(key, def);
    }

    public static void saveInt(Context ctx, String key, int val) {
        SharedPreferences prefs = getConfigPrefs(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, val);
        edit.commit();
    }

    public static void setBadgeCount(TextView badge, int count) {
        if (badge == null) {
            return;
        }
        // Zero or negative counts clear the text and use INVISIBLE, so the badge keeps its layout
        // space. 7 shows "7" and 150 shows "99+".
        if (count < 1) {
            badge.setText("");
            badge.setVisibility(View.INVISIBLE);
        } else if (count > 99) {
            String tips = "99+";
            badge.setText(tips);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws up to five avatars as a group icon onto the canvas. Only the first five bitmaps are
     * used. The size ratios and angles for a count come from the RadialLayout tables at index
     * count-1. Each bitmap is stretched to size × size, ignoring aspect ratio, then scaled by the
     * count's first size ratio, placed by RadialLayout.layoutPositions, and masked into a bitten
     * circle with gap passed as the mScale of createCircleBitmap.
     */
    public static void drawAvatarGrid(Canvas canvas, int size, List<Bitmap> bitmaps, float gap) {
        if (bitmaps == null || bitmaps.isEmpty()) {
            return;
        }
        float[] sizeArr = null;
        float[] angle = null;

        int len = Math.min(bitmaps.size(), 5);

        if(len > 0 && len <= RadialLayout.SIZE_RATIOS.length)
            sizeArr = RadialLayout.SIZE_RATIOS[len - 1];
        if(len > 0 && len <= RadialLayout.ANGLES.length)
            angle = RadialLayout.ANGLES[len - 1];

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);

        Matrix mZoomMatrix = new Matrix();
        // The first size ratio is applied to every avatar, even though layoutPositions receives
        // the whole ratio array.
        mZoomMatrix.postScale(sizeArr[0], sizeArr[0]);
        float mScaleW, mScaleH;

        canvas.save();

        try {
            for (int i = 0; i < len; i++) {
                Bitmap mBitmap = bitmaps.get(i);
                int w = mBitmap.getWidth();
                int h = mBitmap.getHeight();

                //创建操作图片用的 matrix 对象
                Matrix mMatrix = new Matrix();
                // Fits each source to size × size independently on each axis. A 200×100 avatar
                // with size 120 gets scales 0.6 and 1.2.
                mScaleW = ((float) size) / (w * 1.0f);
                mScaleH = ((float) size) / (h * 1.0f);
                mMatrix.postScale(mScaleW, mScaleH);
                // The save/restore pair around each avatar keeps its translate from adding up
                // across iterations.
                canvas.save();
                // postConcat applies the count's zoom after the fit scale, so the final size is
                // size × ratio.
                mMatrix.postConcat(mZoomMatrix);    // 图片叠加缩放
                float[] loc = RadialLayout.layoutPositions(len, i, size, sizeArr);
                canvas.translate(loc[0], loc[1]);
                Bitmap scaledBm = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mMatrix, true);
                // The angle is truncated to an int. A table angle of 360 leaves that avatar as a
                // full circle with no bite.
                Bitmap roundBm = createCircleBitmap(scaledBm, scaledBm.getWidth(), scaledBm.getHeight(), (int) angle[i], gap);
                canvas.drawBitmap(roundBm, 0, 0, mPaint);
                canvas.restore();
            }
        } catch (Exception e) {
            // A failure on one avatar skips all remaining avatars, and the exception is only
            // printed.
            e.printStackTrace();
        }

        canvas.restore();
    }

    /** A view of a list row by id, found once and then kept in the row's tag. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewByIdCached(View row, int id) {
        // Uses a keyed tag, so unlike findViewCached the view's plain setTag(Object) stays free
        // for adapters. An id that finds nothing is looked up again on every call.
        android.util.SparseArray<View> views = (android.util.SparseArray<View>) row.getTag(R.id.view_cache);
        if (views == null) {
            views = new android.util.SparseArray<>();
            row.setTag(R.id.view_cache, views);
        }
        View view = views.get(id);
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /** Frees the images that Glide holds in memory. */
    public static void clearImageMemoryCache(Context context) {
        // Empties only Glide's in-memory caches, not its disk cache. Glide requires this call on
        // the main thread.
        com.bumptech.glide.Glide.get(context).clearMemory();
    }
}
