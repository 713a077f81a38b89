/*
 * Fills chat room member rows with each member's avatar, looked up by user id. A holder is stored
 * as each new row's tag, so recycled rows skip inflation and view lookup.
 */
package app.live.player.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.chat.media.AvatarLoader;
import app.chat.ui.adapter.ListBaseAdapter;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.bean.Member;

public class MemberAdapter extends ListBaseAdapter<Member> {
    public MemberAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // New rows are inflated and tagged with their holder once; recycled rows recover the
        // holder from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_chat_room_member, parent, false);
            vh.avatar = convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Member room = items.get(pos);

        // The numeric user id is turned into a string key for the avatar loader.
        AvatarLoader.getInstance().displayAvatar(String.valueOf(room.getUserId()), vh.avatar,
                true);
        return convertView;
    }

    public class ViewHolder {
        public ImageView avatar;
    }
}
