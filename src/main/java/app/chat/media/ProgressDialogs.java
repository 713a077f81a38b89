/*
 * Keeps at most one static LoadingDialog at a time: show closes any previous one before opening
 * its own, and dismiss closes and forgets it. The other helpers lean on it: startAddFriend shows
 * the dialog before posting its request and closes it in both the response and the error callback.
 * The input filters and the group share dialog stand alone.
 */
package app.chat.media;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import app.chat.ui.LoadingDialog;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.scan.AlbumLauncher;
import app.ui.base.AppSession;
import app.util.FileUtils;
import app.util.ToastUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AddAttentionResult;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.db.dao.NewFriendDao;

/**
 * The one progress dialog (LoadingDialog) shown while a request runs.
 */
public class ProgressDialogs {
    /**
     * Null when no dialog is up. Only show assigns it and only dismiss clears it.
     */
    public static LoadingDialog dialog;
    /** Input filters of the group dialogs: no line breaks, and no emoji (characters beyond the BMP). */
    public static final InputFilter filter1 = (source, start, end, dest, dstart, dend) -> strip(source, start, end, "\n");
    /**
     * Java regex matches code points, so each emoji's surrogate pair is removed whole rather than
     * leaving half a pair.
     */
    public static final InputFilter filter2 = (source, start, end, dest, dstart, dend) -> strip(source, start, end, "[\\x{10000}-\\x{10FFFF}]");

    /** The typed text without what matches regex, or null (kept as typed) when nothing matches. */
    static CharSequence strip(CharSequence source, int start, int end, String regex) {
        String typed = source.subSequence(start, end).toString();
        // With filter1, typing "a\nb" gives kept "ab", which replaces the typed text. Typing "ab"
        // matches nothing, so null is returned.
        String kept = typed.replaceAll(regex, "");
        return kept.equals(typed) ? null : kept;
    }

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        // Closing the old dialog first keeps it from being left on screen once its reference is
        // overwritten.
        dismiss();
        // Nothing is shown for an activity that is closing. The dialog field stays null, because
        // dismiss already cleared it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new LoadingDialog(context);
        dialog.message = message;
        // Back cannot close it, so it stays up until dismiss is called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showProgress(Context context) {
        show(context);
    }

    public static void dismissProgress() {
        dismiss();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // the window was gone already
            }
            // Cleared even when dismiss threw, so isShowing reports false and the next show does
            // not try to dismiss it again.
            dialog = null;
        }
    }

    /**
     * A group's share card: its name and size and the code that a scan joins it by
     * (shareUrl?action=group&tigId=roomId), which can be saved as an image.
     */
    public static AlertDialog showShareDialog(Activity activity, String name, String userSize, String shareUrl,
                                              String roomId, Friend room, AppSession session) {
        // A shareUrl S and roomId 42 encode "S?action=group&tigId=42". 480 is passed as the code's
        // size.
        Bitmap code = AlbumLauncher.encodeQr(shareUrl + "?action=group&tigId=" + roomId, 480);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(code);
        return new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.room_share_count, name, userSize))
                .setView(image)
                .setPositiveButton(R.string.room_share_save, (dialog, which) -> {
                    // A null path from saveBitmapToFile counts as a failed save.
                    String path = FileUtils.saveBitmapToFile(code);
                    ToastUtils.showShortToast(path == null ? "保存失败" : "保存成功！");
                })
                .show();
    }

    /**
     * Sends userId a friend request (attentionUrl) and tells them: a request that waits for their
     * verification (500), or, where they take anyone, the new friendship (508), after which onAdded
     * runs. fromAddType says how the user was found; -1 leaves it to the config's sourceTag.
     */
    public static void startAddFriend(Context context, String nickName, String fromAddType, int sourceTag, String userId, Runnable onAdded) {
        AppSession session = AppSession.getInstance(context);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", session.selfStatus.accessToken);
        params.put("toUserId", userId);
        // A fromAddType of "-1" with sourceTag 3 sends "3". Any other value, such as "5", is sent
        // as given.
        params.put("fromAddType", "-1".equals(fromAddType) ? String.valueOf(sourceTag) : fromAddType);
        show(context);
        new PostRequest().setUrl(session.getConfig().attentionUrl).addParams(params).build()
                .execute(new JsonCallback<AddAttentionResult>(AddAttentionResult.class) {
                    @Override
                    public void onResponse(ObjectResult<AddAttentionResult> result) {
                        // Closed before the result is checked, so a rejected request does not
                        // leave the dialog up.
                        dismiss();
                        // A failure code or missing data only shows the server's message. Nothing
                        // is stored or sent.
                        if (result.getResultCode() != Result.CODE_SUCCESS || result.getData() == null) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        User me = session.user;
                        // Type 1 takes the verification path (message 500). Any other type counts
                        // as an immediate friendship (message 508).
                        if (result.getData().getType() == 1) {
                            NewFriendMessage hello = NewFriendMessage.createWillSendMessage(me, 500,
                                    context.getString(R.string.friend_say_hello, me.getNickName()), userId, nickName);
                            NewFriendDao.getInstance().createOrUpdateNewFriend(hello);
                            MessageSender.sendNewFriendMessage(userId, hello);
                            ToastUtils.showShortResToastAgain(R.string.friend_request_sent);
                        } else {
                            NewFriendMessage added = NewFriendMessage.createWillSendMessage(me, 508, null, userId, nickName);
                            NewFriendDao.getInstance().ascensionNewFriend(added, 2);
                            ChatUtils.addFriendAndNotify(session.getUserId(), userId);
                            MessageSender.sendNewFriendMessage(userId, added);
                            ChatUtils.sendCardcastUpdate(context);
                            ToastUtils.showShortResToastAgain(R.string.friend_added);
                            // onAdded is optional and runs only on the immediate-friendship path.
                            if (onAdded != null) {
                                onAdded.run();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network error only closes the dialog and shows a toast. onAdded does
                        // not run.
                        dismiss();
                        ToastUtils.showShortResToastAgain(R.string.net_exception);
                    }
                });
    }
}
