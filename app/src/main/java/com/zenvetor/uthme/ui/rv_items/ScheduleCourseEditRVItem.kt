/*
 * Represents one course row with a visibility checkbox in a sectioned list, grouped under a
 * HeaderRVItem. The ScheduleCourseEdit model is the shared state. Bind copies name and visible
 * into the views, and both a checkbox click and a whole-row click flip model.visible directly. A
 * checkbox click then reports to the adapter's item-click listener. A row click also syncs the
 * checkbox and then runs FlexibleViewHolder's own click handling. The extensions at the end add
 * these items to a list typed for generic flexible items.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R
import com.zenvetor.uthme.vo.ScheduleCourseEdit

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * header goes to the sectionable base, which ties this item to that section.
 */
class ScheduleCourseEditRVItem(scheduleCourse: ScheduleCourseEdit,
                               header: HeaderRVItem)
    : AbstractSectionableItem<ScheduleCourseEditRVItem.ViewHolder, HeaderRVItem>(header) {

    /**
     * The passed object is kept as is, so toggles below change the caller's ScheduleCourseEdit.
     */
    val model: ScheduleCourseEdit = scheduleCourse

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_schedule_course_edit
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder {
        return ViewHolder(view!!, adapter!!)
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other is ScheduleCourseEditRVItem) {
            // Items are equal when the course name and the visible flag match.
            return other.model.name == this.model.name && other.model.visible == this.model.visible
        }
        return false
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>?,
                                holder: ViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        holder?.let { vh ->
            vh.scheduleCourseTitleTextView?.let {
                it.text = model.name
            }

            vh.checkboxScheduleCourseEdit?.let {
                it.isChecked = model.visible
            }

            // The CheckBox has already toggled itself when this runs, so flipping model.visible
            // keeps them in step, for example unchecked/false becomes checked/true. The listener
            // is replaced on every bind, so it always acts on the model currently bound.
            vh.checkboxScheduleCourseEdit?.setOnClickListener { view ->
                model.visible = !model.visible
                // The listener receives the checkbox rather than the row, together with
                // adapterPosition read at click time instead of the bind-time position.
                adapter?.mItemClickListener?.let { listener ->
                    listener.onItemClick(vh.checkboxScheduleCourseEdit, vh.adapterPosition)
                }
            }
        }
    }

    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
        : FlexibleViewHolder(itemView, adapter) {

        val scheduleCourseTitleTextView: TextView? = itemView.findViewById(R.id.scheduleCourseTitleTextView)
        val checkboxScheduleCourseEdit: CheckBox? = itemView.findViewById(R.id.checkboxScheduleCourseEdit)

        /**
         * A row tap flips the same flag and pushes it to the checkbox, since the checkbox did not
         * receive the click.
         */
        override fun onClick(view: View) {
            // The type check skips headers or other item types found at this position.
            val item = super.mAdapter.getItem(adapterPosition)
            if (item is ScheduleCourseEditRVItem) {
                item.model.visible = !item.model.visible
                this.checkboxScheduleCourseEdit?.let {
                    it.isChecked = item.model.visible
                }
            }
            // Runs after the model change, so the base click handling sees the new visible value.
            super.onClick(view)
        }
    }
}

// The list holds items of any view holder type, so the item is widened before adding.
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: ScheduleCourseEditRVItem) {
    add(item as IFlexible<RecyclerView.ViewHolder>)
}

/**
 * Returns whether the list changed, as MutableList.addAll does.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<ScheduleCourseEditRVItem>): Boolean {
    return addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
}
