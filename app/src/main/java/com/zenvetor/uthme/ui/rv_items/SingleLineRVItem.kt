/*
 * Shows one string as a single-line row, optionally under a HeaderRVItem section. Each item
 * carries its own text size and layout resource. The companion factory swaps in a narrower layout
 * variant. Whatever layout an item holds must contain singleLineTextViewRVItem, since the
 * ViewHolder looks that id up unconditionally.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class SingleLineRVItem(
    headerRVItem: HeaderRVItem?, content: String,
    val textSize: Float = 16f, val layout: Int = R.layout.rv_item_single_line
) :
    AbstractSectionableItem<SingleLineRVItem.ViewHolder, HeaderRVItem>(headerRVItem) {

    val model: String = content

    /**
     * The layout returned here is the one passed at construction, either the default or the
     * narrower one from noTopBottomMargins.
     */
    override fun getLayoutRes(): Int = this.layout

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder? = ViewHolder(view!!, adapter!!)

    override fun hashCode(): Int = model.hashCode()

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder?.contentTextView?.text = this.model
        // Assigning textSize goes through TextView.setTextSize(float), which reads the value in
        // sp, so the default 16f means 16sp.
        holder?.contentTextView?.textSize = this.textSize
    }

    override fun equals(other: Any?): Boolean {
        // Equality compares hash codes, which come from the content string only. The text size and
        // layout are ignored, so two items with the same text are equal.
        return other is SingleLineRVItem && other.hashCode() == this.hashCode()
    }

    class ViewHolder(
        itemView: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) :
        FlexibleViewHolder(itemView, adapter) {
        /**
         * This field is non-null, so the inflated layout must contain this id or creating the
         * holder fails.
         */
        val contentTextView: TextView = itemView.findViewById(R.id.singleLineTextViewRVItem)
    }

    companion object {
        fun noTopBottomMargins(
            headerRVItem: HeaderRVItem?, content: String,
            textSize: Float = 16f
        ): SingleLineRVItem {
            // This produces the same item as the constructor, but with the narrower layout
            // resource.
            return SingleLineRVItem(headerRVItem, content, textSize, R.layout.rv_item_single_line_narrower)
        }
    }
}

/**
 * Erasure makes this cast always succeed; it only adapts the static type for the adapter's list.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: SingleLineRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}

@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<SingleLineRVItem>) {
    this.addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
}
