/*
 * Shows one scheduled course in a sectioned list: a circle badge set from the course time and day,
 * the name, place and time texts, and an unseen marker with a bold title. Each bind redraws
 * everything from the ScheduleCourse model. Tapping the row clears unseen on the model and
 * immediately restores the plain title and hides the marker, then passes the click on. Because
 * bind reads model.unseen, later rebinds keep the cleared state. The extensions at the end add
 * these items to a list typed for generic flexible items.
 */
package com.zenvetor.uthme.ui.rv_items

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.circleaura.CircleAura
import com.zenvetor.materialletter.MaterialLetter
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.setupWithDayIndex
import com.zenvetor.uthme.vo.ScheduleCourse

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * headerRVItem goes to the sectionable base, which places this item under that section.
 */
class ScheduleCourseRVItem(headerRVItem: HeaderRVItem,
                           scheduleCourse: ScheduleCourse)
    : AbstractSectionableItem<ScheduleCourseRVItem.ViewHolder, HeaderRVItem>(headerRVItem) {

    val model: ScheduleCourse = scheduleCourse

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_schedule_course
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder {
        return ViewHolder(view!!, adapter!!)
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    /**
     * Items are equal only when uid, visible and unseen all match, so an item that differs only in
     * its unseen flag is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ScheduleCourseRVItem) {
            return other.model.uid == this.model.uid && other.model.visible == this.model.visible
                    && other.model.unseen == this.model.unseen
        }
        return false
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>?,
                                holder: ViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        holder?.let { vh ->
            val ctx = vh.contentView.context
            vh.scheduleCourseCircleAura?.let {
                it.setupWithDayIndex(ctx, model.time, model.day)
            }

            vh.scheduleCourseTitleTextView?.let {
                it.text = model.name
            }

            vh.scheduleCourseTypeTextView?.let {
                // The type text view shows the course place.
                it.text = model.place
            }

            vh.scheduleCourseTimeTextView?.let {
                it.text = model.time
            }

            // Both branches set the typeface and the marker visibility. Recycled holders would
            // otherwise keep the bold title or the marker left over from an earlier unseen course.
            if (model.unseen) {
                vh.scheduleCourseTitleTextView?.let {
                    it.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                }
                vh.scheduleCourseUnseenMaterialLetter?.let {
                    it.visibility = View.VISIBLE
                }
            } else {
                vh.scheduleCourseTitleTextView?.let {
                    it.typeface = Typeface.SANS_SERIF
                }
                vh.scheduleCourseUnseenMaterialLetter?.let {
                    it.visibility = View.GONE
                }

            }
        }
    }

    class ViewHolder(itemView: View,
                     adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
        : FlexibleViewHolder(itemView, adapter) {

        val scheduleCourseTitleTextView: TextView? = itemView.findViewById(R.id.scheduleCourseTitleTextView)
        val scheduleCourseTypeTextView: TextView? = itemView.findViewById(R.id.scheduleCourseTypeTextView)
        val scheduleCourseTimeTextView: TextView? = itemView.findViewById(R.id.scheduleCourseTimeTextView)
        val scheduleCourseCircleAura: CircleAura? = itemView.findViewById(R.id.scheduleCourseCircleAura)
        val scheduleCourseUnseenMaterialLetter: MaterialLetter? = itemView.findViewById(R.id.unseenMaterialLetter)

        /**
         * A tap marks the course as seen on the model and updates the visible row at once, without
         * waiting for a rebind.
         */
        override fun onClick(view: View) {
            val item = super.mAdapter.getItem(adapterPosition)
            if (item is ScheduleCourseRVItem) {
                // The views only need changing when the flag was set; otherwise they already show
                // the seen state.
                if (item.model.unseen) {
                    scheduleCourseTitleTextView?.let {
                        it.typeface = Typeface.SANS_SERIF
                    }
                    scheduleCourseUnseenMaterialLetter?.let {
                        it.visibility = View.GONE
                    }
                }
                // This is cleared unconditionally and has no effect when the flag is already
                // false.
                item.model.unseen = false
            }
            // The base click handling runs after the item is already marked seen.
            super.onClick(view)
        }
    }
}

/**
 * This cast is not checked at runtime; it widens the item so that it fits the generic list.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: ScheduleCourseRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}

/**
 * The infix form allows writing list addAll items. Unlike the ScheduleCourseEditRVItem overload,
 * it does not return whether the list changed.
 */
@Suppress("UNCHECKED_CAST")
infix fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<ScheduleCourseRVItem>) {
    this.addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
}
