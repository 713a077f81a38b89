package app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A shared holder type that BaseRecyclerAdapter uses as the bound for K.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
