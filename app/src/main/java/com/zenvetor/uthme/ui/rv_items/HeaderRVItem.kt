/*
 * Defines a section header row for a FlexibleAdapter list. Each item holds the header text and a
 * layout id, and binds the text into its holder. Items compare by their text. A companion factory
 * builds the same header with a gray layout.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.TextView

import com.zenvetor.uthme.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import androidx.recyclerview.widget.RecyclerView

class HeaderRVItem(var header: String,
                   val layout: Int = R.layout.rv_item_header) : AbstractHeaderItem<HeaderRVItem.ViewHolder>() {

    /**
     * Headers start hidden and cannot be selected, so they show only when the adapter displays
     * headers.
     */
    init {
        isHidden = true
        isSelectable = false
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?,
                                holder: ViewHolder?,
                                position: Int,
                                payloads: MutableList<Any>?) {
        holder?.leftHeaderTextView?.text = header
    }

    override fun hashCode() = header.hashCode()

    /**
     * Equality compares the hashes of the header text, so a gray header and a plain header with
     * the same text count as equal.
     */
    override fun equals(other: Any?) = ((other as? HeaderRVItem)?.hashCode() == hashCode())

    override fun createViewHolder(view: View?,
                                  adapter: FlexibleAdapter<IFlexible<*>>?) = ViewHolder(view!!, adapter!!)

    override fun getLayoutRes() = layout

    companion object {
        fun GrayHeaderRVItem(header: String) = HeaderRVItem(header, R.layout.rv_item_header_gray)
    }

    /**
     * Passing true makes this a sticky-header holder, which is why the text view is looked up in
     * contentView rather than in itemView.
     */
    class ViewHolder(itemView: View,
                     adapter: FlexibleAdapter<IFlexible<*>>) : FlexibleViewHolder(itemView, adapter, true) {
        val leftHeaderTextView: TextView? = contentView.findViewById(R.id.leftHeaderTextView)
    }
}

/**
 * The unchecked cast lets a header enter a list typed for IFlexible<RecyclerView.ViewHolder>,
 * whose element type differs from the item's own holder type.
 */
@Suppress("UNCHECKED_CAST")
inline fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: HeaderRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}
