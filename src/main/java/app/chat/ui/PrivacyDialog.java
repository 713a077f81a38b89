/*
 * Bottom sheet for a single privacy setting, with four value options and two list entries.
 * onCreate makes this dialog the click listener of all six views, and onClick always dismisses
 * first. A value option sends a POST to the privacy settings URL with the access token, the user
 * id and the chosen value under the holder's key, and a PrivacyUpdateCallback handles the reply.
 * Each list entry opens PrivacyWhitelistActivity for the holder's first or second list type. Every
 * branch casts the listener to PrivacyOptionHolder without a check.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import app.chat.ui.listeners.PrivacyUpdateCallback;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.text.TextHelper;
import app.util.UiUtils;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.PrivacySetting;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.me.PrivacyOptionHolder;
import org.prirenia.iimm.chat.ui.me.PrivacySettingActivity;
import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be a PrivacyOptionHolder. It supplies the key, the value view, the two list types and
     * the parent setting activity.
     */
    public PrivacyDialog.PrivacyListener listener;
    public TextView optionNone;
    public TextView optionFirst;
    public TextView optionSecond;
    public TextView optionThird;

    public interface PrivacyListener {
    }

    public PrivacyDialog(Context context, PrivacyDialog.PrivacyListener listener) {
        super(context, R.style.BaseDialog);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The outer switch groups the four value options. The inner switch turns each one into the
        // number sent to the server.
        switch (v.getId()) {
            case R.id.tv1:
            case R.id.privacy_option_first:
            case R.id.privacy_option_second:
            case R.id.privacy_option_third: {
                // Values: the tv1 option sends -1 and the other three send 1, 2 and 3. Example:
                // tapping the second option with key K posts K=2, and PrivacyUpdateCallback
                // receives K, 2 and the row's value view.
                int selected = -1;
                switch (v.getId()) {
                    case R.id.tv1:
                        selected = -1;
                        break;
                    case R.id.privacy_option_first:
                        selected = 1;
                        break;
                    case R.id.privacy_option_second:
                        selected = 2;
                        break;
                    case R.id.privacy_option_third:
                        selected = 3;
                        break;
                }

                // send the chosen value for this privacy key to the server
                PrivacyOptionHolder POHolder1 = (PrivacyOptionHolder) listener;
                PrivacySettingActivity activity = POHolder1.parent.settingActivity;
                String key = POHolder1.key;
                TextView valueView = POHolder1.view;
                Map<String, BiConsumer<PrivacySetting, Integer>> updaters = PrivacySettingActivity.settingUpdaters;
                Map<String, String> params = new HashMap<>();
                // The token and user id are read from the setting activity when the click happens,
                // not when the dialog is built.
                params.put("access_token", activity.coreManager.selfStatus.accessToken);
                params.put("userId", activity.userId);
                params.put(key, String.valueOf(selected));
                // The callback handles the reply, because by then the dialog is already dismissed.
                TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().privacySettingUrl, params)
                        .execute(new PrivacyUpdateCallback(activity, Void.class, key, selected, valueView));
                break;
            }

            // Opens the whitelist screen for the holder's first list type, passed in the
            // KEY_LIST_TYPE extra.
            case R.id.privacy_list_first: {
                PrivacyOptionHolder POHolder1 = (PrivacyOptionHolder) listener;
                ActionBackActivity activity = POHolder1.parent.settingActivity;
                Map<String, BiConsumer<PrivacySetting, Integer>> updaters = PrivacySettingActivity.settingUpdaters;
                Context context = activity.context;
                String listType = POHolder1.typeFirst;
                Map<String, Function<PrivacySetting, List<String>>> getters = PrivacyWhitelistActivity.listGetters;
                context.startActivity(new Intent(context, PrivacyWhitelistActivity.class).putExtra("KEY_LIST_TYPE", listType));
                break;
            }

            // Same as the entry above, but with the holder's second list type.
            case R.id.privacy_list_second: {
                PrivacyOptionHolder POHolder2 = (PrivacyOptionHolder) listener;
                ActionBackActivity activity = POHolder2.parent.settingActivity;
                Map<String, BiConsumer<PrivacySetting, Integer>> updaters = PrivacySettingActivity.settingUpdaters;
                Context context = activity.context;
                String listType = POHolder2.typeSecond;
                Map<String, Function<PrivacySetting, List<String>>> getters = PrivacyWhitelistActivity.listGetters;
                context.startActivity(new Intent(context, PrivacyWhitelistActivity.class).putExtra("KEY_LIST_TYPE", listType));
                break;
            }

            // Any other clicked view only reports an error, and nothing is sent.
            default:
                ChatUtils.reportError("不可到达，");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allow_type_dialog);
        // An outside tap closes the sheet without sending any value.
        setCanceledOnTouchOutside(true);
        optionNone = findViewById(R.id.tv1);
        optionFirst = findViewById(R.id.privacy_option_first);
        optionSecond = findViewById(R.id.privacy_option_second);
        optionThird = findViewById(R.id.privacy_option_third);
        optionNone.setOnClickListener(this);
        optionFirst.setOnClickListener(this);
        optionSecond.setOnClickListener(this);
        optionThird.setOnClickListener(this);
        View firstListEntry = findViewById(R.id.privacy_list_first);
        firstListEntry.setOnClickListener(this);
        View secondListEntry = findViewById(R.id.privacy_list_second);
        secondListEntry.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is set to the screen width in pixels, and the sheet sits at the bottom with a
        // bottom animation.
        params.width = UiUtils.getScreenWidth(getContext());
        window.setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
    }
}
