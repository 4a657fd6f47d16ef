/*
 * Wraps a BackgroundNotificationChannel as a sectionable row under an optional HeaderRVItem.
 * bindViewHolder shows the channel's title, description and subscribed state. Taps on the switch
 * are passed to the adapter's item click listener with the bound position, so the adapter's owner
 * handles subscription changes. equals and hashCode both delegate to the model, so two rows match
 * exactly when their channels are equal.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenvetor.uthme.R
import com.zenvetor.uthme.vo.BackgroundNotificationChannel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * header may be null for a row that belongs to no section.
 */
class BackgroundNotificationRVItem(
    notificationChannel: BackgroundNotificationChannel,
    header: HeaderRVItem?
) : AbstractSectionableItem<BackgroundNotificationRVItem.ViewHolder, HeaderRVItem>(header) {

    val model: BackgroundNotificationChannel = notificationChannel

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder {
        // Both arguments are force-unwrapped, so a null view or adapter throws here.
        return ViewHolder(view!!, adapter!!)
    }

    override fun hashCode(): Int {
        return this.model.hashCode()
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {

        if (holder != null) {
            holder.subscriptionDescriptionAppCompatTextView?.text = this.model.description
            holder.subscriptionTitleAppCompatTextView?.text = this.model.title
            // The switch state comes from the model on every bind. Taps are reported through a
            // click listener rather than a checked-change listener, so setting the state here does
            // not report a tap.
            holder.subscriptionSwitch?.isChecked = this.model.subscribed
            // The listener is replaced on each bind, so a recycled switch reports its current
            // position. If the adapter is null or has no item click listener, a tap only toggles
            // the switch visually.
            holder.subscriptionSwitch?.setOnClickListener { v ->
                if (adapter != null) {
                    adapter.mItemClickListener?.onItemClick(v, position)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is BackgroundNotificationRVItem)
            other.model == this.model
        else
            false
    }

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_subscription
    }

    class ViewHolder(
        itemView: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(itemView, adapter) {

        /**
         * These lookups are platform-typed, and bindViewHolder reads them through safe calls.
         */
        val subscriptionSwitch = itemView.findViewById<SwitchMaterial>(R.id.subscriptionSwitch)
        val subscriptionTitleAppCompatTextView =
            itemView.findViewById<AppCompatTextView>(R.id.subscriptionTitleAppCompatTextView)
        val subscriptionDescriptionAppCompatTextView =
            itemView.findViewById<AppCompatTextView>(R.id.subscriptionDescriptionAppCompatTextView)
    }
}

@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: BackgroundNotificationRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}

/**
 * Unlike the announcement version, this one is not infix and returns the result of addAll, which
 * is true when the list changed.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<BackgroundNotificationRVItem>): Boolean =
    this.addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
