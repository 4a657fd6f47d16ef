/*
 * Wraps a SecretaryRequest as a FlexibleAdapter row that can sit under a HeaderRVItem section. The
 * adapter inflates the layout from getLayoutRes and gets a ViewHolder from createViewHolder, which
 * looks up the three child views once. bindViewHolder then fills those views with the title, the
 * formatted date and the status icon each time the row is shown. Equality and hash both come from
 * the model, so two items wrapping equal requests count as the same row. The extension functions
 * let a list typed for the adapter take these items without a cast at each call site.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.toAppFormat
import com.zenvetor.uthme.vo.SecretaryRequest

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class SecretaryRequestRVItem(headerRVItem: HeaderRVItem?, secretaryRequest: SecretaryRequest) :
    AbstractSectionableItem<SecretaryRequestRVItem.ViewHolder, HeaderRVItem>(headerRVItem) {

    val model: SecretaryRequest = secretaryRequest

    override fun getLayoutRes(): Int = R.layout.rv_item_secretary_request

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder = ViewHolder(view!!, adapter!!)

    override fun hashCode(): Int = model.hashCode()

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder?.secretaryRequestTitleTextView?.text = this.model.title
        // The date is formatted with the context of the holder's content view.
        holder?.secretaryRequestDateTextView?.text =
            this.model.date.toAppFormat(holder!!.contentView.context)

        // A true status shows the icon. False uses GONE rather than INVISIBLE, so the icon takes
        // no space in the row.
        if (model.status) {
            holder?.statusImageView?.visibility = View.VISIBLE
        } else {
            holder?.statusImageView?.visibility = View.GONE
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is SecretaryRequestRVItem) other.model == this.model
        else false
    }

    class ViewHolder(
        itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(itemView, adapter) {

        /**
         * These fields are nullable because findViewById gives null when the layout lacks the id.
         * Binding reaches them with ?., so a missing view is just not filled.
         */
        val secretaryRequestTitleTextView: AppCompatTextView? =
            itemView.findViewById(R.id.requestTitleTextView)
        val secretaryRequestDateTextView: AppCompatTextView? =
            itemView.findViewById(R.id.requestDateTextView)
        val statusImageView: ImageView? =
            itemView.findViewById(R.id.appliedImageViewRoundButtonRVItem)
    }
}

/**
 * Generics are erased at runtime, so this unchecked cast always succeeds; it only widens the
 * static type to what the adapter's list expects.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: SecretaryRequestRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}

/**
 * This is the bulk form of add, with the same erased cast applied to the whole list.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<SecretaryRequestRVItem>) {
    this.addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
}
