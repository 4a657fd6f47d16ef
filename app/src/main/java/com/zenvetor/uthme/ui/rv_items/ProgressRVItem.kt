/*
 * Builds a sectioned FlexibleAdapter list item under a HeaderRVItem that shows a start time, an
 * end time and a 0–100 progress bar. The companion factories read four two-digit groups from a
 * food menu's or a schedule course's time text and turn them into minutes since midnight. They
 * compare those minutes with the current day and minute from Utils, so an item is active and
 * filled only while its event is running. bindViewHolder copies the stored values into the
 * holder's views and disables those views when the item is inactive. A list extension casts the
 * item so it can join an adapter's item list.
 */
package com.zenvetor.uthme.ui.rv_items

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.toAppFormat
import com.zenvetor.uthme.exts.toResourceDay
import com.zenvetor.uthme.vo.ScheduleCourse
import com.zenvetor.uthme.vo.food.FoodMenu

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Date

class ProgressRVItem(
    headerRVItem: HeaderRVItem?,
    private val active: Boolean,
    private val start: String,
    private val end: String,
    private val progress: Int = 0
) : AbstractSectionableItem<ProgressRVItem.ViewHolder, HeaderRVItem>(headerRVItem) {


    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        // Binding is skipped entirely when the holder is null or its view has no context.
        if (holder?.contentView?.context == null) return

        holder.startTextViewProgressRVItem?.text = start
        holder.endTextViewProgressRVItem?.text = end
        holder.progressBarProgressRVItem?.progress = progress
        // The factories always produce a percentage, so the bar's range is fixed at 0 to 100.
        holder.progressBarProgressRVItem?.max = 100

        // grey out inactive progress items and their time texts
        holder.progressBarProgressRVItem?.isEnabled = active
        holder.startTextViewProgressRVItem?.isEnabled = active
        holder.endTextViewProgressRVItem?.isEnabled = active
    }

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder {
        return ViewHolder(view!!, adapter!!)
    }

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_progress
    }


    /**
     * The hash comes from one concatenated string of all four shown values, for example
     * "true11:3013:0050".
     */
    override fun hashCode(): Int {
        return (active.toString() + start + end + progress).hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Equality is decided by that concatenated-string hash, so equals and hashCode stay
        // consistent.
        return other is ProgressRVItem && other.hashCode() == hashCode()
    }

    /**
     * Each view is looked up once per holder and is nullable, so binding still runs if the layout
     * lacks an id.
     */
    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) :
        FlexibleViewHolder(itemView, adapter) {

        val startTextViewProgressRVItem: TextView? =
            itemView.findViewById(R.id.startTextViewProgressRVItem)
        val endTextViewProgressRVItem: TextView? =
            itemView.findViewById(R.id.endTextViewProgressRVItem)
        val progressBarProgressRVItem: ProgressBar? =
            itemView.findViewById(R.id.progressBarProgressRVItem)
    }

    companion object {

        fun getFromFoodMenu(
            context: Context,
            foodMenu: FoodMenu,
            headerRVItem: HeaderRVItem
        ): ProgressRVItem {
            // The regex captures non-overlapping two-digit runs, so "11:30 - 13:00" yields 11, 30,
            // 13 and 00.
            val hoursMinutes = "\\d\\d".toRegex().findAll(foodMenu.time)
            // Any other count, such as an empty or malformed time, yields an inactive item that
            // shows dashes.
            if (hoursMinutes.count() != 4) {
                return ProgressRVItem(headerRVItem, false, "-", "-")
            }
            val hoursMinutesList = hoursMinutes.map { match -> match.value }.toList()
            // The times become minutes since midnight: 11:30 gives 690 and 13:00 gives 780.
            val startTimeMinutes = hoursMinutesList[0].toInt() * 60 + hoursMinutesList[1].toInt()
            val start = hoursMinutesList[0] + ":" + hoursMinutesList[1]
            val endTimeMinutes = hoursMinutesList[2].toInt() * 60 + hoursMinutesList[3].toInt()
            val end = hoursMinutesList[2] + ":" + hoursMinutesList[3]

            // A menu dated on another day keeps its times but is shown inactive with zero
            // progress.
            if (Date().toAppFormat(context) != foodMenu.date.toAppFormat(context)) return ProgressRVItem(headerRVItem, false, start, end)

            val todayResString = Utils.getToday(context)
            val timeNowMinutes = Utils.getNow(context)

            // The range is end-exclusive, so at exactly 13:00 the event is no longer active.
            val eventActive =
                (todayResString == foodMenu.date.toResourceDay(context)
                        && timeNowMinutes in startTimeMinutes until endTimeMinutes)
            // For example, 12:15 is minute 735, and 100 × (735 − 690) / (780 − 690) = 50. Float
            // division cannot throw when start equals end, and that case is never active because
            // its range is empty.
            val progress =
                (100F * (timeNowMinutes - startTimeMinutes)) / (endTimeMinutes - startTimeMinutes)

            // Progress is forced to 0 whenever the event is not running, so negative or over-100
            // values never reach the bar.
            return ProgressRVItem(
                headerRVItem,
                eventActive,
                start,
                end,
                if (!eventActive) 0 else progress.toInt()
            )
        }

        /**
         * Parses the time the same way as the food menu factory, but matches only the course's
         * weekday and has no calendar-date check.
         */
        fun getFromScheduleCourse(
            context: Context,
            scheduleCourse: ScheduleCourse,
            headerRVItem: HeaderRVItem
        ): ProgressRVItem {
            val hoursMinutes = "\\d\\d".toRegex().findAll(scheduleCourse.time)
            if (hoursMinutes.count() != 4) {
                return ProgressRVItem(headerRVItem, false, "-", "-")
            }
            val hoursMinutesList = hoursMinutes.map { match -> match.value }.toList()
            val startTimeMinutes = hoursMinutesList[0].toInt() * 60 + hoursMinutesList[1].toInt()
            val start = hoursMinutesList[0] + ":" + hoursMinutesList[1]
            val endTimeMinutes = hoursMinutesList[2].toInt() * 60 + hoursMinutesList[3].toInt()
            val end = hoursMinutesList[2] + ":" + hoursMinutesList[3]

            val todayResString = Utils.getToday(context)
            val timeNowMinutes = Utils.getNow(context)

            val eventActive =
                (todayResString == scheduleCourse.day.toResourceDay(context)
                        && timeNowMinutes in startTimeMinutes until endTimeMinutes)

            val progress =
                (100F * (timeNowMinutes - startTimeMinutes)) / (endTimeMinutes - startTimeMinutes)
            return ProgressRVItem(
                headerRVItem,
                eventActive,
                start,
                end,
                if (!eventActive) 0 else progress.toInt()
            )
        }
    }
}

/**
 * The item's holder type is narrower than RecyclerView.ViewHolder, so an unchecked cast is needed
 * to store it in a list of IFlexible<RecyclerView.ViewHolder>.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: ProgressRVItem) {
    add(item as IFlexible<RecyclerView.ViewHolder>)
}
