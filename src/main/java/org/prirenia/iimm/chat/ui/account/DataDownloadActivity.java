/*
 * Downloads the signed-in user's profile, contacts, labels and group rooms after login, tracking
 * each category in an int state field (0 pending, 1 failed, 2 done). onCreate builds the views and
 * calls loadData, which sends one request per unfinished category and hands this activity to each
 * callback. finishLoading waits until all five states have left 0, then shows the retry view on
 * any failure or moves on to the next screen. Back and up both go through a confirm dialog before
 * leaving.
 */
package org.prirenia.iimm.chat.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import app.prefs.LoginUserPrefs;
import app.share.ui.ShareFlags;
import app.account.handler.DataDownloadCallback;
import app.account.handler.DataDownloadClickListener;
import app.account.handler.DataLoadListener;
import app.account.handler.UserInfoCallback;
import app.account.handler.ContactListCallback;
import app.account.handler.LabelListCallback;
import app.chat.ui.SimpleConfirmDialog;

import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.bean.EventBusMsg;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.share.AuthorizationActivity;
import org.prirenia.iimm.chat.ui.share.ShareNearChatFriend;
import org.prirenia.iimm.chat.view.DataLoadView;

public class DataDownloadActivity extends BaseActivity {

    public ImageView roomIcon;
    public ImageView friendIcon;

    public  NumberProgressBar firstProgressBar;
    public  NumberProgressBar secondProgressBar;
    public  DataLoadView dataLoadView;
    // Load states: 0 = pending, 1 = failed, 2 = done
    public int userState = 0;
    /**
     * Read from the "isupdate" extra, defaulting to 1; a value of 0 with friends already stored
     * lets onCreate skip the friend step.
     */
    public int updateFlag;
    public int contactState = 0;
    public int friendState = 0;
    public String userId;
    public int labelState = 0;
    public int roomState = 0;
    public Handler handler;
    public int sessionStateA = -1, sessionStateB = -1;
    /** The last percentage shown by the friend and the room progress bars. */
    public int downloadProgress, lastProgress;

    public static final int ZERO = 0;

    /**
     * The isupdate value travels as an intent extra and is read back in onCreate; passing 0 allows
     * locally stored friends to count as already downloaded.
     */
    public static void startDataDownload(Context context,int isupdate) {

        Intent intent = new Intent(context, DataDownloadActivity.class);
        intent.putExtra("isupdate",isupdate);
        context.startActivity(intent);
    }

