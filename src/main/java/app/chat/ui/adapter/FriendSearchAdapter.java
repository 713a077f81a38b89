/*
 * Shows friend search results, one item_search_user row each, with an avatar, a name and an
 * optional remark line. Every occurrence of the current keyword in those texts is colored. Tapping
 * a row hands its position to SearchResultClickListener, which reads back through this adapter's
 * listener field. The host sets keyword and listener directly, and keyword starts empty.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;

import app.chat.media.AvatarLoader;
import app.util.SkinTheme;
import app.util.text.TextHelper;

/**
 * 好友搜索结果适配器
 */
public class FriendSearchAdapter extends RecyclerView.Adapter {

    public FriendSelectCallback listener;
    public String keyword = "";
    public Context context;
    /**
     * This must be non-null, because getItemCount calls size() without a check.
     */
    public List<Friend> friends;

    public FriendSearchAdapter(Context context, List<Friend> friends) {
        this.context = context;
        this.friends = friends;
    }

    /**
     * Builds a copy of source in which each match of keyword gets a ClickableSpan whose click does
     * nothing and whose only effect is drawing the match in the theme's altColor. The keyword is
     * quoted, so characters like '.' or '+' match literally, and matching is case-sensitive. For
     * example, with source "Ann and Anna" and keyword "Ann", spans cover 0–3 and 8–11, and "and"
     * is not colored.
     */
    public static SpannableStringBuilder highlightKeyword(Context context, String source, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        Pattern pattern = Pattern.compile("(" + Pattern.quote(keyword) + ")");
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SkinTheme.getTheme(context).altColor);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendViewHolder fvh = ((FriendViewHolder) holder);

        // The avatar is loaded by user id for every row, whichever name branch runs.
        AvatarLoader.getInstance().displayAvatar(friends.get(position).getUserId(), friends.get(position),
                fvh.avatar);

        // With a remark, the name line shows the remark and the second line shows the labelled
        // nickname, and both are highlighted, so a keyword matching either one is visible.
        if (friends != null && friends.get(position) != null
                && !TextUtils.isEmpty(friends.get(position).getRemarkName())) {
            fvh.nameText.setText(highlightKeyword(context, friends.get(position).getRemarkName(),
                    keyword));
            fvh.remarkText.setVisibility(View.VISIBLE);
            fvh.remarkText.setText(highlightKeyword(context, TextHelper.newBuilderWithString("昵称：").append(friends.get(position).getNickName()).toString(),
                    keyword));
        } else {
            fvh.nameText.setText(highlightKeyword(context, friends.get(position).getNickName(), keyword));
            // The remark line is hidden here because holders are recycled and may have shown one
            // before.
            fvh.remarkText.setVisibility(View.GONE);
        }
        // The listener captures the position at bind time.
        fvh.itemView.setOnClickListener(new SearchResultClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_user, parent, false);
        FriendViewHolder holder = new FriendViewHolder(view);
        return holder;
    }

    public interface FriendSelectCallback {
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatar;
        public TextView nameText;
        public TextView remarkText;

        public FriendViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.search_user_avatar);
            nameText = itemView.findViewById(R.id.search_user_name);
            remarkText = itemView.findViewById(R.id.search_user_remark);
        }
    }
}
