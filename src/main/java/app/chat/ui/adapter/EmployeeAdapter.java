/*
 * Binds company employees to RecyclerView rows showing avatar, nickname, position and a role
 * label. Each bind shapes the avatar from AppConfig and loads its image with Glide from a url
 * built from the user id. It shows the role label only for role 3 and attaches a click listener
 * carrying the row position. getIndexer builds an Indexer over the same employee list on first use
 * and caches it.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.chat.media.AvatarLoader;
import app.ui.sort.Indexer;
import app.util.AppConfig;
import org.prirenia.iimm.chat.bean.company.StructBeanNetInfo;
import org.prirenia.iimm.chat.R;

/**
 * Employee List Adapter
 */
public class EmployeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<StructBeanNetInfo.DepartmentsBean.EmployeesBean> employees;
    public Indexer<StructBeanNetInfo.DepartmentsBean.EmployeesBean> indexer;
    public int selectedPosition;
    public Context context;
    public StructBeanNetInfo netInfo;

    public EmployeeAdapter(Context context, List<StructBeanNetInfo.DepartmentsBean.EmployeesBean> employees) {
        this.context = context;
        this.employees = employees;
    }

    @Override
    public int getItemCount() {
        return this.employees.size();
    }

    /**
     * Built once from the employee list with "nickname" and "id" as arguments. Later calls return
     * the same instance even if the list has changed since.
     */
    public Indexer getIndexer() {
        if (indexer == null) {
            ArrayList<String> nicknames = new ArrayList<>();
            nicknames.add("nickname");
            indexer = new Indexer<>(employees, nicknames, "id");
        }
        return indexer;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        EmployeeViewHolder employeeViewHolder = (EmployeeViewHolder) holder;

        StructBeanNetInfo.DepartmentsBean.EmployeesBean employeesBean = this.employees.get(position);

        // avatarView is already declared as RoundedImageView, so this check only skips a null
        // view.
        if (employeeViewHolder.avatarView instanceof RoundedImageView) {
            // Style 0 gives a circular avatar; any other value gives rounded corners of
            // avatarRadius.
            if (AppConfig.avatarStyle == 0) {
                employeeViewHolder.avatarView.setOval(true);
            } else {
                employeeViewHolder.avatarView.setOval(false);
                employeeViewHolder.avatarView.setCornerRadius(AppConfig.avatarRadius);
            }
        }

        // Appending "" turns the user id into a String whatever its type.
        String url = AvatarLoader.getAvatarUrl(employeesBean.getUserId() + "", false);
        // Glide ties the load to the context and replaces any pending load on a recycled view, so
        // an old row's image does not land here.
        Glide.with(this.context).load(url).into(employeeViewHolder.avatarView);

        employeeViewHolder.nameView.setText(employeesBean.getNickname());
        employeeViewHolder.positionView.setText(employeesBean.getPosition());
        // Both branches set the visibility, so a recycled row never keeps the label from the
        // employee it showed before.
        if (employeesBean.getRole() == 3) {
            employeeViewHolder.roleView.setVisibility(View.VISIBLE);
        } else {
            employeeViewHolder.roleView.setVisibility(View.GONE);
        }
        // A new listener is created each bind, so the captured position matches the row's current
        // data.
        employeeViewHolder.itemLayout.setOnClickListener(new EmployeeItemClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_employee, parent, false);
        EmployeeAdapter.EmployeeViewHolder holder = new EmployeeAdapter.EmployeeViewHolder(view);
        return holder;
    }

    /**
     * Inner holder; its views are looked up once when the row is created.
     */
    public class EmployeeViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView positionView; // 职位
        public TextView roleView; // 角色
        public ConstraintLayout itemLayout;
        public EmployeeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatarView = itemView.findViewById(R.id.img_user_head_portrait);
            this.nameView = itemView.findViewById(R.id.txt_name);
            this.positionView = itemView.findViewById(R.id.txt_position);
            this.roleView = itemView.findViewById(R.id.txt_role);
            this.itemLayout  = itemView.findViewById(R.id.layout_item);
        }
    }
}
