/*
 * Reads the device's phone contacts once READ_CONTACTS is granted, sends their numbers to the
 * server, and shows each one either as a registered user to add or as a number to invite by SMS.
 * Data moves through three fields: readPhoneBook fills phoneBook, upload's reply fills registered,
 * and show rebuilds numbers from both to set the row order. batchAdd and onRoomCreated work from
 * the same maps. Friend status is read from the local database every time a row is drawn instead
 * of being stored, so notifying the adapter is enough to show changes. A denied permission closes
 * the screen.
 */
package org.prirenia.iimm.chat.ui.contacts;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.group.create.CreateGroupDialog;
import app.contacts.listener.BatchAddFriendCallback;
import app.contacts.listener.ContactsCreateListener;
import app.contacts.listener.ContactsFinishClick;
import app.net.callback.ArrayResultCallback;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.util.ToastUtils;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.ContactDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

/**
 * The phone's address book (after the contacts permission): its numbers go to the server, which
 * answers with those of registered users (kept in ContactDao). Those come first; one who is not a
 * friend yet is added from their profile, and a number of nobody registered is invited by SMS.
 */
public class ContactsActivity extends BaseActivity {
    /** Read by the create-room replies. */
    public static int resultFlag;
    public String loginUserId;
    /** The address book: number → name, in its order. */
    public final Map<String, String> phoneBook = new LinkedHashMap<>();
    /** The registered users among them, by number. */
    public final Map<String, Contact> registered = new HashMap<>();
    /**
     * The rows in display order, rebuilt by show; the adapter's positions index this list.
     */
    public final List<String> numbers = new ArrayList<>();
    public ContactsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        getTitleBar().setup();
        loginUserId = coreManager.getUserId();
        findViewById(R.id.tv_title_left).setOnClickListener(new ContactsFinishClick(this));
        findViewById(R.id.tv_title_right).setOnClickListener(v -> batchAdd(false));
        // The message-invite screen receives the numbers currently known to be registered; before
        // upload has answered, this list is empty.
        findViewById(R.id.contacts_msg_invite).setOnClickListener(v -> startActivity(new Intent(this, ContactsMsgInviteActivity.class)
                .putStringArrayListExtra("registered", new ArrayList<>(registered.keySet()))));
        findViewById(R.id.contacts_create_group).setOnClickListener(v -> new CreateGroupDialog(this, getString(R.string.contacts_create_group),
                getString(R.string.contacts_group_name_hint), getString(R.string.contacts_group_desc_hint), "", "", new ContactsCreateListener(this)).show());
        adapter = new ContactsAdapter();
        ((ListView) findViewById(R.id.contacts_list)).setAdapter(adapter);
        new PermissionRequest(this).addPermission(Manifest.permission.READ_CONTACTS).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permission, boolean granted) {
                // The callback reports granted together with the list, and a false value is
                // handled the same way as a denial.
                if (granted) {
                    // The address book is read first, because upload sends only what phoneBook
                    // already holds.
                    readPhoneBook(context, phoneBook);
                    upload();
                } else {
                    onDenied(permission, false);
                }
            }

            @Override
            public void onDenied(List<String> permission, boolean granted) {
                ToastUtils.showShortToast(getString(R.string.phone_contacts_denied));
                // Without the permission there is nothing to list, so the screen closes after the
                // toast.
                finish();
            }
        });
    }

    /** Back from a profile, a contact added there shows as added. */
    @Override
    protected void onResume() {
        super.onResume();
        // Rows call isFriend while drawing, so a redraw is enough to pick up a friend added on the
        // profile screen.
        adapter.notifyDataSetChanged();
    }

    /** The numbers (digits only, without the country code 86) and names of the address book. */
    public static Map<String, String> readPhoneBook(android.content.Context context, Map<String, String> phoneBook) {
        // Only the name and number columns are requested, and they are read below by index 0 and 1
        // in that order.
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor on every exit. A null cursor from the query is
        // allowed and simply yields no entries.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // String.valueOf turns a null number into "null", whose letters are stripped, so
                // it ends up empty and is skipped. Otherwise every non-digit is removed, so "+86
                // 123-4567-8901" becomes "8612345678901".
                String number = String.valueOf(cursor.getString(1)).replaceAll("[^0-9]", "");
                // Only numbers longer than 11 digits lose a leading 86. "8612345678901" becomes
                // "12345678901", while an 11-digit number starting with 86 is kept whole.
                if (number.length() > 11 && number.startsWith("86")) {
                    number = number.substring(2);
                }
                // The first name seen for a number wins and later entries with the same digits are
                // dropped, so each number appears once.
                if (!number.isEmpty() && !phoneBook.containsKey(number)) {
                    phoneBook.put(number, cursor.getString(0));
                }
            }
        }
        // Returns the same map it filled, so callers can use either the return value or the map
        // they passed in.
        return phoneBook;
    }

    public void upload() {
        // With no numbers there is nothing to send, but show still runs so the empty view appears.
        if (phoneBook.isEmpty()) {
            show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        // Only the normalised numbers are sent, as a JSON array in address-book order; names stay
        // on the device.
        params.put("uploadJsonStr", JSON.toJSONString(new ArrayList<>(phoneBook.keySet())));
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().contactUploadUrl).addParams(params).build()
                .execute(new ArrayResultCallback<Contact>(Contact.class) {
                    @Override
                    public void onResponse(ArrayResult<Contact> result) {
                        ProgressDialogs.dismiss();
                        // A rejected request toasts the server's message but still falls through
                        // to show, so the address book is listed with no new registered entries.
                        if (result.getResultCode() != Result.CODE_SUCCESS) {
                            ToastUtils.showShortToast(result.getResultMsg());
                        } else if (result.getData() != null) {
                            // The local contact table for the login user is refreshed from the
                            // reply before the in-memory map is filled.
                            ContactDao.getInstance().refreshContact(loginUserId, result.getData());
                            for (Contact contact : result.getData()) {
                                // Keyed by the returned telephone. It has to equal a phoneBook key
                                // for the contact to be placed first and to get the add button.
                                registered.put(contact.getToTelephone(), contact);
                            }
                        }
                        show();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogs.dismiss();
                        ToastUtils.showShortResToastAgain(R.string.net_exception);
                        // A network failure still lists the address book, just without any
                        // registered marks from this request.
                        show();
                    }
                });
    }

    /** The registered users first, then the others, each group in the address book's order. */
    public void show() {
        // Two passes over phoneBook keep the address-book order within each group: A, B, C with
        // only B registered gives B, A, C.
        numbers.clear();
        for (String number : phoneBook.keySet()) {
            if (registered.containsKey(number)) {
                numbers.add(number);
            }
        }
        for (String number : phoneBook.keySet()) {
            if (!registered.containsKey(number)) {
                numbers.add(number);
            }
        }
        adapter.notifyDataSetChanged();
        // Every phoneBook number lands in one of the two passes, so the empty view shows exactly
        // when the address book is empty.
        findViewById(R.id.contacts_empty).setVisibility(numbers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Adds all the registered contacts who are not friends yet at once. */
    public void batchAdd(boolean refresh) {
        List<Contact> toAdd = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Walks the display order, so contacts are collected in the order they are shown.
        for (String number : numbers) {
            Contact contact = registered.get(number);
            // Skips unregistered numbers, existing friends and user ids already collected, so two
            // numbers belonging to one account give one id.
            if (contact != null && !isFriend(contact) && !ids.contains(contact.getToUserId())) {
                toAdd.add(contact);
                ids.add(contact.getToUserId());
            }
        }
        // With nothing to add, no request is made and no dialog appears.
        if (toAdd.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        // The ids go as one comma-separated string, for example "101,102".
        params.put("toUserIds", String.join(",", ids));
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().friendsAttentionBatchAddUrl).addParams(params).build()
                .execute(new BatchAddFriendCallback(this, Void.class, toAdd, refresh));
    }

    /** After a batch add: the list again from the server (refresh), or its rows as they are now. */
    public static void refreshAfterBatchAdd(ContactsActivity activity, boolean refresh) {
        // A refresh repeats upload, which re-sends the whole phoneBook and rebuilds the rows;
        // otherwise a redraw re-checks isFriend on each row.
        if (refresh) {
            activity.upload();
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The room made from the dialog (CreateRoomCallback): with addContacts the registered people
     * of the address book join it; then its chat opens.
     */
    public void onRoomCreated(String roomId, boolean addContacts) {
        // The chat intent is built from the room as stored locally for the login user, before any
        // member request is made.
        Friend room = FriendDao.getInstance().getMucFriendByRoomId(loginUserId, roomId);
        Intent chat = new Intent(this, MucChatActivity.class).putExtra("userId", room.getUserId())
                .putExtra("nickName", room.getNickName()).putExtra("isGroupChat", true);
        List<String> ids = new ArrayList<>();
        // Every registered contact is included, friend or not, in no set order, because registered
        // is a HashMap.
        for (Contact contact : registered.values()) {
            ids.add(contact.getToUserId());
        }
        // If the dialog didn't ask for contacts, or none are registered, the chat opens at once
        // without a request.
        if (!addContacts || ids.isEmpty()) {
            startActivity(chat);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        // Same body as ContactInviteActivity's invite: the member ids as a JSON array in "text".
        params.put("text", JSON.toJSONString(ids));
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().roomAddMemberUrl).addParams(params).build()
                .execute(new JsonCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        ProgressDialogs.dismiss();
                        // A failure is only reported; the chat opens anyway, because the room
                        // already exists.
                        if (result.getResultCode() != Result.CODE_SUCCESS) {
                            ToastUtils.showShortToast(result.getResultMsg());
                        }
                        startActivity(chat);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogs.dismiss();
                        ToastUtils.showShortResToastAgain(R.string.net_exception);
                        startActivity(chat);
                    }
                });
    }

    public boolean isFriend(Contact contact) {
        Friend friend = FriendDao.getInstance().getFriend(loginUserId, contact.getToUserId());
        // Only statuses 2 and 8 count as friends; a missing record or any other status leaves the
        // contact addable.
        return friend != null && (friend.getStatus() == 2 || friend.getStatus() == 8);
    }

    public class ContactsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return numbers.size();
        }

        @Override
        public Object getItem(int position) {
            return numbers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row gets all its texts and its action listener set again below, so
            // nothing carries over from another number.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_contacts, parent, false);
            String number = numbers.get(position);
            Contact contact = registered.get(number);
            ((TextView) row.findViewById(R.id.contact_name)).setText(phoneBook.get(number));
            TextView detail = row.findViewById(R.id.contact_detail);
            TextView action = row.findViewById(R.id.contact_action);
            if (contact != null) {
                detail.setText(getString(R.string.phone_contacts_user, contact.getToUserName()));
                boolean friend = isFriend(contact);
                action.setText(friend ? R.string.phone_contacts_added : R.string.phone_contacts_add);
                // Friends get a null listener, which clears any listener a recycled row kept from
                // an addable or invitable number. Others go to the profile screen with add type
                // "4" instead of being added directly.
                action.setOnClickListener(friend ? null : v -> startActivity(new Intent(context, BasicInfoActivity.class)
                        .putExtra("userId", contact.getToUserId()).putExtra(BasicInfoActivity.KEY_FROM_ADD_TYPE, "4")));
            } else {
                detail.setText(number);
                action.setText(R.string.phone_contacts_invite);
                // An unregistered number opens an SMS compose screen addressed to it, with the
                // invite text filled in with the user's own phone number.
                action.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number))
                        .putExtra("sms_body", getString(R.string.phone_contacts_invite_text, coreManager.user.getTelephone()))));
            }
            return row;
        }
    }
}
