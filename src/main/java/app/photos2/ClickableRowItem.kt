/*
 * List row that shows a title and runs a callback on tap. Rows match by title, and contents
 * compare the same way, so a changed callback alone does not count as a content change.
 */
package app.photos2

import android.view.View
import android.widget.TextView
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class ClickableRowItem(
    private val title: String,
    private val onClick: () -> Unit,
) : ListItem {

    override fun getViewType(): ViewType {
        return ViewType.ClickableRow
    }

    override fun areItemsTheSame(other: ListItem): Boolean {
        return other is ClickableRowItem && other.title == title
    }

    override fun areContentsTheSame(other: ListItem): Boolean {
        return areItemsTheSame(other)
    }

    override fun bind(view: View) {
        super.bind(view)
        view.setOnClickListener { onClick() }
        // A null lookup leaves the text unset rather than failing.
        view.findViewById<TextView>(R.id.title)?.text = title
    }

}
