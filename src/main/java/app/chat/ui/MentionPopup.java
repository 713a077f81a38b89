/*
 * Lists a room's members, minus the owner, for mentioning. A search watcher narrows the list, one
 * click target mentions everyone, and a row tap picks one member. The adapter starts on the full
 * members list, and the watcher and click listeners get the popup itself.
 */
package app.chat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.RoomMember;

/**
 * The members to mention, offered when "@" is typed in a group chat's input: everyone, or one
 * member, found by name.
 */
public class MentionPopup extends Dialog {
    public final Activity activity;
    /** The room's members but the owner. */
    public final List<RoomMember> members = new ArrayList<>();
    public MemberAdapter adapter;
    public EditText searchInput;

    public MentionPopup(Activity activity, List<RoomMember> roomMembers, String ownerId) {
        super(activity);
        this.activity = activity;
        // Only the owner is skipped; with a null ownerId, equals never matches, so every member is
        // kept.
        for (RoomMember member : roomMembers) {
            if (!member.getUserId().equals(ownerId)) {
                members.add(member);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_mention);
        setTitle(R.string.muc_mention_title);
        searchInput = findViewById(R.id.mention_search);
        searchInput.addTextChangedListener(new MemberSearchWatcher(this));
        findViewById(R.id.mention_all).setOnClickListener(new MentionAllClickListener(this));
        ListView list = findViewById(R.id.mention_list);
        adapter = new MemberAdapter();
        // displayed must be set before the list asks for a count, since getCount reads it
        // directly.
        adapter.displayed = members;
        list.setAdapter(adapter);
        list.setOnItemClickListener(new MentionItemClickListener(this));
    }

    /** The member's name in the room, else their nickname. */
    public static String getMemberDisplayName(MentionPopup popup, RoomMember member) {
        // An empty or null card name falls back to the user name; for example a cardName of ""
        // shows getUserName().
        return TextUtils.isEmpty(member.getCardName()) ? member.getUserName() : member.getCardName();
    }

    public class MemberAdapter extends BaseAdapter {
        public List<RoomMember> displayed;

        @Override
        public int getCount() {
            return displayed.size();
        }

        @Override
        public Object getItem(int position) {
            return displayed.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever displayed is narrowed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is cast straight to TextView, so the item layout's root must be a
            // TextView.
            TextView row = convertView != null ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(R.layout.item_mention_member, parent, false);
            row.setText(getMemberDisplayName(MentionPopup.this, displayed.get(position)));
            return row;
        }
    }
}
