package ixrerex.defaultui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.defaultui.R

/** A row of the option list: its name; a tap reports the row's position. */
class OptionViewHolder(view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    val text: AppCompatTextView = view.findViewById(R.id.item_name)

    init {
        view.setOnClickListener { onClick(bindingAdapterPosition) }
    }
}
