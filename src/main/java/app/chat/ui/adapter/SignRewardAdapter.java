/*
 * Lists group sign-in reward records in a RecyclerView. Each row shows a record's update time and
 * a line made of fixed Chinese text around the record's count. The adapter reads the list it was
 * given directly, so edits to that list appear after a notify call.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.GroupSignReward;

import app.util.text.TextHelper;

public class SignRewardAdapter extends RecyclerView.Adapter
        <SignRewardAdapter.SignRewardViewHolder> {

    /**
     * Held by reference, not copied. getItemCount reads its size on every call, so it must not be
     * null.
     */
    public List<GroupSignReward> items;
    public Context context;

    public SignRewardAdapter(List<GroupSignReward> records, Context context) {
        this.items = records;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SignRewardViewHolder holder, int position) {
        holder.timeView.setText(items.get(position).getUpdateTime());
        // Example: a count of 7 gives 连续签到7天. The count is appended as a number, not formatted.
        holder.countView.setText(TextHelper.newBuilderWithString("连续签到").append(items.get(position).getCount()).append("天").toString());
    }

    @Override
    @NonNull
    public SignRewardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with the adapter's context and attachToRoot false, since RecyclerView adds the
        // view to the parent itself.
        return new SignRewardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_sign_reward, viewGroup, false));
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class SignRewardViewHolder
            extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView countView;

        public SignRewardViewHolder(@NonNull View view) {
            super(view);
            // The two TextViews are looked up once per inflated row and reused on every bind.
            this.timeView =
                    view.findViewById(R.id.time);
            this.countView =
                    view.findViewById(R.id.count);
        }
    }
}
