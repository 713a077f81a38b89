/*
 * Lists strings as rows with a name and a checkbox. Each row's checked state is kept in
 * checkedStates, keyed by adapter position rather than held in the views, so recycled rows redraw
 * from the map on every bind.
 */
package app.chat.ui.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.prirenia.iimm.chat.R
import java.util.HashMap

class CheckableListAdapter(list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_checkable, list) {

    val checkedStates: MutableMap<Int, Boolean> = HashMap()

    init {
        // Pre-fills false for positions 0 through list.size - 2, so a list of 5 gets keys 0 to 3.
        // An empty list adds nothing, and positions without a key read as unchecked below.
        repeat(list.size - 1) { checkedStates[it] = false }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.name, item)
        addChildClickViewIds(R.id.name)
        val cb = holder.getView<CheckBox>(R.id.select)
        // Only the row at adapter position 10 hides its checkbox.
        if (holder.adapterPosition == 10) {
            cb.visibility = View.GONE
        } else {
            cb.visibility = View.VISIBLE
        }
        // Detaching the old listener first stops a recycled holder's previous listener from
        // reacting when isChecked is restored for the new position.
        cb.setOnCheckedChangeListener(null)
        cb.isChecked = checkedStates[holder.adapterPosition] == true
        cb.setOnCheckedChangeListener(CheckedStateListener(this, holder))
    }
}
