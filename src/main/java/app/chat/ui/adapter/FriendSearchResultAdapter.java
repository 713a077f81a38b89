/*
 * Lists friend and group search hits from the list given to the constructor, kept by reference
 * rather than copied. Binding chooses which names to show from roomFlag and whether the remark
 * name matches, colours the keyword through highlightKeyword, and puts a section title above the
 * first row of each roomFlag run. The keyword and listener are public fields set from outside, and
 * a changed keyword shows only after rows are rebound. Row taps pass the position captured at bind
 * time to OnItemClickListener.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.view.HeadView;

import app.chat.media.AvatarLoader;
import app.util.SkinTheme;

/**
 * Shows search results for friends and groups, with the keyword highlighted and section headers.
 */
public class FriendSearchResultAdapter extends RecyclerView.Adapter<FriendSearchResultAdapter.FriendViewHolder> {

    /**
     * Stays null until set from outside; while it is null, row taps are ignored.
     */
    public OnItemClickListener listener;
    public List<Friend> friends;
    public Context context;
    /**
     * An empty keyword makes contains() true for every non-null remark name.
     */
    public String keyword = "";
    /**
     * The id given to the constructor, passed on to AvatarLoader with each friend.
     */
    public String userId = "";

    public FriendSearchResultAdapter(List<Friend> friends, Context context, String id) {
        this.friends = friends;
        this.context = context;
        this.userId = id;
    }

    @NonNull
    @Override
    public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_friend, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendViewHolder holder, final int position) {

        // The listener keeps this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });


        Friend friend = friends.get(position);
        AvatarLoader.getInstance().displayAvatar(userId, friend, holder.avatarView);
        if (friend.getRoomFlag() == 0) {

            // When the remark name matches, it becomes the main line and the nickname moves to the
            // second line. Group rows always show only the nickname.
            if (friend.getRemarkName() != null && friend.getRemarkName().contains(keyword)) {
                holder.remarkView.setVisibility(View.VISIBLE);
                // The remark name is highlighted on the first line and the nickname on the second,
                // and each line colours only its own matches.
                holder.nicknameView.setText(highlightKeyword(context, friend.getRemarkName(), keyword));
                holder.remarkView.setText(highlightKeyword(context, friend.getNickName(), keyword));
            } else {
                holder.nicknameView.setText(highlightKeyword(context, friend.getNickName(), keyword));
                holder.remarkView.setVisibility(View.GONE);
            }

        } else {
            holder.nicknameView.setText(highlightKeyword(context, friend.getNickName(), keyword));
            holder.remarkView.setVisibility(View.GONE);
        }


        // Headers assume rows are grouped by roomFlag. A title shows on row 0 and wherever the
        // flag differs from the row above.
        if (position == 0) {
            holder.sectionTitle.setVisibility(View.VISIBLE);
            if (friend.getRoomFlag() == 0) {
                holder.sectionTitle.setText(R.string.contacts_the_friend);
            } else {
                holder.sectionTitle.setText(R.string.chat_group);
            }
        } else {
            Friend friendold = friends.get(position - 1);
            // Example with flags 0, 0, 1: row 0 shows the friends title, row 1 hides its title
            // because its flag matches row 0, and row 2 shows the group title. Each bind reads
            // only the row above, so no state is kept between binds.
            if (friendold.getRoomFlag() == friend.getRoomFlag()) {
                holder.sectionTitle.setVisibility(View.GONE);
            } else {
                holder.sectionTitle.setVisibility(View.VISIBLE);
                if (friend.getRoomFlag() == 0) {
                    holder.sectionTitle.setText(R.string.contacts_the_friend);
                } else {
                    holder.sectionTitle.setText(R.string.chat_group);
                }
            }
        }

    }

    /**
     * Colours every literal occurrence of keyword in text with the theme colour.
     */
    public static SpannableStringBuilder highlightKeyword(Context context, String text, String keyword) {

        // Pattern.quote makes regex characters in keyword match literally, so "a.b" matches only
        // those three characters, and matching is case-sensitive, like the contains check in
        // binding.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        // 使用正则表达式匹配关键字
        Pattern pattern = Pattern.compile("(" + Pattern.quote(keyword) + ")");
        // The matcher runs over the same text the builder was made from, so match offsets can be
        // used directly as span indices.
        Matcher matcher = pattern.matcher(text);

        // Each find continues after the previous match, so text "abcab" with keyword "ab" gets two
        // spans, over 0–2 and 3–5.
        while (matcher.find()) {
            // The ClickableSpan is only used for its draw hook; its click does nothing.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The colour is read from the theme each time the span draws, not fixed when
                    // the span is created.
                    ds.setColor(SkinTheme.getTheme(context).altColor); // 设置关键字颜色
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    @Override
    public int getItemCount() {
        // The count follows the friends list directly, so whoever changes that list must notify
        // the adapter.
        return friends.size();
    }

    // ViewHolder类
    public class FriendViewHolder extends RecyclerView.ViewHolder {
        public View headerLayout;
        public TextView sectionTitle;
        public HeadView avatarView;
        public TextView nicknameView;
        public TextView remarkView;

        public FriendViewHolder(@NonNull View itemView) {
            super(itemView);
            // headerLayout is looked up, but binding only shows, hides and sets sectionTitle.
            headerLayout = itemView.findViewById(R.id.headerLayout);
            sectionTitle = itemView.findViewById(R.id.sectionTitle);
            avatarView = itemView.findViewById(R.id.avatarImageView);
            nicknameView = itemView.findViewById(R.id.nicknameTextView);
            remarkView = itemView.findViewById(R.id.remarkTextView);
        }
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