    /**
     * Only categories whose state is not 2 are requested, so calling this again after a failure
     * refetches just the failed or pending ones. Friends are never requested here; their state is
     * set elsewhere. The loading scroll view is shown and the retry view hidden first so a retry
     * restores the progress layout.
     */
    public final void loadData() {

        findViewById(R.id.nsv_data_download).setVisibility(View.VISIBLE);
        dataLoadView.setVisibility(View.GONE);
        dataLoadView.showLoading();

        if (userState != 2 ) {
            HashMap<String, String> params = new HashMap<>();

            TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "access_token", coreManager.selfStatus.accessToken), coreManager.getConfig().userGetUrl, params).execute(new UserInfoCallback(DataDownloadActivity.this, User.class));
        }


        // Contacts are sent as a POST that also carries the user's telephone number, unlike the
        // other requests.
        if (contactState != 2) {
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            params.put("telephone", coreManager.user.getTelephone());

            TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().contactListUrl, params).execute(new ContactListCallback(DataDownloadActivity.this, Contact.class));
        }
        if (labelState != 2) {


            HashMap<String, String> params = new HashMap<>();

            TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "access_token", coreManager.selfStatus.accessToken), coreManager.getConfig().labelListUrl, params).execute(new LabelListCallback(DataDownloadActivity.this, Label.class));
        }
        // Rooms are fetched as a single page, index 0 with size 1000, of type 0.
        if (roomState != 2) {


            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            params.put("type", "0");

            TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(params, "pageIndex", "0", "pageSize", "1000"), coreManager.getConfig().roomListUrl, params).execute(new DataDownloadCallback(DataDownloadActivity.this, MucRoom.class));
        }
    }

    /**
     * Nothing happens while any state is still 0, so this can be invoked after each fetch and acts
     * only once all five have settled. One failed category, for example roomState 1 with the rest
     * 2, is enough to show the retry view.
     */
    public static void finishLoading(DataDownloadActivity dataDownloadActivity) {
        if ((dataDownloadActivity.userState != 0) && (dataDownloadActivity.contactState != 0) && (dataDownloadActivity.friendState != 0) && (dataDownloadActivity.labelState != 0)&& (dataDownloadActivity.roomState != 0) ) {
            if (dataDownloadActivity.contactState == 1 || dataDownloadActivity.friendState == 1 || dataDownloadActivity.userState == 1 || dataDownloadActivity.labelState == 1|| dataDownloadActivity.roomState == 1) {
                // Show the failure view so the user can retry
                DataLoadView view = dataDownloadActivity.dataLoadView;
                view.loadState = 2;
                view.progressBar.setVisibility(View.GONE);
                view.messageView.setVisibility(View.VISIBLE);
                dataDownloadActivity.dataLoadView.setVisibility(View.VISIBLE);
                dataDownloadActivity.findViewById(R.id.nsv_data_download).setVisibility(View.GONE);
                return;
            }
            // The destroyed check stops a late result from starting screens or finishing an
            // activity that is already gone.
            if (!dataDownloadActivity.isDestroyed()) {
                // Paired with setUpdate(false) in onCreate: the flag is false while downloading
                // and becomes true only after every category succeeded.
                LoginUserPrefs.getInstance(dataDownloadActivity).setUpdate(true);
                // Only the first matching flag is used, checked in the order share, login
                // authorization, quick login, otherwise the main screen.
                if (ShareFlags.isShare) {
                    Intent intent = new Intent(dataDownloadActivity, ShareNearChatFriend.class);
                    dataDownloadActivity.startActivity(intent);
                } else if (ShareFlags.loginFlag){
                    Intent intent = new Intent(dataDownloadActivity, AuthorizationActivity.class);
                    dataDownloadActivity.startActivity(intent);
                }
                else if (ShareFlags.isQuickLogin){
                    Intent intent = new Intent(dataDownloadActivity, QuickLoginAuthority.class);
                    dataDownloadActivity.startActivity(intent);
                }
                else {
                    ChatUtils.postRoomStatusEvent();
                    Intent intent = new Intent(dataDownloadActivity, MainActivity.class);
                    // setFlags replaces any existing flags before NEW_TASK is added; with
                    // CLEAR_TASK the old back stack is cleared so the main screen becomes the task
                    // root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dataDownloadActivity.startActivity(intent);
                }
                dataDownloadActivity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_download);
        // Cleared at the start so the update is not treated as complete if this screen is left
        // before finishing.
        LoginUserPrefs.getInstance(this).setUpdate(false);
        userId = coreManager.user.getUserId();
        handler = new Handler();
        updateFlag = getIntent().getIntExtra("isupdate",1);
        List<Friend> friends = FriendDao.getInstance().getAllFriends(userId);
        // With isupdate 0 and, say, three stored friends, the friend progress bar is hidden and
        // friendState becomes 2, so finishLoading no longer waits on friends.
        if (updateFlag == 0 && friends.size() > 0) {
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            friendState = 2;
        }


        getSupportActionBar().hide();
        findViewById(R.id.btn_reload).setOnClickListener(new DataDownloadClickListener(this));


        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.data_download);

        dataLoadView = findViewById(R.id.dataLoadView);
        dataLoadView.setLoadingEvent(new DataLoadListener(this));



        firstProgressBar = findViewById(R.id.firstProgressBar);
        secondProgressBar = findViewById(R.id.secondProgressBar);
        friendIcon = findViewById(R.id.friendIcon);
        roomIcon = findViewById(R.id.roomIcon);
        // Icons are set from the initial states before any request is sent, so a pre-completed
        // friend step shows as done at once.
        updateIndicators();
        loadData();
    }

    @Override
    public boolean onHomeAsUp() {
        showExitDialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * On confirm, an EventBus message of type 1008 is posted for subscribers before this screen
     * finishes; cancelling keeps the download running.
     */
    public final void showExitDialog() {
        SimpleConfirmDialog simpleConfirmDialog = new SimpleConfirmDialog(this);
        simpleConfirmDialog.setContent(InternationalizationHelper.getString("UPDATE_YET"), new SimpleConfirmDialog.ClearDataCallback() {
            @Override
            public void onConfirm() {
                EventBusMsg eventBusMsg = new EventBusMsg();
                eventBusMsg.setMessageType(1008);
                EventBus.getDefault().post(eventBusMsg);
                finish();
            }
        });
        simpleConfirmDialog.show();
    }

    /**
     * Only friendState and roomState are reflected; any value other than 1 or 2, including 0,
     * shows the pending icon. The icons reflect the states at call time, so this must be called
     * again after those states change.
     */
    public final void updateIndicators() {
        if (friendState == 2) {
            friendIcon.setImageResource(R.drawable.ic_download_done);
        } else if (friendState == 1) {
            friendIcon.setImageResource(R.drawable.ic_download_failed);
        } else {
            friendIcon.setImageResource(R.drawable.ic_download_pending);
        }

        if (roomState == 2) {
            roomIcon.setImageResource(R.drawable.ic_download_done);
        } else if (roomState == 1) {
            roomIcon.setImageResource(R.drawable.ic_download_failed);
        } else {
            roomIcon.setImageResource(R.drawable.ic_download_pending);
        }
    }
}
