/*
 * Edits the user's privacy settings. onCreate pairs nine switches with setting keys and builds the
 * two "who may see" rows plus the sync days and "add me via" dialogs. It shows the stored
 * PrivacySetting at once, then asks the server for the current one through
 * PrivacySettingsLoadCallback. A switch change goes through sendSetting, while sync days use
 * setPrivacyDays with its own callback; both post to privacySettingUrl with the token and user id
 * from baseParams. The refreshing flag keeps refreshSettings from turning its own switch updates
 * into requests.
 */
package org.prirenia.iimm.chat.ui.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.suke.widget.SwitchButton;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import app.chat.ui.PrivacyDaysDialog;
import app.chat.ui.PrivacyDialog;
import app.chat.ui.listeners.BlacklistClickListener;
import app.chat.ui.listeners.PrivacyCloseListener;
import app.chat.ui.listeners.PrivacyDialogOkListener;
import app.chat.ui.listeners.PrivacySettingsLoadCallback;
import app.chat.ui.listeners.PrivacySwitchBinder;
import app.chat.ui.listeners.PrivacyUpdateCallback;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.PrivacySetting;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

/**
 * Privacy: nine on/off settings, who may see the last login time and the phone number (each with
 * its always/never lists in PrivacyWhitelistActivity), how many days of messages a new device
 * syncs, the ways others may add the user, and the way to the blacklist (BlacklistClickListener).
 * Each change is sent to the server, which applies it, and kept in PrivacyStore once the server
 * took it.
 */
public class PrivacySettingActivity extends ActionBackActivity {
    /** The numeric settings by key: how a value the server took goes into the stored settings. */
    public static final Map<String, BiConsumer<PrivacySetting, Integer>> settingUpdaters = new HashMap<>();
    /** The ways to be found, by fromAddType, in the order the "add me via" dialog lists them. */
    public static final int[] ADD_TYPES = {1, 2, 3, 4, 5};

    static {
        // Eleven keys: the nine switch keys plus the two "who may see" keys; a key with no entry
        // here has no updater to look up.
        settingUpdaters.put("friendsVerify", PrivacySetting::setFriendsVerify);
        settingUpdaters.put("phoneSearch", PrivacySetting::setPhoneSearch);
        settingUpdaters.put("nameSearch", PrivacySetting::setNameSearch);
        settingUpdaters.put("isTyping", PrivacySetting::setIsTyping);
        settingUpdaters.put("isVibration", PrivacySetting::setIsVibration);
        settingUpdaters.put("isEncrypt", PrivacySetting::setIsEncrypt);
        settingUpdaters.put("multipleDevices", PrivacySetting::setMultipleDevices);
        settingUpdaters.put("isKeepalive", PrivacySetting::setIsKeepalive);
        settingUpdaters.put("isUseGoogleMap", PrivacySetting::setIsUseGoogleMap);
        settingUpdaters.put("showLastLoginTime", PrivacySetting::setShowLastLoginTime);
        settingUpdaters.put("showTelephone", PrivacySetting::setShowTelephone);
    }

    public String userId;
    public int friendsVerify;
    public SwitchButton settingSwitch1, settingSwitch2, settingSwitch3, settingSwitch4, settingSwitch5,
            settingSwitch6, settingSwitch7, settingSwitch8, settingSwitch9;
    /** Switch → its setting key. */
    public final Map<SwitchButton, String> switchKeys = new LinkedHashMap<>();
    /** True while refreshSettings sets the switches, so that no change is sent back. */
    public boolean refreshing;
    /**
     * Each switch sends its key with 1 for on and 0 for off, and no value view to update.
     */
    public final SwitchButton.OnCheckedChangeListener checkedChangeListener = (view, isChecked) -> {
        if (!refreshing) {
            sendSetting(switchKeys.get(view), isChecked ? 1 : 0, null);
        }
    };
    public final Rows rows = new Rows();
    public PrivacyOptionHolder lastLoginRow, telephoneRow;
    public TextView syncDaysText, addViaText;

