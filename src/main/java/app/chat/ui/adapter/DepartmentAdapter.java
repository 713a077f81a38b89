/*
 * Shows departments in a RecyclerView, each row titled with the department name and its employee
 * count, so a department with 3 employees shows Name(3). Every bind attaches new click listeners
 * to the row's header and item layout, each carrying this adapter and the row position. The
 * department list is stored as passed, not copied, so changes to it appear once the owner notifies
 * the adapter.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.prirenia.iimm.chat.bean.company.StructBeanNetInfo;
import org.prirenia.iimm.chat.R;

public class DepartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public List<StructBeanNetInfo.DepartmentsBean> departments;
    public StructBeanNetInfo netInfo;
    public Context context;

    public int mSelectedPosition;



    public DepartmentAdapter(List<StructBeanNetInfo.DepartmentsBean> departments, Context context) {
        this.departments = departments;
        this.context = context;
    }

    public void setNetInfo(StructBeanNetInfo netInfo){
        this.netInfo = null;
        this.netInfo = netInfo;
    }

    @Override
    public int getItemCount() {
        // departments must be non-null; a null list throws as soon as RecyclerView asks for the
        // count.
        return this.departments.size() ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a DepartmentViewHolder for every view
        // type.
        DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) holder;
        StructBeanNetInfo.DepartmentsBean departmentsBean = this.departments.get(position);
        // getEmployees() must be non-null for each department, since its size is read for the
        // title.
        String title = departmentsBean.getDepartName() + "(" +departmentsBean.getEmployees().size() + ")";
        departmentViewHolder.nameView.setText( title);


        // The position captured here is the one at bind time, and the listeners are replaced on
        // each bind, so a recycled row reports its new position.
        departmentViewHolder.headerView.setOnClickListener( new DepartmentExpandClickListener(this, position) );
        departmentViewHolder.itemLayout.setOnClickListener(new DepartmentItemClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_department, parent, false);
        DepartmentViewHolder holder = new DepartmentViewHolder(view);
        return holder;
    }

    public DepartmentListener listener;
    public interface DepartmentListener{
    }

    /**
     * Inner (non-static) holder, so each one keeps a reference to its adapter.
     */
    public class DepartmentViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public LinearLayout headerView;
        public ConstraintLayout itemLayout;

        public DepartmentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.department_name);

            this.headerView = itemView.findViewById(R.id.layout_header);
            this.itemLayout = itemView.findViewById(R.id.layout_item);
        }
    }
}
