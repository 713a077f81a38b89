/*
 * Static helpers that the chat screens, services and login flow call for intents, broadcasts,
 * local friend state, formatting and error reports. Friend sync, login and QR handling write
 * through FriendDao, ChatMessageDao, CircleMessageDao, UserDao and LoginUserPrefs, then broadcast
 * or post EventBus messages so that other screens reload. Login state is saved by saveLoginResult
 * and read back by prepareUser2, and both hand the result to AppSession. Error reports go from
 * reportError and reportErrorWithCause into reportThrowable. The only shared static state is
 * appContext, which setCrashUserData needs to be set first, and the lazily filled
 * androidRuntimeCache.
 */
package app.chat.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chat.callbacks.RoomEnterCallback;
import app.chat.media.CircleMessageCallback;
import app.chat.media.NumericKeyListener;
import app.chat.media.PasswordVisibilityListener;
import app.chat.model.ChineseSpelling;
import app.chat.model.IndexComparator;
import app.chat.model.IndexEntry;
import app.chat.model.KeyExtractor;
import app.fensarex.ui.FileResultListener;
import app.fensarex.ui.FileUploadTask;
import app.prefs.LoginUserPrefs;
import app.prefs.TableVersionPrefs;
import app.ui.base.AppSession;
import app.util.AppConfig;
import app.util.AvatarDrawer;
import app.util.CrashHandler;
import app.util.EmojiTable;
import app.util.FileUtils;
import app.util.LunarCalendar;
import app.util.ResourceIconSpan;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.UploadExecutor;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AttentionUser;
import org.prirenia.iimm.chat.bean.DateBean;
import org.prirenia.iimm.chat.bean.EventBusMsg;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.UserStatus;
import org.prirenia.iimm.chat.bean.circle.CircleMessage;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.CircleMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.UserAvatarDao;
import org.prirenia.iimm.chat.db.dao.UserDao;
import org.prirenia.iimm.chat.ui.account.PublicAccountScannerActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class ChatUtils {

    /**
     * Holds an application-wide Context for setCrashUserData, which passes it to
     * CrashReport.putUserData; it must be assigned before that method is called.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * ColorStateList picks the first state set that matches, so the disabled rows come before the
     * pressed and checked rows. Adding a constant to baseColor raises the top (alpha) byte only
     * when baseColor's alpha is 0; for example 0x00FF8800 gives 0x56FF8800 for disabled and
     * checked. The checked entry ORs in 0xFF000000 instead, so it is fully opaque whatever alpha
     * baseColor has.
     */
    public static ColorStateList createAccentColorList(int baseColor) {
        return new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_pressed, android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        }, new int[]{
                baseColor + 0x56000000, 0xFFBABABA, baseColor + 0x67000000,
                baseColor + 0x67000000, 0xFF000000 | baseColor, 0xFFEEEEEE
        });
    }

    /**
     * Opens MucChatActivity as a group chat, using the room id as its userId extra, and then
     * broadcasts the group-list update that createMucUpdateFilter listens for.
     */
    public static void openGroupChat(Context context, String roomId, String roomName) {
        Intent intent = new Intent(context, MucChatActivity.class);
        intent.putExtra("userId", roomId);
        intent.putExtra("nickName", roomName);
        intent.putExtra("isGroupChat", true);
        context.startActivity(intent);
        sendMucGroupUpdate(context);
    }

    /**
     * Receivers of this action read the group id from the EXTRA_OPERATING extra.
     */
    public static void sendFaceGroupNotify(Context context, String groupId) {
        Intent intent = new Intent("org.prirenia.iimm.chat.action.face_group_notify");
        intent.putExtra("EXTRA_OPERATING", groupId);
        context.sendBroadcast(intent);
    }

    public static void sendChatHistoryEmpty(Context context) {
        context.sendBroadcast(new Intent("org.prirenia.iimm.chatchat_history_empty"));
    }

    /**
     * Returns {year, month} with months counted 1 to 12. For example, 14 months after month 11
     * gives addedYears 1 and addedMonths 2, so newMonth is 13, which rolls over to the next year
     * and month 1. newMonth can be at most 23 here, because addedMonths is below 12 and
     * currentMonth is at most 12, so one carry is enough; month 12 itself is kept.
     */
    public static int[] addMonths(int monthsToAdd, int currentYear, int currentMonth) {
        int addedYears = monthsToAdd / 12;
        int addedMonths = monthsToAdd % 12;
        int newYear = currentYear + addedYears;
        int newMonth = currentMonth + addedMonths;
        if (newMonth > 12) {
            newYear++;
            newMonth = newMonth % 12;
        }
        return new int[]{newYear, newMonth};
    }

    /**
     * The chosen language is saved under the same preference key that loadLanguage reads, so
     * getCurrentLanguage returns it on later starts. The code also changes the JVM default locale
     * and updates the resource configuration in place. It returns the same context, not a new one.
     */
    public static Context setAppLocale(Context context, String lang) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("Locale.Helper.Selected.Language", lang);
        editor.apply();
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // "TW" is mapped to Locale.TAIWAN because new Locale("TW") would give a language-only
        // locale with no Taiwan region.
        if (lang.equals("TW")) {
            config.locale = Locale.TAIWAN;
        } else {
            config.locale = locale;
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }

    public static int getHorizontalMargins(View view) {
        if (view == null) return 0;
        // The layout params are cast to MarginLayoutParams, so the view's parent must use
        // margin-aware params or this throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return (params.getMarginStart() + params.getMarginEnd());
    }

    /**
     * Width grows in a straight line from 40dp at length 0 toward 145dp at 30 characters. For
     * example, 15 characters gives progress 0.5, so 0.5 * 105 + 40 = 92dp. Lengths of 30 or more
     * are capped at 145dp, the same value the formula reaches at 30.
     */
    public static int getBubbleWidth(Context context, int textLength) {
        float progress = (float) textLength / 30;
        if (textLength >= 30) {
            return dpToPx(context, 145);
        }
        return dpToPx(context, (int) (progress * 105) + 40);
    }

    /**
     * Returns false at the first permission that is not granted. An empty permissions array
     * passes.
     */
    public static boolean hasAllPermissions(@NonNull Activity activity, @NonNull String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one message line per permission, in input order. The two location permissions share
     * one line and so do the two storage permissions: the audioInfo and photoInfo flags stop the
     * second of a pair from adding it again. A permission with no case adds no line and is
     * reported through reportError.
     */
    public static String buildPermissionMessage(Context context, String... permissions) {
        List<String> msgs = new LinkedList<>();
        boolean audioInfo = false, photoInfo = false;
        for (String p : permissions) {
            switch (p) {
                case Manifest.permission.READ_CONTACTS:
                    msgs.add(context.getString(R.string.permission_contact_info));
                    break;
                case Manifest.permission.CAMERA:
                    msgs.add(context.getString(R.string.permission_camera_info));
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    msgs.add(context.getString(R.string.permission_record_info));
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    msgs.add(context.getString(R.string.permission_phone_info));
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    if (!audioInfo) msgs.add(context.getString(R.string.permission_location_info));
                    audioInfo = true;
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (!photoInfo) msgs.add(context.getString(R.string.permission_storage_info));
                    photoInfo = true;
                    break;
                default:
                    reportError("权限说明没定义, " + p);
                    break;
            }
        }
        return context.getString(R.string.im_os_permission_msg) + "\n" + TextUtils.join("\n", msgs);
    }

    /**
     * Its only action is the one that sendMucGroupUpdate broadcasts, so a receiver registered with
     * this filter gets every group-list update.
     */
    public static IntentFilter createMucUpdateFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("org.prirenia.iimm.chat.action.muc_group.update");
        return myIntentFilter;
    }

    /**
     * Shared files arrive as a Uri in EXTRA_STREAM. A null intent or a missing extra both give
     * null, and hasStreamUri, isImageIntent and isVideoIntent all rely on that.
     */
    public static Uri getStreamUri(Intent intent) {
        if (intent == null) return null;
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Returns a ROM name only when the property text holds a known marker and Build.MANUFACTURER
     * is also one of the matching brands; otherwise the result is null. The branches are tried in
     * order and only the first marker found counts, so text with both "emui" and "vivo" is judged
     * as emui alone.
     */
    public static String getRomVendor(String lowerProp) {
        String vendor = null;
        if (lowerProp.contains("ro.miui")) {
            if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                    || "Redmi".equalsIgnoreCase(Build.MANUFACTURER)) {
                vendor = "miui";
            }
        } else if (lowerProp.contains("emui")) {
            if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                    || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
                vendor = "emui";
            }
        } else if (lowerProp.contains("display.id")) {
            if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
                vendor = "flyme";
            }
        } else if (lowerProp.contains("opporom")) {
            if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)
                    || "realme".equalsIgnoreCase(Build.MANUFACTURER)) {
                vendor = "oppo";
            }
        } else if (lowerProp.contains("vivo")
                && "vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            vendor = "vivo";
        }
        return vendor;
    }

    /**
     * In right-to-left layouts the start edge is the view's right coordinate, so padding is
     * subtracted from it instead of added. Both the edge and the padding are in the parent's pixel
     * coordinates.
     */
    public static int getStartEdge(View view, boolean includePadding) {
        if (view == null) return 0;
        boolean isRtl = isRtl(view);
        int start = isRtl ? view.getRight() : view.getLeft();
        if (includePadding) {
            start = isRtl ? start - getPaddingStart(view) : start + getPaddingStart(view);
        }
        return start;
    }

    /**
     * The mirror of getStartEdge: in right-to-left layouts the end edge is the left coordinate and
     * end padding moves it rightward.
     */
    public static int getEndEdge(View view, boolean includePadding) {
        if (view == null) return 0;
        boolean isRtl = isRtl(view);
        int end = isRtl ? view.getLeft() : view.getRight();
        if (includePadding) {
            end = isRtl ? end + ViewCompat.getPaddingEnd(view) : end - ViewCompat.getPaddingEnd(view);
        }
        return end;
    }

    /**
     * When sex is 0, only emptiness is checked. For any other value the name must also be 5 to 16
     * characters long. Because the length check runs after the empty check, an empty string with
     * sex non-zero shows the too-short message instead of the empty one. A toast is shown whenever
     * the result is false.
     */
    public static boolean validateName(Activity act, String name, int sex) {
        String message = null;
        boolean legal = true;
        if (TextUtils.isEmpty(name)) {
            legal = false;
            message = sex == 0 ? act.getString(R.string.error_input_family_name) : act.getString(R.string.error_input_nick_name);
        }
        if (sex != 0) {
            if (name.length() > 16) {
                message = act.getString(R.string.input_error_name_can_not_long, "16");
                legal = false;
            } else if (name.length() < 5) {
                message = act.getString(R.string.input_error_name_can_not_less, "5");
                legal = false;
            }
        }
        if (!legal) {
            ToastUtils.showShortToast(message);
        }
        return legal;
    }

    /**
     * Splits on literal dots, so "1.2.10" becomes {1, 2, 10}. An empty or null version gives null,
     * and a part that is not a number throws NumberFormatException.
     */
    public static int[] parseVersionParts(String version) {
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        String[] parts = version.split("\\.");
        int[] nums = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            nums[i] = Integer.valueOf(parts[i]);
        }
        return nums;
    }

    /**
     * Below one hour the result is mm:ss, for example 75 seconds gives "01:15". From one hour on
     * it is hh:mm:ss: 3725 seconds gives hour 1, minute 62 % 60 = 2 and second 3725 - 3600 - 120 =
     * 5, so "01:02:05". From 100 hours on the result is fixed at "99:59:59", so hours never exceed
     * two digits. Zero or negative input gives "00:00".
     */
    public static String formatDuration(int secNumber) {
        if (secNumber <= 0) return "00:00";
        int minute = secNumber / 60;
        if (minute < 60) {
            int second = secNumber % 60;
            return padTwoDigits(minute) + ":" + padTwoDigits(second);
        }
        int hour = minute / 60;
        if (hour > 99) return "99:59:59";
        minute = minute % 60;
        int second = secNumber - hour * 3600 - minute * 60;
        return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
    }

    /**
     * Returns {year, month, day} with a 1-based month, since Calendar.MONTH counts from 0.
     */
    public static int getTodayYmd()[] {
        Calendar cal = Calendar.getInstance();
        int[] ymd = {cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)};
        return ymd;
    }

    /**
     * Passes a property name that contains "opporom", so the result depends only on
     * Build.MANUFACTURER being OPPO or realme.
     */
    public static boolean isOppoRom() {
        return !TextUtils.isEmpty(getRomVendor("ro.build.version.opporom"));
    }

    /**
     * The first call tries to load android.Manifest and stores the outcome in androidRuntimeCache;
     * later calls return the stored value without trying again.
     */
    public static boolean isAndroidRuntime() {
        if (androidRuntimeCache == null) {
            try {
                Class.forName("android.Manifest");
                androidRuntimeCache = true;
            } catch (Exception e) {
                androidRuntimeCache = false;
            }
        }
        return androidRuntimeCache;
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel. For example, 10dp
     * at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isRtl(View target) {
        return target.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * True only when the intent carries a stream Uri and its MIME type starts with "video", as in
     * "video/mp4".
     */
    public static boolean isVideoIntent(Intent intent) {
        if (!hasStreamUri(intent)) return false;
        return isMimeType(intent, "video");
    }

    public static boolean hasStreamUri(Intent intent) {
        return getStreamUri(intent) != null;
    }

    public static boolean isMimeType(Intent intent, String targetType) {
        if (intent == null) return false;
        String type = intent.getType();
        if (TextUtils.isEmpty(type)) return false;
        return type.startsWith(targetType);
    }

    public static String getSharedText(Intent intent) {
        if (intent == null) return null;
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Unlike the image and video checks, no stream Uri is needed; the text must be present in
     * EXTRA_TEXT.
     */
    public static boolean isTextIntent(Intent intent) {
        if (!isMimeType(intent, "text")) return false;
        return !TextUtils.isEmpty(getSharedText(intent));
    }

    public static boolean isImageIntent(Intent intent) {
        if (!hasStreamUri(intent)) return false;
        return isMimeType(intent, "image");
    }

    /**
     * blink goes to TextView.setText(int), which treats the number as a string resource id, not as
     * the text to show.
     */
    public static void showTextBadge(Context context, TextView tv, int blink) {
        tv.setVisibility(View.VISIBLE);
        tv.setBackgroundResource(R.drawable.msg_num_bg);
        tv.setTextSize(14);
        tv.setTextColor(context.getResources().getColor(android.R.color.white));
        tv.setText(blink);
    }

    /**
     * Turns the shared Uri into a local path through UiUtils. A path that resolves but points to
     * no existing file is reported through reportError, and null is returned for it as for any
     * other failure.
     */
    public static File getFileFromIntent(Context context, Intent intent) {
        Uri uri = getStreamUri(intent);
        if (uri == null) return null;
        String path = UiUtils.getPathFromUri(context, uri);
        if (TextUtils.isEmpty(path)) return null;
        File file = new File(path);
        if (!file.exists()) {
            ChatUtils.reportError("文件不存在");
            return null;
        }
        return file;
    }

    /**
     * inJustDecodeBounds makes BitmapFactory read only the image header and fill outWidth and
     * outHeight without loading pixels. Any failure, including a file that is not an image
     * (non-positive sizes), gives {0, 0} instead of throwing.
     */
    public static int[] getImageSize(String filePath) {
        try {
            if (filePath == null || filePath.length() == 0) return new int[]{0, 0};
            File file = new File(filePath);
            if (!file.exists() || !file.isFile()) return new int[]{0, 0};
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int wid = options.outWidth;
            int hei = options.outHeight;
            if (wid <= 0 || hei <= 0) return new int[]{0, 0};
            return new int[]{wid, hei};
        } catch (Throwable t) {
            return new int[]{0, 0};
        }
    }

    /**
     * Fills message from the share intent of the activity. A return of true means the share can't
     * be sent and a toast has been shown; false means message is ready. The share card is checked
     * before the MIME type, so a card intent needs no type. A stream Uri leads to an image, video
     * or file message. With no Uri, only text can set a type. The final check assumes message
     * arrives with type 0, so an intent that matched nothing ends in the unsupported-type toast.
     */
    public static boolean fillMessageFromIntent(Activity activity, ChatMessage message) {
        String errorMsg;
        Intent intent = activity.getIntent();
        ChatUtils.logObject("LogUtils", intent);
        if (intent == null) {
            ToastUtils.showShortToast("intent不能为空");
            return true;
        }
        // a card that another app shares through the SDK (ShareNearChatFriend) goes as a type-87 message
        String card = intent.getStringExtra("extra_share_content");
        if (!TextUtils.isEmpty(card)) {
            message.setType(87);
            message.setContent(activity.getString(R.string.msg_type_82));
            message.setObjectId(card);
            return false;
        }
        String type = intent.getType();
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showShortToast("获取类型失败");
            return true;
        }
        Uri url = getStreamUri(intent);
        if (url == null) {
            if (isTextIntent(intent)) {
                message.setType(XmppMessage.TYPE_TEXT);
                message.setContent(getSharedText(intent));
            }
        } else {//文件
            File file = getFileFromIntent(activity, intent);
            if (file == null) {
                errorMsg = activity.getString(R.string.im_read_file_error);
                ToastUtils.showShortToast(errorMsg);
                return true;
            }
            if (isImageIntent(intent)) {
                message.setType(XmppMessage.TYPE_IMAGE);
                //图片的话获取图片的长宽
                int[] widHei = getImageSize(file.getPath());
                message.setLocation_x(String.valueOf(widHei[0]));
                message.setLocation_y(String.valueOf(widHei[1]));
            } else {
                if (isVideoIntent(intent)) {//视频
                    message.setType(XmppMessage.TYPE_VIDEO);
                } else {//其他文件
                    message.setType(XmppMessage.TYPE_FILE);
                }
            }
            message.setFilePath(file.getPath());
            // The length is cast to int, so a file over Integer.MAX_VALUE bytes wraps to a wrong
            // size.
            message.setFileSize((int) file.length());
        }
        if (message.getType() == 0) {
            errorMsg = activity.getString(R.string.im_not_support_type);
            ToastUtils.showShortToast(errorMsg);
            return true;
        }
        return false;
    }

    /**
     * Like getHorizontalMargins, this needs MarginLayoutParams and returns 0 for a null view.
     */
    public static int getMarginStart2(View view) {
        if (view == null) return 0;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return params.getMarginStart();
    }

    public static int getMarginEnd2(View view) {
        if (view == null) return 0;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return params.getMarginEnd();
    }

    public static int getPaddingStart(View view) {
        return ViewCompat.getPaddingStart(view);
    }

    public static int getViewWidth(View view) {
        return view == null ? 0 : view.getWidth();
    }

    /**
     * Wraps the message in an IllegalStateException so it can go through the same filter and
     * report path as real exceptions. A null message is recorded as the text "null".
     */
    public static void reportError(String message) {
        if (message == null) {
            message = "null";
        }
        reportThrowable(new IllegalStateException(message));
    }

    public static void reportErrorWithCause(String message, Throwable cause) {
        if (message == null) {
            message = "null";
        }
        reportThrowable(new IllegalStateException(message, cause));
    }

    /**
     * Walks the cause chain and drops the report when any link is an UnknownHostException or has a
     * message about a hostname with no address. The loop stops when a cause points to itself, so a
     * self-cause doesn't loop forever. Reports that pass are appended to the local log as "error ←
     * cause" and then sent to Bugly's CrashReport.
     */
    public static void reportThrowable(Throwable throwable) {
        boolean filtered = false;
        Throwable error = throwable;
        while (error != null) {
            if (error instanceof UnknownHostException
                    || (error.getMessage() != null && error.getMessage().contains("No address associated with hostname"))) {
                filtered = true;
                break;
            }
            if (error.getCause() == error) break;
            error = error.getCause();
        }
        if (filtered) {
            return;
        }
        FileUtils.appendLog(String.valueOf(throwable) + (throwable.getCause() == null ? "" : " ← " + throwable.getCause()));
        CrashReport.postCatchedException(throwable);
    }

    /**
     * Turns an Intent into its string, action, data string and extras map; a Bundle into a map of
     * its non-null values; text into a string; and any other object into fastjson JSON. The result
     * is only assigned to the local msg.
     */
    public static void logObject(String tag, Object msg) {
        String sub = "";
        if (tag.length() > 23) {
            sub = tag.substring(0, 23);
        }
        if (msg instanceof Intent) {
            Intent intent = (Intent) msg;
            if (intent != null) {
                String result = intent.toString();
                result += " | " + intent.getAction();
                result += " | " + intent.getDataString();
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Map<String, Object> map = new HashMap<>();
                    for (String key : bundle.keySet()) {
                        map.put(key, bundle.get(key));
                    }
                    result += " | " + map.toString();
                }
                msg = result;
            }
        } else if (msg instanceof Bundle) {
            Bundle bundle = (Bundle) msg;
            Map<String, Object> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object val = bundle.get(key);
                if (val != null)
                    map.put(key, val);
            }
            msg = map.toString();
        } else if (msg instanceof CharSequence) {
            msg = msg.toString();
        } else {
            String msgStr = JSON.toJSONString(msg);
            msg = msgStr;
        }
        return;
    }

    /**
     * Returns the "not known" string when the user has no location or when either coordinate is 1
     * or below, which is how a stored 0,0 is ruled out. Distances over 1000 m switch to km. For
     * example, 1500 m becomes "1.5 km". The native distance call may be missing at runtime, so an
     * UnsatisfiedLinkError is caught along with ordinary exceptions.
     */
    public static String getDistanceText(double myLati, double myLngi, User user) {
        String text = MyApplication.instance.getString(R.string.not_known);
        LatLng bdLatLng = new LatLng(myLati, myLngi);
        double lati = 0;
        double lngi = 0;
        if (user.getLoc() != null) {
            lati = user.getLoc().getLat();
            lngi = user.getLoc().getLng();
        }
        if (!(lati > 1 && lngi > 1)) {
            return text;
        }
        LatLng otherLatLng = new LatLng(lati, lngi);
        try {
            double distance = DistanceUtil.getDistance(bdLatLng, otherLatLng);
            String unit = "m";
            if (distance > 1000) {
                unit = "km";
                distance = distance / 1000d;
            }
            if (distance > 0) {
                String format = new DecimalFormat(".##").format(distance);
                text = format + " " + unit;
            } else {
                text = "0 m";
            }
        } catch (UnsatisfiedLinkError e) {
            e.getMessage();
            text = MyApplication.instance.getString(R.string.not_known);
        } catch (Exception e) {
            e.getMessage();
            text = MyApplication.instance.getString(R.string.not_known);
        }
        // The ".##" pattern has no required integer digit, so 0.5 formats as ".5"; prepending "0"
        // turns it into "0.5 m".
        if (text.startsWith(".")) {
            text = "0".concat(text);
        }
        return text;
    }

    public static AvatarDrawer newCacheHelper(Context context) {
        return new AvatarDrawer(context, null);
    }

    /**
     * The avatar update time from UserAvatarDao is used as the Glide cache signature. When it
     * changes, Glide treats the same path as a new image and loads it again instead of showing the
     * cached one.
     */
    public static void loadAvatar(Context context, String path, ImageView view, String userId) {
        String version = UserAvatarDao.getInstance().getUpdateTime(userId);
        Glide.with(context)
                .load(path)
                .asBitmap()
                .signature(new StringSignature(version))
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
                .into(view);
    }

    /**
     * Converts each signed digest byte to the range 0 to 255 and pads values below 16 with a
     * leading "0". For example, byte -1 becomes 255, which gives "ff", and byte 10 gives "0a", so
     * the result is always 32 lowercase hex characters. The input is encoded with the platform
     * default charset.
     */
    public static String md5Hex(String bs) {
        StringBuilder rs = new StringBuilder();
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] inputData = bs.getBytes();
            md.update(inputData);
            byte[] buf = md.digest();
            for (byte b : buf) {
                int t;
                t = b;
                if (t < 0) {
                    t += 256;
                }
                if (t < 16) {
                    rs.append("0");
                }
                rs.append(Integer.toHexString(t));
            }
        } catch (NoSuchAlgorithmException e) {
            ChatUtils.reportErrorWithCause("不可到达，", e);
            throw new RuntimeException(e);
        }
        return rs.toString();
    }

    // 获取文件或文件夹大小，单位byte。
    public static long getFileOrDirSize(File file) {
        long size = 0;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    size = fis.available();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fis != null) fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                File[] chidren = file.listFiles();
                if (chidren == null) return 0;
                for (File f : chidren) {
                    size += getFileOrDirSize(f);
                }
            }
        }
        return size;
    }

    /**
     * Uses 1024-based steps (1024, 1024 squared, 1024 cubed) and always keeps two decimals. For
     * example, 1536 bytes gives 1.5 K, shown as "1.50K", and 500 bytes gives "500.00B". Zero or
     * negative sizes give "0.00K".
     */
    public static String formatFileSize(long byteSize) {
        if (byteSize <= 0) return "0.00K";
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSize = "";
        if (byteSize < 1024) {
            fileSize = df.format((double) byteSize) + "B";
        } else if (byteSize < 1048576) {
            fileSize = df.format((double) byteSize / 1024) + "K";
        } else if (byteSize < 1073741824) {
            fileSize = df.format((double) byteSize / 1048576) + "M";
        } else {
            fileSize = df.format((double) byteSize / 1073741824) + "G";
        }
        return fileSize;
    }

    /**
     * Writes the same key and value to Bugly and to CrashHandler's userData map, so both report
     * paths carry them.
     */
    public static void setCrashUserData(String key, String value) {
        CrashReport.putUserData(appContext, key, value);
        CrashHandler.instance.userData.put(key, value);
    }

    /**
     * The parent directory comes from the text before the last "/", so path must contain a slash.
     * It is created if it doesn't exist. The bitmap is compressed to JPEG at quality 100 in memory
     * first and then written in one call. Returns false on file or IO errors.
     */
    public static boolean saveBitmapToFile(Bitmap src, String path) {
        if (src == null) return false;
        if (TextUtils.isEmpty(path)) return false;
        try {
            final File parentPath = new File(path.substring(0, (path.lastIndexOf("/"))));
            if (!parentPath.exists()) parentPath.mkdirs();
            final File file = new File(path);
            FileOutputStream fos = new FileOutputStream(file);
            byte[] bytes = null;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                src.compress(Bitmap.CompressFormat.JPEG, 100, baos);//第二个参数是压缩质量
                bytes = baos.toByteArray();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Counts regular files only, going into subdirectories recursively. Directories themselves add
     * nothing, and an unlistable directory counts as 0.
     */
    public static int countFiles(File dir) {
        int count = 0;
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) return 0;
            for (File f : files) {
                if (f.isFile()) {
                    ++count;
                } else {
                    count += countFiles(f);
                }
            }
        }
        return count;
    }

    /**
     * Builds an index entry for each item whose key is not null; items with a null key are dropped
     * and not counted. Each key becomes a spelling string, and its first letter, A to Z, becomes
     * the entry's index letter, while anything else becomes "#". outMap is added to, not cleared,
     * so the caller can see how many entries fall under each letter. The list is then sorted with
     * IndexComparator. For example, "Bob" gives "B" and "1abc" gives "#".
     */
    public static <T> List<IndexEntry<T>> sortByInitial(List<T> list, Map<String, Integer> outMap, KeyExtractor<T> keyExtractor) {
        ChatUtils.logObject("LogUtils", "sort: size: " + list.size());
        List<IndexEntry<T>> result = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            IndexEntry<T> entry = new IndexEntry<T>();
            entry.value = list.get(i);
            String key = keyExtractor.extractKey(entry.value);
            if (key == null)
                continue;
            String sort = null;
            {
                int code = 0;
                // The new builder is also stored in the shared
                // ChineseSpelling.instance.spellBuilder field, so each key replaces the builder
                // the previous key left there.
                StringBuilder spellBuilder = ChineseSpelling.instance.spellBuilder = new StringBuilder();
                for (int ii = 0; ii < key.length(); ii++) {
                    String chs = key.substring(ii, ii + 1);
                    byte[] bts = chs.getBytes();
                    // A character that encodes to one byte in the default charset is appended
                    // unchanged, because code is 0 and the lookup branch is skipped.
                    if (bts.length < 2) {
                        code = 0;
                    } else {
                        byte[] t = null;
                        try {
                            t = chs.getBytes("gbk");// 获取双字节字符的gbk码
                            if (t == null || t.length > 2 || t.length <= 0) {
                                throw new RuntimeException("illegal resource string");
                            }
                            int gbkCode = 0;
                            if (t.length == 1) {// 英文或半角字符
                                gbkCode = t[0];
                                code = gbkCode;
                            }
                            if (t.length == 2) {// 中文或全角字符
                                // Combines the two signed GBK bytes into one number: each byte is
                                // lifted by 256 to make it unsigned, and 65536 is subtracted at
                                // the end. That gives the value the ChineseSpelling.codes table is
                                // searched with.
                                gbkCode = 256 * (t[0] + 256) + (t[1] + 256) - 65536;
                                code = gbkCode;
                            }
                        } catch (Exception e) {
                            System.out.println("ERROR:ChineseSpelling.class-getChsAscii(String chs)" + e);
                            t = null;
                        }
                        // GBK values from 1 to 159 are single-byte characters, so the character is
                        // rebuilt from the code itself instead of being looked up.
                        if (code > 0 && code < 160) {
                            chs = String.valueOf((char) (code));
                        } else { // 中文
                            // 从后往前查表，找到不大于 code 的编码对应的首字母
                            String initial = null;
                            // Searching from the end finds the last codes entry that is not above
                            // code, which relies on codes being sorted in ascending order. When no
                            // entry fits, the character becomes "unknown", so that key's index
                            // letter comes out as "U".
                            for (int k = (ChineseSpelling.codes.length - 1); k >= 0; k--) {
                                if (ChineseSpelling.codes[k] <= code) {
                                    initial = ChineseSpelling.initials[k];
                                    break;
                                }
                            }
                            chs = initial;
                        }
                        if (chs == null)
                            chs = "unknown";
                    }
                    spellBuilder.append(chs);
                    code = 0;
                }
                sort = spellBuilder.toString();
            }
            // 取拼音首字母，非字母归为 #
            String letter;
            // A spelling that is empty or only whitespace gives no letter and falls through to
            // "#". sortKey holds only this single letter, not the full spelling.
            if (sort != null && !"".equals(sort.trim())) {
                String first = sort.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
                if (first.matches("[A-Z]")) {
                    letter = first.toUpperCase(Locale.CHINESE);
                } else {
                    letter = "#";
                }
            } else {
                letter = null;
            }
            if (!TextUtils.isEmpty(letter)) {
                entry.indexLetter = String.valueOf(letter.charAt(0));
                entry.sortKey = letter;
            } else {
                entry.sortKey = "#";
                entry.indexLetter = "#";
            }
            Integer count = outMap.get(entry.indexLetter);
            if (count == null) {
                count = 0;
            }
            ++count;
            outMap.put(entry.indexLetter, count);
            result.add(entry);
        }
        Collections.sort(result, IndexComparator.INSTANCE);
        ChatUtils.logObject("LogUtils", "sorted: size: " + list.size());
        return result;
    }

    /**
     * Line breaks become "\r\n" before emoji spans are added, and a null message is treated as
     * empty text.
     */
    public static CharSequence toEmojiText(String msg, boolean supportEmoji) {
        if (msg == null) {
            msg = "";
        }
        msg = msg.replaceAll("\n", "\r\n");
        return toEmojiSpannable(msg, supportEmoji);
    }

    /**
     * Reads the token from the status AppSession already holds for MyApplication.instance.
     */
    public static boolean hasAccessToken() {
        return !TextUtils.isEmpty(AppSession.getSelfStatus(MyApplication.instance).accessToken);
    }

    /**
     * A user counts as complete only with a non-empty id, password and nick name. saveLoginResult
     * and prepareUser2 both refuse users that fail this check.
     */
    public static boolean isUserComplete(User who) {
        if (who == null) {
            return false;
        }
        if (TextUtils.isEmpty(who.getUserId())) {
            return false;
        }
        if (TextUtils.isEmpty(who.getPassword())) {
            return false;
        }
        if (TextUtils.isEmpty(who.getNickName())) {
            return false;
        }
        return true;
    }

    public static void sendCardcastUpdate(Context context) {
        if (context != null) {
            context.sendBroadcast(new Intent("org.prirenia.iimm.chat.action.cardcast.update_ui"));
        }
    }

    /**
     * Deletes the stored circle messages for this owner and user before sending the request, so
     * what CircleMessageCallback stores from the reply starts from an empty local set. The access
     * token and userId are the request parameters.
     */
    public static void syncCircleMessages(String ownerId, String userId) {
        Context ctx = MyApplication.instance;
        CircleMessageDao.getInstance().deleteMessage(ownerId, userId);
        Map<String, String> p = new HashMap<>();
        TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(p, "access_token", AppSession.getSelfStatus(MyApplication.instance).accessToken, "userId", userId),
                AppSession.getConfig(MyApplication.instance).circleMessagesUrl, p)
                .execute(new CircleMessageCallback(CircleMessage.class, ctx, userId, ownerId));
    }

    /**
     * Sets the friend's status to 23, clears the remark name, deletes the chat table and circle
     * messages, and then broadcasts both a message-list refresh and an unread-count reset.
     */
    public static void clearFriendData(String ownerId, String friendId) {
        FriendDao.getInstance().updateFriendStatus(ownerId, friendId, 23);
        FriendDao.getInstance().updateRemarkName(ownerId, friendId, "");
        ChatMessageDao.getInstance().deleteMessageTable(ownerId, friendId);
        CircleMessageDao.getInstance().deleteMessage(ownerId, friendId);
        ChatUtils.sendMsgUiUpdate(MyApplication.instance);
        ChatUtils.sendMsgNumReset(MyApplication.instance);
    }

    public static void removeFriendAndRefresh(String ownerId, String friendId) {
        clearFriendData(ownerId, friendId);
        sendCardcastUpdate(MyApplication.instance);
    }

    // 按服务端返回的好友关系同步本地好友表，返回是否有变化
    public static boolean syncFriendship(String ownerId, User user) {
        AttentionUser attention = user.getFriends();
        String userId = user.getUserId();
        Friend friend = FriendDao.getInstance().getFriend(ownerId, userId);
        boolean remarkChanged = false;
        boolean changed = true;
        if (attention == null) {
            if (friend != null) {
                if (friend.getStatus() != 23) {
                    FriendDao.getInstance().updateFriendStatus(ownerId, userId, 23);
                }
            } else {
                Friend newFriend = new Friend();
                newFriend.setOwnerId(ownerId);
                newFriend.setUserId(user.getUserId());
                newFriend.setRoomFlag(0);
                newFriend.setStatus(0);
                newFriend.setVersion(TableVersionPrefs.getInstance(MyApplication.instance).getFriendVersion(ownerId));
                FriendDao.getInstance().createOrUpdateFriend(newFriend);
            }
        } else {
            int status = -1;
            if (friend == null) {
                Friend newFriend = new Friend();
                // The new row's owner and user ids come from the server record, not from the
                // ownerId parameter or the user's id.
                newFriend.setOwnerId(attention.getUserId());
                newFriend.setUserId(attention.getToUserId());
                newFriend.setNickName(attention.getToNickName());
                newFriend.setRemarkName(attention.getRemarkName());
                newFriend.setDescribe(attention.getDescribe());
                newFriend.setTimeCreate(attention.getCreateTime());
                newFriend.setTimeSend(TimeUtils.getCurrentTime());
                newFriend.setRoomFlag(0);
                newFriend.setCompanyId(attention.getCompanyId());
                if (attention.getBlacklist() == 0) {
                    status = attention.getStatus();
                }
                newFriend.setStatus(status);
                newFriend.setVersion(TableVersionPrefs.getInstance(MyApplication.instance).getFriendVersion(ownerId));
                FriendDao.getInstance().createOrUpdateFriend(newFriend);
                // A friend created with status 1 only gets circle messages synced; one created
                // with status 2 is also added to the message list and the unread count goes up by
                // 1.
                if (status == 1) {
                    syncCircleMessages(ownerId, userId);
                } else if (status == 2) {
                    addFriendAndNotify(ownerId, userId);
                }
            } else {
                if (!TextUtils.equals(attention.getRemarkName(), friend.getRemarkName())
                        || !TextUtils.equals(attention.getDescribe(), friend.getDescribe())) {
                    // Only the remark name and description are written here; the status is handled
                    // next, on its own.
                    FriendDao.getInstance().updateRemarkNameAndDescribe(ownerId, attention.getToUserId(),
                            user.getFriends().getRemarkName(), user.getFriends().getDescribe());
                    remarkChanged = true;
                }
                int newStatus;
                if (attention.getBlacklist() == 0) {
                    newStatus = attention.getStatus();
                } else {
                    newStatus = -1;
                }
                if (newStatus == friend.getStatus()) {
                    changed = remarkChanged;
                } else {
                    FriendDao.getInstance().updateFriendStatus(ownerId, userId, newStatus);
                    // Status changes run side effects chosen by the old and new values. Moving to
                    // -1 from 1 or 2, and to 1 from 2, syncs circle messages, and coming from 2
                    // also adds a message-list entry. Moving to 1 or 2 from -1 clears the
                    // conversation. Moving from 1 to 2 deletes only the chat table. Any other pair
                    // only updates the status.
                    if (newStatus == -1) {
                        if (friend.getStatus() == 1) {
                            syncCircleMessages(ownerId, userId);
                        } else if (friend.getStatus() == 2) {
                            addFriendAndNotify(ownerId, userId);
                        }
                    } else if (newStatus == 1) {
                        if (friend.getStatus() == -1) {
                            clearConversation(ownerId, userId);
                        } else if (friend.getStatus() == 2) {
                            addFriendAndNotify(ownerId, userId);
                        }
                    } else if (newStatus == 2) {
                        if (friend.getStatus() == -1) {
                            clearConversation(ownerId, userId);
                        } else if (friend.getStatus() == 1) {
                            ChatMessageDao.getInstance().deleteMessageTable(ownerId, userId);
                            sendMsgUiUpdate(MyApplication.instance);
                            sendMsgNumReset(MyApplication.instance);
                        }
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Unlike clearFriendData, this leaves the friend's status and remark name in place and deletes
     * only messages, followed by the same two broadcasts.
     */
    public static void clearConversation(String ownerId, String friendId) {
        ChatMessageDao.getInstance().deleteMessageTable(ownerId, friendId);
        CircleMessageDao.getInstance().deleteMessage(ownerId, friendId);
        ChatUtils.sendMsgUiUpdate(MyApplication.instance);
        ChatUtils.sendMsgNumReset(MyApplication.instance);
    }

    /**
     * Syncs circle messages, puts a new-friend entry in the message list, and then sends a UI
     * refresh and an unread-count increment of 1.
     */
    public static void addFriendAndNotify(String ownerId, String friendId) {
        ChatUtils.syncCircleMessages(ownerId, friendId);
        FriendDao.getInstance().addNewFriendInMsgTable(ownerId, friendId);
        ChatUtils.sendMsgUiUpdate(MyApplication.instance);
        ChatUtils.sendMsgNumUpdate(MyApplication.instance, true, 1);
    }

    /**
     * Returns false when the result is missing, failed, has no data or gives an incomplete user,
     * and also when the user can't be saved. Preferences and AppSession are written only after
     * UserDao.saveUserLogin succeeds, so an early false leaves them unchanged. The status is set
     * to 6 with the new token, and the expiry is stored as an absolute time in milliseconds.
     */
    public static boolean saveLoginResult(Context context, AppSession session, String phone, String password, ObjectResult<LoginRegisterResult> result) {
        if (result == null) {
            return false;
        }
        if (result.getResultCode() != Result.CODE_SUCCESS) {
            return false;
        }
        if (result.getData() == null) {
            return false;
        }
        String aac = result.getData().getAreaCode();
        try {
            // A missing or non-numeric area code throws inside this try, and only a log call
            // follows, so login goes on without saving it.
            UiUtils.saveInt(context, "areCode", Integer.valueOf(result.getData().getAreaCode()));
        } catch (Exception e) {
            ChatUtils.logObject("LogUtils", "没有areaCode");
        }
        try {
            String ppd = result.getData().getPassword();
            if (!TextUtils.isEmpty(ppd)) {
                password = ppd;
            }
        } catch (Exception e) {
            ChatUtils.logObject("LogUtils", "没有password");
        }
        try {
            String tphon = result.getData().getTelephone();
            if (!TextUtils.isEmpty(tphon)) {
                // The server number may start with the area code, which is then removed. For
                // example, area code "86" and number "86123456" give "123456". Without that prefix
                // the number is kept whole.
                if (!TextUtils.isEmpty(aac) && tphon.startsWith(aac)) {
                    phone = tphon.substring(aac.length());
                } else {
                    phone = tphon;
                }
            }
        } catch (Exception e) {
            ChatUtils.logObject("LogUtils", "没有telephone");
        }
        User lu = session.user;
        if (lu == null) {
            lu = new User();
        }
        lu.setPhone(phone);
        lu.setTelephone(phone);
        lu.setPassword(password);
        lu.setUserId(result.getData().getUserId());
        lu.setNickName(result.getData().getNickName());
        lu.setRole(result.getData().getRole());
        lu.setAccount(result.getData().getAccount());
        lu.setSetAccountCount(result.getData().getSetAccountCount());
        lu.setMyInviteCode(result.getData().getMyInviteCode());
        lu.setSerInviteCode(result.getData().getSerInviteCode());
        if (!isUserComplete(lu)) {
            return false;
        }
        UserStatus uStatus = new UserStatus();
        uStatus.userStatusChecked = true;
        uStatus.userStatus = 6;
        uStatus.accessToken = result.getData().getAccess_token();
        // expires_in arrives in seconds. It is turned into milliseconds and added to the current
        // time, and the result is stored under "expires_in", so readers get a deadline rather than
        // a duration.
        long expiresIn = result.getData().getExpires_in() * 1000L; // 秒 to 毫秒
        long expiresAt = System.currentTimeMillis() + expiresIn;
        if (result.getData().getLogin() != null) {
            AppConfig.hasLoginInfo = true;
            AppSession.saveOfflineTime(context, result.getData().getUserId(), result.getData().getLogin().getOfflineTime());
        }
        if (!UserDao.getInstance().saveUserLogin(lu)) {
            return false;
        }
        LoginUserPrefs.getInstance(context).setSalt(result.getData().getSalt());
        TextHelper.saveStringPreference(LoginUserPrefs.getInstance(MyApplication.instance).prefs, "user_id", result.getData().getUserId());
        TextHelper.saveStringPreference(LoginUserPrefs.getInstance(MyApplication.instance).prefs, "telephone", phone);
        TextHelper.saveStringPreference(LoginUserPrefs.getInstance(MyApplication.instance).prefs, "access_token", result.getData().getAccess_token());
        LoginUserPrefs.getInstance(MyApplication.instance).prefs.edit().putLong("expires_in", expiresAt).commit();
        MyApplication.instance.isAppInForeground = true;
        MyApplication.instance.retryCount = 6;
        // a new login ends an account conflict: the next start opens the main screen again
        UiUtils.saveBoolean(context, "login_conflict", false);
        session.user = lu;
        AppSession.setCurrentUser(lu);
        session.selfStatus = uStatus;
        AppSession.setUserStatus(uStatus);
        return true;
    }

    /**
     * Works out a login status code, stores it in AppSession and retryCount, and returns it. A
     * missing user_id gives 0, and a user_id without a telephone gives 1. A user missing from the
     * session and the database, or an incomplete one, gives 0. Otherwise the user is set as
     * current, and then a token gives 5 when the "update" flag is true or absent, 3 when it is
     * false, and no token gives 2.
     */
    public static int prepareUser2(Context context, AppSession session) {
        String logMessage = "prepareUser() called with: context = [" + context + "]";
        boolean p1 = TextUtils.isEmpty(LoginUserPrefs.getInstance(context).prefs.getString("user_id", ""));
        boolean p2 = TextUtils.isEmpty(LoginUserPrefs.getInstance(context).getTelephone(null));
        User u = null;
        UserStatus uStatus = session.selfStatus;
        if (uStatus == null) {
            uStatus = new UserStatus();
            uStatus.accessToken = LoginUserPrefs.getInstance(context).getAccessToken(null);
            uStatus.userStatus = 0;
        }
        // do { } while (false) runs once and lets each outcome break out to the shared store step
        // below.
        do {
            if (p1 || p2) {//找不到userId
                if (!p1) { // p2, 能找到 userId 但找不到telephone
                    uStatus.userStatus = 1;
                    break;
                } else { // 两个都是空
                    uStatus.userStatus = 0;// 未登录
                    break;
                }
            }
            u = session.user;
            if (u == null) {
                String userId_ = LoginUserPrefs.getInstance(context).prefs.getString("user_id", "");
                u = UserDao.getInstance().getUserByUserId(userId_);
            }
            boolean bc = ChatUtils.isUserComplete(u);
            if (!bc) {
                uStatus.userStatus = 0;
                break;
            }
            session.user = u;
            AppSession.setCurrentUser(u);
            // hasAccessToken reads the status AppSession already holds, not uStatus, which is only
            // stored after the loop. When AppSession holds none, it restores the saved token too.
            boolean hasAccessToken = hasAccessToken();
            if (hasAccessToken) {
                boolean b = LoginUserPrefs.getInstance(context).prefs.getBoolean("update", true);
                if (b) {
                    uStatus.userStatus = 5;
                    break;
                }
                uStatus.userStatus = 3;
                break;
            }
            uStatus.userStatus = 2;// 缺少accessToken
        } while (false);
        MyApplication.instance.retryCount = uStatus.userStatus;
        session.selfStatus = uStatus;
        AppSession.setUserStatus(uStatus);
        return uStatus.userStatus;
    }

    public static void sendMsgNumReset(Context context) {
        Intent msgIntent = new Intent("org.prirenia.iimm.chat.action.msg_num_reset");
        context.sendBroadcast(msgIntent);
    }

    /**
     * operation 0 tells receivers to add count and 1 tells them to subtract it.
     */
    public static void sendMsgNumUpdate(Context context, boolean isIncrement, int num) {
        Intent msgIntent = new Intent("org.prirenia.iimm.chat.intent.action.msg_num_update");
        msgIntent.putExtra("count", num);
        if (isIncrement) {
            msgIntent.putExtra("operation", 0);
        } else {
            msgIntent.putExtra("operation", 1);
        }
        context.sendBroadcast(msgIntent);
    }

    public static void sendMsgUiUpdate(Context context) {
        Intent msgIntent = new Intent("org.prirenia.iimm.chat.action.msg_ui_update");
        context.sendBroadcast(msgIntent);
    }

    /** The group list changed: the same broadcast as sendMucGroupUpdate. */
    public static void notifyUpdate(Context context) {
        sendMucGroupUpdate(context);
    }

    public static void sendMucGroupUpdate(Context context) {
        Intent msgIntent = new Intent("org.prirenia.iimm.chat.action.muc_group.update");
        context.sendBroadcast(msgIntent);
    }

    public static void sendRoomStatusUpdate(Context context) {
        Intent msgIntent = new Intent("org.prirenia.iimm.chat.action.msg_room_update_get_room_status");
        context.sendBroadcast(msgIntent);
    }

    /**
     * Sends the same action as sendFinishActivity.
     */
    public static void sendFinishActivityNotice(Context context) {
        Intent msgIntent = new Intent("org.prirenia.iimm.chat.action.finish_activity");
        context.sendBroadcast(msgIntent);
    }

    /** A room where the user is muted until roomTalkTime (seconds) takes no message from them. */
    public static boolean isUnavailable(Friend room) {
        return room.getRoomTalkTime() > TimeUtils.currentTimeSeconds();
    }

    public static void sendFinishActivity(Context context) {
        Intent msgIntent = new Intent("org.prirenia.iimm.chat.action.finish_activity");
        context.sendBroadcast(msgIntent);
    }

    public static void notifyNewFriend(String myId, String prefixKey) {
        FriendDao.getInstance().addNewFriendInMsgTable(myId, prefixKey);
        ChatUtils.sendMsgUiUpdate(MyApplication.instance);
        ChatUtils.sendMsgNumUpdate(MyApplication.instance, true, 1);
    }

    /**
     * Receivers tell these EventBus posts apart only by message type: 1009 here, 1005 and 1006 in
     * the next two methods.
     */
    public static void postMucRefreshEvent() {
        EventBusMsg msg = new EventBusMsg();
        msg.setMessageType(1009);
        EventBus.getDefault().post(msg);
    }

    public static void postFriendListEvent() {
        EventBusMsg msg = new EventBusMsg();
        msg.setMessageType(1005);
        EventBus.getDefault().post(msg);
    }

    public static void postRoomStatusEvent() {
        EventBusMsg msg = new EventBusMsg();
        msg.setMessageType(1006);
        EventBus.getDefault().post(msg);
    }

    public static boolean containsUrl(String text) {
        List<String> urls = new ArrayList();
        Matcher urlMatcher = Pattern
                .compile(
                        "((((ht|f)tp(s?))\\:\\/\\/)([\\w\\-]+)(\\.[\\w\\-]+)+|([\\w\\-]+\\.)+(com|cn|cc|top|xyz|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk))(\\:\\d+)?(\\/([\\w_\\-\\.~!*\\'()\\;\\:@&=+&$,/?#%]*))*")
                .matcher(text);
        StringBuilder matched = new StringBuilder();
        while (urlMatcher.find()) {
            matched.append(urlMatcher.group());
        }
        if (!TextUtils.isEmpty(matched.toString())) {
            String[] parts = matched.toString().split("(http|https)://");
            for (String part : parts) {
                Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");
                Matcher chineseMatcher = chinesePattern.matcher(part);
                part = chineseMatcher.replaceAll("");
                if (!TextUtils.isEmpty(part.toString())) {
                    urls.add("http://" + part.toString());
                }
            }
        }
        return urls != null && urls.size() > 0;
    }

    /**
     * Tries the checks in order, and the first match wins. A 20-character number and a userId plus
     * userName payload only show an unavailable toast. Three public-account or login payloads go
     * to PublicAccountScannerActivity, with exact lengths of 26 and 30 where shown. A payload with
     * tigId is read as URL parameters. Any other URL opens in WebViewActivity, and the rest is
     * reported and refused with a toast.
     */
    public static void handleQrScan(Context context, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if ((result.length() == 20) && (Pattern.matches("\\-?[1-9]\\d+", result))) {
            ToastUtils.showShortToast("该功能暂不可用");
        } else if ((result.contains("userId")) && (result.contains("userName"))) {
            ToastUtils.showShortToast("该功能暂不可用");
        } else if ((result.contains("pub&acc")) && (result.length() == 26)) {
            //公众号二维码
            TextHelper.startActivityWithExtra(context, PublicAccountScannerActivity.class, "result", result);
        } else if (result.contains("pub&open&acc")) {
            //公众号二维码
            TextHelper.startActivityWithExtra(context, PublicAccountScannerActivity.class, "result", result);
        } else if ((result.contains("user&login")) && (result.length() == 30)) {
            TextHelper.startActivityWithExtra(context, PublicAccountScannerActivity.class, "result", result);
        } else if (result.contains("tigId")) {
            Map<String, String> map = WebViewActivity.parseUrlParams(result);
            String action = map.get("action");
            String tigId = map.get("tigId");
            // A group payload opens the chat straight away when the local room row has groupStatus
            // 0. A row with any other groupStatus is deleted together with its messages, and then
            // room details are requested from the server and passed to RoomEnterCallback, the same
            // path taken when there is no row at all.
            if (TextUtils.equals(action, "group")) {
                String myId = AppSession.getCurrentUser(MyApplication.instance).getUserId();
                Friend friend = FriendDao.getInstance().getMucFriendByRoomId(myId, tigId);
                if (friend != null) {
                    if (friend.getGroupStatus() == 0) {
                        ChatUtils.openGroupChat(context, friend.getUserId(), friend.getNickName());
                        return;
                    } else {
                        FriendDao.getInstance().deleteFriend(myId, friend.getUserId());
                        ChatMessageDao.getInstance().deleteMessageTable(myId, friend.getUserId());
                    }
                }
                Map<String, String> params = new HashMap<>();
                TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(params, "access_token", AppSession.getSelfStatus(MyApplication.instance).accessToken, "roomId", tigId),
                        AppSession.getConfig(MyApplication.instance).mucRoomUrl, params)
                        .execute(new RoomEnterCallback(MucRoom.class, context, myId));
            } else if (TextUtils.equals(action, "user")) {
                TextHelper.startActivityWithExtra(context, BasicInfoActivity.class, "userId", tigId);
            } else {
                ChatUtils.reportError("二维码无法识别，<" + result + ">");
                ToastUtils.showShortResToast(R.string.does_not_support_qr_code);
            }
        } else if ((!result.contains("tigId")) && (containsUrl(result))) {
            TextHelper.startActivityWithExtra(context, WebViewActivity.class, "url", result);
        } else {
            ChatUtils.reportError("二维码无法识别，<" + result + ">");
            ToastUtils.showShortToast(context.getString(R.string.does_not_support_qr_code));
        }
    }

    /**
     * null until isAndroidRuntime first runs, then true or false for the rest of the process.
     */
    public static Boolean androidRuntimeCache;

    /**
     * Pads only values from 0 to 9, so 7 gives "07". Larger values and negatives are returned
     * unchanged, so 12 gives "12" and -5 gives "-5".
     */
    public static String padTwoDigits(int number) {
        if (number >= 0 && number < 10) {
            return TextHelper.newBuilderWithString("0").append(Integer.toString(number)).toString();
        }
        return TextHelper.concatInt("", number);
    }

    /**
     * A language saved by setAppLocale takes priority; otherwise the system default language code
     * is returned.
     */
    public static String getCurrentLanguage(Context context) {
        String language = Locale.getDefault().getLanguage();
        language = loadLanguage(context, language);
        return language;
    }

    public static String loadLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String language = preferences.getString("Locale.Helper.Selected.Language",
                defaultLanguage);
        return language;
    }

    /**
     * A two-element array means the first of the month. The month is passed to Calendar.set
     * unchanged, and Calendar counts months from 0. The hour, minute and second come from the
     * current time, because the Calendar starts as now.
     */
    public static long toMillis(int[] selectYmd) {
        int day = selectYmd.length == 2 ? 1 : selectYmd[2];
        Calendar cal = Calendar.getInstance();
        cal.set(selectYmd[0], selectYmd[1], day);
        return cal.getTimeInMillis();
    }

    /**
     * Prefers an id file under the system root. When that file is missing, or reading it throws,
     * the id saved in preferences is used; when none is saved, a random UUID is created and saved,
     * so later calls return the same value.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        File deviceInfoFile = new File(Environment.getRootDirectory().getAbsolutePath() + "/device", "deviceInfo.txt");
        if (deviceInfoFile.exists()) {
            try {
                deviceId = FileUtils.readFile(deviceInfoFile);
            } catch (Exception e) {
                e.printStackTrace();
                deviceId = UiUtils.getStringPref(context,
                        "deviceInfo");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    ChatUtils.saveDeviceInfo(context, deviceId);
                }
            }
        } else {
            deviceId = UiUtils.getStringPref(context,
                    "deviceInfo");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                ChatUtils.saveDeviceInfo(context, deviceId);
            }
        }
        return deviceId;
    }

    /**
     * When WRITE_EXTERNAL_STORAGE is not granted, the id is also written to the app's own external
     * documents directory. In every case it ends up in the "deviceInfo" preference, even when the
     * file write fails.
     */
    public static void saveDeviceInfo(Context context, String deviceInfo) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            File deviceInfoFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "deviceInfo");
            try {
                FileUtils.writeFile(deviceInfoFile, deviceInfo);
                UiUtils.saveString(context, "deviceInfo", deviceInfo);
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.saveString(context,
                        "deviceInfo", deviceInfo);
            }
        } else {
            UiUtils.saveString(context, "deviceInfo",
                    deviceInfo);
        }
    }

    /**
     * Rows are matched in order, as in createAccentColorList. The constants added to color sit in
     * its top byte, so they set its alpha when color's own alpha is 0. The unchecked states use
     * fixed values with no color part.
     */
    public static ColorStateList createTintColorList(int color) {
        return new ColorStateList(new int[][]{
                new int[]{
                        -android.R.attr.state_enabled,
                        android.R.attr.state_checked
                },
                new int[]{-android.R.attr.state_enabled},
                new int[]{
                        android.R.attr.state_checked,
                        android.R.attr.state_pressed
                },
                new int[]{
                        -android.R.attr.state_checked,
                        android.R.attr.state_pressed
                },
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        },
                new int[]{
                        color + 520093696,
                        (int) 268435456L,
                        color + 805306368,
                        (int) 536870912L,
                        color + 805306368,
                        (int) 536870912L
                });
    }

    /**
     * Upload mode 0 ends in the disabled-upload failure before the file or userId is checked.
     * Otherwise the upload runs on UploadExecutor, and a Handler created here is passed in so the
     * task can post back to the calling thread. That thread must have a Looper, or new Handler()
     * throws.
     */
    public static void uploadFile(final Context context, final AppSession session, final String url, final String userId, final File file, final FileResultListener resultListener) {
        if (session.getConfig().uploadMode == 0) {
            notifyUploadDisabled(file, resultListener);
        } else {
            if (!file.exists()) {
                resultListener.onFailure("文件不存在", file.getAbsolutePath());
                return;
            }

            if (TextUtils.isEmpty(userId)) {
                resultListener.onFailure("用户ID为空", file.getAbsolutePath());
                return;
            }

            final Handler mHandler = new Handler();
            UploadExecutor.executor.execute(new FileUploadTask(url, userId, file, resultListener, context, session, mHandler));
        }
    }

    /**
     * Nothing is reported when resultListener is null.
     */
    public static void notifyUploadDisabled(File file, FileResultListener resultListener) {
        if (resultListener != null)
            resultListener.onFailure("服务器上传功能已禁用，请配置 OBS",
                    file.getAbsolutePath());
    }

    /**
     * The literal pieces, joined in order, form a flat JSON object with title, url and img keys.
     * Values are placed between quotes as given.
     */
    public static String buildShareJson(String title, String url, String img) {
        StringBuilder builder = TextHelper.buildFive("{\"title\":", "\"", title, "\"", ",");
        TextHelper.appendFourStrings(builder, "\"url\":", "\"", url, "\"");
        TextHelper.appendFourStrings(builder, ",", "\"img\":", "\"", img);
        return TextHelper.buildTwoStrings(builder, "\"", "}");
    }

    /**
     * Builds a flat JSON object with userIds, userNames, roomJid, isInvite and reason, each as a
     * quoted string value, by joining literal pieces in order.
     */
    public static String buildInviteJson(String userIds, String userNames, String roomJid, String isInvite, String reason) {
        StringBuilder zz = TextHelper.buildFive("{\"userIds\":", "\"", userIds, "\"", ",");
        TextHelper.appendFourStrings(zz, "\"userNames\":", "\"", userNames, "\"");
        TextHelper.appendFourStrings(zz, ",", "\"roomJid\":", "\"", roomJid);
        TextHelper.appendFourStrings(zz, "\"", ",", "\"isInvite\":", "\"");
        TextHelper.appendFourStrings(zz, isInvite, "\"", ",", "\"reason\":");
        zz.append("\"");
        zz.append(reason);
        zz.append("\"");
        zz.append("}");
        return zz.toString();
    }

    /**
     * With no map, it works out the lunar month and day for the solar date, plus any lunar
     * festival name. With a map, it uses the map's entry for the key year.month.day (no zero
     * padding) as the lunar label, or blanks when there is none. In both cases it then adds the
     * solar term and the solar festival.
     */
    public static DateBean buildCalendarDay(int year, int month, int day, int type, Map<String, String> map) {
        DateBean bean = new DateBean();
        bean.setSolar(year, month, day);
        String lunarMonthStr = "";
        String lunarDayStr = "";
        if (null == map) {
            String y = TextHelper.concatInt("", year);
            // 拼出 yyyyMMdd 形式的日期
            String monthStr;
            // Zero-pads month and day so that the string fits the yyyyMMdd pattern parsed below;
            // for example, month 3 and day 5 give the year followed by "0305".
            if (month < 10) {
                monthStr = new StringBuilder().append(y).append("0").append(month).toString();
            } else {
                monthStr = TextHelper.concatInt(y, month);
            }
            String dayStr;
            if (day < 10) {
                dayStr = new StringBuilder().append(monthStr).append("0").append(day).toString();
            } else {
                dayStr = TextHelper.concatInt(monthStr, day);
            }

            // 与 1900-01-30 相差的天数
            int dayCyclical = 0;
            Date d = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date s = null;
            try {
                d = sdf.parse(dayStr);
                s = sdf.parse("19000130");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal_start = Calendar.getInstance();
            cal_start.setTime(s);
            Calendar cal_end = Calendar.getInstance();
            cal_end.setTime(d);
            int start_year = cal_start.get(Calendar.YEAR);
            int end_year = cal_end.get(Calendar.YEAR);
            // Starts with the difference in day-of-year between the two dates and then adds the
            // full length of each year from the earlier year up to the later one. The result is
            // the number of days between them. The dates are swapped when needed so that the year
            // loop always runs forward.
            if (cal_start.before(cal_end)) {
                dayCyclical += (0 - cal_start.get(Calendar.DAY_OF_YEAR) + cal_end.get(Calendar.DAY_OF_YEAR));
            } else {
                dayCyclical += (0 - cal_end.get(Calendar.DAY_OF_YEAR) + cal_start.get(Calendar.DAY_OF_YEAR));
                Calendar c_temp = cal_start;
                cal_start = cal_end;
                cal_end = c_temp;
            }
            for (int i = 0; i < Math.abs(end_year - start_year); i++) {
                dayCyclical += cal_start.getActualMaximum(Calendar.DAY_OF_YEAR);
                cal_start.add(Calendar.YEAR, 1);
            }
            // 逐年扣除农历年的天数，算出农历年份
            int temp = 0;
            int lunarYear = LunarCalendar.FIRST_YEAR;
            while (lunarYear <= LunarCalendar.LAST_YEAR) {
                // 农历年天数：12个小月 348 天，加上大月的天数和闰月天数
                int yearDays = 348;
                // Each of the 12 bits from 0x8000 down to 0x10 marks a 30-day month and adds 1 to
                // the 348 days of twelve 29-day months. The 0xfff0 mask keeps the last step, at
                // 0x8, from counting. Leap-month days are added separately.
                for (int bit = 0x8000; bit >= 0x8; bit >>= 1) {
                    if ((LunarCalendar.lunarInfo[lunarYear - LunarCalendar.FIRST_YEAR] & 0xfff0 & bit) != 0) {
                        yearDays++;
                    }
                }
                temp = yearDays + LunarCalendar.getLeapDays(lunarYear);
                // Whole lunar years are subtracted while more than a year's days remain. The loop
                // stops at the year in which the remaining offset falls.
                if ((dayCyclical - temp) < 1) {
                    break;
                }
                lunarYear++;
                dayCyclical -= temp;
            }
            //若当年有闰月，则值为闰月月份，否则值为0  
            int leapMonth = LunarCalendar.lunarInfo[lunarYear - LunarCalendar.FIRST_YEAR] & 0xf;
            //设定当年是否有闰月  
            boolean isLeapMonthYear = leapMonth > 0;
            boolean isLeapMonth = false;
            int lunarMonth = 0;
            for (lunarMonth = 1; lunarMonth <= 12; lunarMonth++) {
                // When the month after the leap month comes up, the counter steps back one so that
                // the leap month is counted under the same number, with its own length from
                // getLeapDays. The flag is cleared so this happens only once per year.
                if (lunarMonth == leapMonth + 1 && isLeapMonthYear) {
                    --lunarMonth;
                    isLeapMonth = true;
                    isLeapMonthYear = false;
                    temp = LunarCalendar.getLeapDays(lunarYear);
                } else {
                    try {
                        if (lunarMonth > 31 || lunarMonth < 0) {
                            throw new Exception("月份有错！");
                        }
                        temp = ((LunarCalendar.lunarInfo[lunarYear - LunarCalendar.FIRST_YEAR]) & 0x0000FFFF);
                        // Month n's length is read from bit 16 - n of the year entry: a set bit
                        // means 30 days and a clear bit 29. Month 1 uses bit 15.
                        if (((temp >> (16 - lunarMonth)) & 0x01) == 0) {
                            temp = 29;
                        } else {
                            temp = 30;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dayCyclical -= temp;
                //如果剩余天数小于等于0了  
                if (dayCyclical <= 0) {
                    break;
                }
            }
            // 加回最后一个月的天数，得到该月中的第几天
            dayCyclical += temp;
            String lunarMonthCnStr = ((lunarMonth == leapMonth) & isLeapMonth) ? "闰" : "";
            lunarMonthStr = new StringBuilder().append(lunarMonthCnStr).append(LunarCalendar.monthNames[lunarMonth]).toString();
            // Days 10, 20 and 30 have fixed labels. Other days join a tens prefix with
            // dayNames[day % 10]; for example, day 15 gives "十" followed by dayNames[5].
            if (dayCyclical == 10) {
                lunarDayStr = "初十";
            } else if (dayCyclical == 20) {
                lunarDayStr = "二十";
            } else if (dayCyclical == 30) {
                lunarDayStr = "三十";
            } else {
                int tens = dayCyclical / 10;
                String dayHeader = tens == 0 ? "初" : tens == 1 ? "十" : tens == 2 ? "廿" : tens == 3 ? "卅" : "";
                lunarDayStr = TextHelper.newBuilderWithString(dayHeader).append(LunarCalendar.dayNames[dayCyclical % 10]).toString();
            }

            String festival = "";
            if (lunarMonth == 1 && dayCyclical == 1) {
                festival = "春节";
            } else if (lunarMonth == 1 && dayCyclical == 15) {
                festival = "元宵节";
            } else if (lunarMonth == 2 && dayCyclical == 2) {
                festival = "龙抬头";
            } else if (lunarMonth == 5 && dayCyclical == 5) {
                festival = "端午节";
            } else if (lunarMonth == 7 && dayCyclical == 7) {
                festival = "七夕";
            } else if (lunarMonth == 8 && dayCyclical == 15) {
                festival = "中秋节";
            } else if (lunarMonth == 9 && dayCyclical == 9) {
                festival = "重阳节";
            } else if (lunarMonth == 12 && dayCyclical == 8) {
                festival = "腊八";
            } else if (lunarMonth == 12 && dayCyclical == 23) {
                festival = "小年";
            } else if (lunarMonth == 12 && ((LunarCalendar.getMonthDays(lunarYear, lunarMonth) == 29 && dayCyclical == 29)
                    || (LunarCalendar.getMonthDays(lunarYear, lunarMonth) == 30 && dayCyclical == 30))) {
                festival = "除夕";
            }

            bean.setLunar(new String[]{lunarMonthStr, lunarDayStr});
            bean.setLunarHoliday(festival);
        } else {
            if (map.containsKey(year + "." + month + "." + day)) {
                bean.setLunar(new String[]{"", map.get(year + "." + month + "." + day), ""});
            } else {
                bean.setLunar(new String[]{"", "", ""});
            }
        }
        bean.setType(type);

        // 计算节气
        String term = "";
        //某月的第几个节气
        int n = (month - 1) * 2;
        if (LunarCalendar.getTermDay(year, n) == day) {
            term = LunarCalendar.termNames[n];
        } else if (LunarCalendar.getTermDay(year, n + 1) == day) {
            term = LunarCalendar.termNames[n + 1];
        }
        bean.setTerm(term);

        //公历不同节日
        if (type == 0) {
            bean.setSolarHoliday(UiUtils.getFestival(year, month, day - 1));
        } else {
            bean.setSolarHoliday(UiUtils.getFestival(year, month, day));
        }
        return bean;
    }

    /**
     * Type 0 sets up phone entry with a numeric keyboard. Any other type shows the account hint
     * and sets a NumericKeyListener, which then decides which keys are accepted.
     */
    public static void configureInputField(EditText editText, int type) {
        if (type == 0) {
            editText.setHint(R.string.mobile_tel);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setHint(R.string.account_message);
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            editText.setKeyListener(new NumericKeyListener(editText));
        }
    }

    /**
     * Creates the shared EmojiTable on first use, with double-checked locking on EmojiTable.class
     * so that only one instance is built. Each pattern match is looked up in the primary map first
     * and then in the secondary one. Matches found in neither stay as plain text, while the rest
     * get an icon span over the matched characters.
     */
    public static CharSequence toEmojiSpannable(String msg, boolean supportEmoji) {
        MyApplication context = MyApplication.instance;
        if (EmojiTable.instance == null) {
            synchronized (EmojiTable.class) {
                if (EmojiTable.instance == null) {
                    EmojiTable.instance = new EmojiTable(context);
                }
            }
        }
        EmojiTable table = EmojiTable.instance;
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        Matcher matcher = table.pattern.matcher(msg);
        while (matcher.find()) {
            String key = matcher.group();
            Map<String, Integer> primary = EmojiTable.Maps.primary;
            int resId;
            if (primary.containsKey(key)) {
                resId = primary.get(key).intValue();
            } else {
                Map<String, Integer> secondary = EmojiTable.Maps.secondary;
                if (secondary.containsKey(key)) {
                    resId = secondary.get(key).intValue();
                } else {
                    resId = -1;
                }
            }
            if (resId != -1) {
                builder.setSpan(new ResourceIconSpan(table.context, resId), matcher.start(), matcher.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Deletes at the cursor when the field has focus, and from the end of the text otherwise. When
     * the character before that point is "]", the whole bracketed emoji tag is removed. For
     * example, "hi[smile]" with index 9 finds "[" at 2 and deletes characters 2 to 9, which leaves
     * "hi". With no "[" before it, only the "]" is deleted.
     */
    public static void deleteLastChar(EditText editText) {
        String content = editText.getText().toString();
        int index = 0;
        if (editText.hasFocus()) {
            index = editText.getSelectionStart();
        } else {
            index = content.length();
        }

        if (TextUtils.isEmpty(content) || index <= 0) {
            return;
        }
        String delString = content.substring(0, index);
        if (delString.substring(index - 1, index).equals("]")) {
            // 以 ] 结尾时整段删除 [...] 表情标记
            int tagStart = delString.lastIndexOf("[");
            editText.getText().delete(tagStart < 0 ? index - 1 : tagStart, index);
        } else {
            editText.getText().delete(index - 1, index);
        }
    }

    /**
     * Checks only the active network and whether it is available. No active network gives false.
     */
    public static boolean isNetworkAvailable() {
        Context context = MyApplication.instance;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null) {
            return activeNetwork.isAvailable();
        }
        return false;
    }

    /**
     * Unlike isNetworkAvailable, this checks only the mobile and Wi-Fi network types, each for
     * being connected, and ignores other transports.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        boolean hasMobile = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
        boolean hasWifi = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
        return hasMobile || hasWifi;
    }

    /**
     * Counts calendar months from the start to the selected month. For example, month 2 of the
     * year after the start year, measured from month 11, gives 12 + 2 - 11 = 3. The result is
     * negative when the selected month is earlier.
     */
    public static int monthsBetween(int selectedYear, int selectedMonth, int startYear, int startMonth) {
        return (selectedYear - startYear) * 12 + selectedMonth - startMonth;
    }

    /**
     * The field starts hidden with the toggle unchecked, so the two agree before
     * PasswordVisibilityListener handles the first change.
     */
    public static void setupPasswordToggle(EditText passwordEditText, ToggleButton toggleButton) {

        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        toggleButton.setChecked(false);

        toggleButton
                .setOnCheckedChangeListener(new PasswordVisibilityListener(
                        passwordEditText));
    }
}