    /** The rows' owner, as the option holders reach the screen. */
    public class Rows {
        /**
         * Captures the enclosing screen, so an option holder can reach it through its Rows.
         */
        public final PrivacySettingActivity settingActivity = PrivacySettingActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        // The title bar is set up before the user check, so it is ready even when the screen
        // returns early.
        getTitleBar().setup();
        // Without a logged-in user the rest is skipped, leaving the switches and rows unwired.
        if (coreManager.user == null) {
            return;
        }
        userId = coreManager.user.getUserId();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.me_privacy);
        findViewById(R.id.tv_title_left).setOnClickListener(new PrivacyCloseListener(this));
        // switchIds and keys are parallel: entry i of one belongs with entry i of the other.
        int[] switchIds = {R.id.privacy_switch_1, R.id.privacy_switch_2, R.id.privacy_switch_3, R.id.privacy_switch_4,
                R.id.privacy_switch_5, R.id.privacy_switch_6, R.id.privacy_switch_7, R.id.privacy_switch_8, R.id.privacy_switch_9};
        String[] keys = {"friendsVerify", "phoneSearch", "nameSearch", "isTyping", "isVibration", "isEncrypt",
                "multipleDevices", "isKeepalive", "isUseGoogleMap"};
        SwitchButton[] switches = new SwitchButton[9];
        for (int i = 0; i < 9; i++) {
            switches[i] = findViewById(switchIds[i]);
            // The LinkedHashMap keeps this insertion order, and refreshSettings relies on it to
            // match its values array to the switches.
            switchKeys.put(switches[i], keys[i]);
        }
        settingSwitch1 = switches[0];
        settingSwitch2 = switches[1];
        settingSwitch3 = switches[2];
        settingSwitch4 = switches[3];
        settingSwitch5 = switches[4];
        settingSwitch6 = switches[5];
        settingSwitch7 = switches[6];
        settingSwitch8 = switches[7];
        settingSwitch9 = switches[8];
        // typeFirst names the list of those always allowed to see, and typeSecond the list of
        // those never allowed.
        lastLoginRow = new PrivacyOptionHolder(rows, "showLastLoginTime", findViewById(R.id.privacy_last_login_tv),
                "throughoutShowLastLoginTimeList", "noShowLastLoginTimeList");
        telephoneRow = new PrivacyOptionHolder(rows, "showTelephone", findViewById(R.id.privacy_telephone_tv),
                "throughoutShowTelephoneList", "noShowTelephoneList");
        findViewById(R.id.privacy_last_login).setOnClickListener(v -> new PrivacyDialog(this, lastLoginRow).show());
        findViewById(R.id.privacy_telephone).setOnClickListener(v -> new PrivacyDialog(this, telephoneRow).show());
        syncDaysText = findViewById(R.id.privacy_sync_days_tv);
        findViewById(R.id.privacy_sync_days).setOnClickListener(v -> new PrivacyDaysDialog(this, new DaysSelectListener(this)).show());
        addViaText = findViewById(R.id.privacy_add_via_tv);
        findViewById(R.id.privacy_add_via).setOnClickListener(v -> showAddViaDialog());
        findViewById(R.id.privacy_blacklist).setOnClickListener(new BlacklistClickListener(this));
        new PrivacySwitchBinder(this).run();
        // Shows the locally stored settings at once, before the server's reply.
        refreshSettings(this);
        ProgressDialogs.show(this);
        // The load callback is given this screen and PrivacySetting as the reply type.
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().privacySettingUrl, baseParams())
                .execute(new PrivacySettingsLoadCallback(this, PrivacySetting.class));
    }

    public Map<String, String> baseParams() {
        // A fresh map on each call, so keys added for one request never reach another.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("userId", userId);
        return params;
    }

    /** Sends one numeric setting; the callback keeps it once the server took it. */
    public void sendSetting(String key, int value, TextView valueView) {
        Map<String, String> params = baseParams();
        // The value is sent as its decimal text, e.g. 1 as "1".
        params.put(key, String.valueOf(value));
        ProgressDialogs.show(this);
        // valueView may be null, as it is for every switch change.
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().privacySettingUrl, params)
                .execute(new PrivacyUpdateCallback(this, Void.class, key, value, valueView));
    }

    /** Shows the stored settings on the switches and rows. */
    public static void refreshSettings(PrivacySettingActivity activity) {
        PrivacySetting s = PrivacyStore.getPrivacySetting(activity);
        // Set before the switches change and cleared right after, so the checked-change listener
        // sends nothing while they are filled in.
        activity.refreshing = true;
        // Must follow the same order as the keys in onCreate: values[i] goes to the i-th switch in
        // the map's insertion order.
        int[] values = {s.getFriendsVerify(), s.getPhoneSearch(), s.getNameSearch(), s.getIsTyping(), s.getIsVibration(),
                s.getIsEncrypt(), s.getMultipleDevices(), s.getIsKeepalive(), s.getIsUseGoogleMap()};
        int i = 0;
        for (SwitchButton b : activity.switchKeys.keySet()) {
            // Only 1 turns a switch on; 0 or any other value leaves it off.
            b.setChecked(values[i++] == 1);
        }
        activity.refreshing = false;
        // allowTypeText returns a string resource id, so setText(int) looks up the text.
        activity.lastLoginRow.view.setText(allowTypeText(s.getShowLastLoginTime()));
        activity.telephoneRow.view.setText(allowTypeText(s.getShowTelephone()));
        activity.syncDaysText.setText(daysText(s.getChatSyncTimeLen()));
        activity.updateFriendFromList(s.friendFromListArray());
    }

    /** Who may see: -1 nobody, 1 friends, 2 phone contacts, 3 everyone. */
    public static int allowTypeText(int value) {
        // -1 and any unknown value both fall to the default, shown as nobody.
        switch (value) {
            case 1:
                return R.string.privacy_allow_friends;
            case 2:
                return R.string.privacy_allow_contacts;
            case 3:
                return R.string.privacy_allow_all;
            default:
                return R.string.privacy_allow_none;
        }
    }

    /**
     * Turns a day count into its label: -1 gives all and -2 none. Anything else below 1 (e.g. 0.5)
     * gives the hour label, otherwise whole days, so 7.9 shows as 7.
     */
    public static String daysText(double days) {
        if (days == -1) {
            return ToastUtils.resources.getString(R.string.privacy_sync_all);
        }
        if (days == -2) {
            return ToastUtils.resources.getString(R.string.privacy_sync_none);
        }
        if (days < 1) {
            return ToastUtils.resources.getString(R.string.privacy_sync_hour);
        }
        return ToastUtils.resources.getString(R.string.privacy_sync_days, (int) days);
    }

    /** Sets how many days of messages a new device syncs (-1 all, -2 none). */
    public static void setPrivacyDays(PrivacySettingActivity activity, double days) {
        Map<String, String> params = activity.baseParams();
        // String.valueOf(double) sends 7 as "7.0" and -1 as "-1.0".
        params.put("chatSyncTimeLen", String.valueOf(days));
        ProgressDialogs.show(activity);
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().privacySettingUrl, params)
                .execute(new JsonCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        // The progress dialog is dismissed first on both the reply and the error
                        // path.
                        ProgressDialogs.dismiss();
                        if (Result.checkSuccess(activity, result)) {
                            // The stored setting is read again and only its sync length changes,
                            // so its other fields are kept.
                            PrivacySetting setting = PrivacyStore.getPrivacySetting(activity);
                            setting.setChatSyncTimeLen(days);
                            PrivacyStore.savePrivacySetting(activity, setting);
                            activity.syncDaysText.setText(daysText(days));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogs.dismiss();
                        ToastUtils.showShortToast(activity.getString(R.string.net_exception) + "(1002)");
                    }
                });
    }

    /** The ways others may add the user, with the current ones checked. */
    public void showAddViaDialog() {
        // The current types tick their rows, and the holder starts with the same ones, so
        // untouched rows stay chosen on OK.
        List<Integer> current = PrivacyStore.getPrivacySetting(this).friendFromListArray();
        boolean[] checked = new boolean[ADD_TYPES.length];
        PrivacySelectionHolder holder = new PrivacySelectionHolder(this);
        for (int i = 0; i < ADD_TYPES.length; i++) {
            checked[i] = current.contains(ADD_TYPES[i]);
            if (checked[i]) {
                holder.selected.add(ADD_TYPES[i]);
            }
        }
        // Row i of privacy_add_types stands for ADD_TYPES[i], so the array and ADD_TYPES must list
        // the types in the same order.
        new AlertDialog.Builder(this).setTitle(R.string.privacy_add_via)
                .setMultiChoiceItems(R.array.privacy_add_types, checked, holder)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new PrivacyDialogOkListener(holder))
                .show();
    }

    public void updateFriendFromList(List<Integer> list) {
        String[] names = getResources().getStringArray(R.array.privacy_add_types);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ADD_TYPES.length; i++) {
            if (list.contains(ADD_TYPES[i])) {
                // Names are joined with "、": a list of [1, 3] gives the first and third names of
                // privacy_add_types.
                sb.append(sb.length() == 0 ? "" : "、").append(names[i]);
            }
        }
        // With no type chosen, the row shows the "nobody" text.
        addViaText.setText(sb.length() == 0 ? getString(R.string.privacy_allow_none) : sb.toString());
    }

    /**
     * Given to PrivacyDaysDialog, together with this screen, when the sync days row is tapped.
     */
    public static class DaysSelectListener implements PrivacyDaysDialog.PrivacySelectListener {
        public final PrivacySettingActivity activity;

        public DaysSelectListener(PrivacySettingActivity activity) {
            this.activity = activity;
        }
    }

    /** The "add me via" choices while the dialog is open. */
    public static class PrivacySelectionHolder implements DialogInterface.OnMultiChoiceClickListener {
        public final PrivacySettingActivity outer;
        /**
         * Seeded from the stored setting by showAddViaDialog before the dialog opens, then changed
         * by each click.
         */
        public final List<Integer> selected = new java.util.ArrayList<>();

        public PrivacySelectionHolder(PrivacySettingActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            // Removing by Integer object, not by index, and then adding only when checked keeps
            // each type at most once; e.g. which 2 removes type 3.
            selected.remove(Integer.valueOf(ADD_TYPES[which]));
            if (isChecked) {
                selected.add(ADD_TYPES[which]);
            }
        }
    }
}
