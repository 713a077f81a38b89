/*
 * Validates the create-group dialog's input and, if it passes, creates a chat room over the
 * messaging connection and then registers it with the server over HTTP. onClick reads the name,
 * description and isLook value from the shared CreateGroupDialog. It checks that they are not
 * empty and within the weighted length limits, then checks the connection and dismisses the
 * dialog. It then asks MessageSender for a room JID and posts the room settings to the configured
 * roomAddUrl. The reply goes to CreateRoomCallback together with the JID, name and description.
 */
package app.chat.group.create;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import app.contacts.listener.ContactsCreateListener;
import app.contacts.listener.CreateRoomCallback;
import app.contacts.listener.GroupCreateDeniedToast;
import app.xmpp.MessageSender;
import app.chat.media.ProgressDialogs;
import app.util.ChineseTextChecker;
import app.util.PreferenceUtils;
import app.util.ToastUtils;

import app.net.HttpHelper;
import app.net.request.PostRequest;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Area;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.contacts.ContactsActivity;

public class CreateClickListener implements View.OnClickListener {
    /**
     * Read only at click time, so onClick sees the current typed text and the isLook value last
     * set by LookSwitchListener.
     */
    public final CreateGroupDialog dialog;

    public CreateClickListener(CreateGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes only once every check below has passed, so rejected input stays
        // in it.
        CreateGroupDialog.CreateListener listener = this.dialog.listener;
        // A null listener means there is nothing to create for, so the click falls through to
        // simply dismissing the dialog.
        if (listener != null) {
            EditText nameInput = this.dialog.nameInput;
            EditText descInput = this.dialog.descInput;
            int isLook = this.dialog.isLook;
            // Assumes the listener is a ContactsCreateListener; any other CreateListener
            // implementation makes this cast throw.
            ContactsActivity activity = ((ContactsCreateListener) listener).activity;
            // Only the name is trimmed; the description is checked as typed, so a description made
            // only of spaces passes its emptiness check.
            String name = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(activity, activity.getString(R.string.room_name_empty), Toast.LENGTH_SHORT).show();
            } else {
                String desc = descInput.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    Toast.makeText(activity, activity.getString(R.string.room_desc_empty), Toast.LENGTH_SHORT).show();
                } else {
                    // Chinese characters count twice toward the length limits
                    int nameLength = 0;
                    for (int i = 0; i < name.length(); i++) {
                        // Each single UTF-16 char is tested on its own.
                        if (ChineseTextChecker.containsChinese(name.substring(i, i + 1))) {
                            nameLength += 2;
                        } else {
                            nameLength++;
                        }
                    }
                    // Example: "ab中文" weighs 1 + 1 + 2 + 2 = 6; the limit of 20 allows 10 Chinese
                    // characters or 20 others.
                    if (nameLength > 20) {
                        Toast.makeText(activity, activity.getString(R.string.room_name_over_limit), Toast.LENGTH_SHORT).show();
                    } else {
                        int descLength = 0;
                        for (int i = 0; i < desc.length(); i++) {
                            if (ChineseTextChecker.containsChinese(desc.substring(i, i + 1))) {
                                descLength += 2;
                            } else {
                                descLength++;
                            }
                        }
                        // Same weighting as the name, so 100 allows 50 Chinese characters or 100
                        // others.
                        if (descLength > 100) {
                            Toast.makeText(activity, activity.getString(R.string.room_desc_over_limit), Toast.LENGTH_SHORT).show();
                        } else if (!MessageSender.isConnected()) {
                            // Posted to the main handler; the dialog is not dismissed, so the user
                            // can retry once connected.
                            MyApplication.mainHandler.post(new GroupCreateDeniedToast(activity));
                        } else {
                            // Dismissed before the room JID is requested, so if that step fails
                            // only the toast below remains and the typed text is not kept.
                            this.dialog.alertDialog.dismiss();
                            String roomJid = MessageSender.createRoom(name);
                            if (TextUtils.isEmpty(roomJid)) {
                                ToastUtils.showShortToast(activity.getString(R.string.room_jid_failed));
                            } else {
                                // Stored application-wide before the HTTP request is sent.
                                MyApplication.createdRoomJid = roomJid;
                                HashMap<String, String> params = new HashMap<>();
                                params.put("access_token", activity.coreManager.selfStatus.accessToken);
                                params.put("jid", roomJid);
                                params.put("name", name);
                                params.put("desc", desc);
                                params.put("countryId", String.valueOf(Area.getDefaultCountyId()));
                                params.put("showRead", "1");
                                // This locally saved flag matches the showRead value of "1" sent
                                // to the server, and is keyed by this room's JID.
                                PreferenceUtils.putBoolean(activity.context, "is_show_read" + roomJid, true);
                                params.put("isLook", "" + isLook);
                                params.put("isNeedVerify", "0");
                                params.put("showMember", "1");
                                params.put("allowSendCard", "1");
                                params.put("allowInviteFriend", "1");
                                params.put("allowUploadFile", "1");
                                params.put("allowConference", "1");
                                params.put("allowSpeakCourse", "1");
                                params.put("category", "510");
                                // Matches allowSendCard "1" above, again keyed by the room JID.
                                PreferenceUtils.putBoolean(activity.context, "is_send_card" + roomJid, true);
                                Area defaultProvince = Area.getDefaultProvince();
                                if (defaultProvince != null) {
                                    HttpHelper.putAreaId(defaultProvince, params, "provinceId");
                                }
                                Area defaultCity = Area.getDefaultCity();
                                if (defaultCity != null) {
                                    params.put("cityId", String.valueOf(defaultCity.getId()));
                                    // The district is only looked up when a default city exists,
                                    // because it is found by that city's id.
                                    Area defaultDistrict = Area.getDefaultDistrict(defaultCity.getId());
                                    if (defaultDistrict != null) {
                                        HttpHelper.putAreaId(defaultDistrict, params, "areaId");
                                    }
                                }
                                // Location is only sent when the server config allows it
                                if (!activity.coreManager.getConfig().locationDisabled) {
                                    double latitude = MyApplication.instance.getChatManager().latitude;
                                    double longitude = MyApplication.instance.getChatManager().longitude;
                                    // A coordinate of exactly 0.0 is treated as unknown and left
                                    // out, each axis on its own, so a position on the equator
                                    // sends only longitude.
                                    if (latitude != 0.0) {
                                        params.put("latitude", String.valueOf(latitude));
                                    }
                                    if (longitude != 0.0) {
                                        params.put("longitude", String.valueOf(longitude));
                                    }
                                }
                                // The progress dialog is shown before the request starts.
                                ProgressDialogs.show(activity);
                                HttpHelper.post(new PostRequest(), activity.coreManager.getConfig().roomAddUrl, params)
                                        .execute(new CreateRoomCallback(activity, MucRoom.class, roomJid, name, desc));
                            }
                        }
                    }
                }
            }
        } else {
            this.dialog.alertDialog.dismiss();
        }
    }
}
