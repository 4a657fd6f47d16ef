/*
 * Shows a single-line row with a leading icon, optionally under a HeaderRVItem section. The icon,
 * text colour and background are all given as resource ids. Binding resolves them and applies them
 * to the views the ViewHolder found once. The background and text colour are vars, so changing
 * them takes effect on the next bind of the row.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class SingleLineWithIconRVItem(
    headerRVItem: HeaderRVItem?,
    val iconID: Int, content: String,
    val textSize: Float = 16f, var backgroundColor: Int? = null,
    var textColor: Int = R.color.mainTextColor
) :
    AbstractSectionableItem<SingleLineWithIconRVItem.ViewHolder, HeaderRVItem>(headerRVItem) {

    val model: String = content

    override fun getLayoutRes(): Int = R.layout.rv_item_single_line_with_icon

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
        holder?.contentTextView?.text = this.model
        // textColor is a colour resource id, not a colour value. It is resolved to an actual
        // colour with ContextCompat.getColor against the text view's context on every bind.
        holder?.contentTextView?.setTextColor(
            ContextCompat.getColor(holder.contentTextView.context, textColor)
        )
        holder?.contentTextView?.textSize = this.textSize
        holder?.iconImageView?.setImageResource(this.iconID)

        // Views are recycled, so the background is cleared explicitly. Otherwise a row with no
        // background could keep the one set for a previous item.
        if (this.backgroundColor == null) {
            holder?.linearLayout?.background = null
        } else {
            // backgroundColor is treated as a resource id passed to setBackgroundResource, not as
            // a colour value.
            holder?.linearLayout?.setBackgroundResource(this.backgroundColor!!)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Only the text is compared. Two rows with the same text but different icons or colours
        // count as equal, which matches hashCode.
        return other is SingleLineWithIconRVItem && other.model == this.model
    }

    class ViewHolder(
        itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) :
        FlexibleViewHolder(itemView, adapter) {
        val contentTextView: TextView =
            itemView.findViewById(R.id.singleLineTextViewRVItem)
        val iconImageView: ImageView = itemView.findViewById(R.id.iconSingleLineTextViewRVItem)
        /**
         * Like the other two lookups, this is non-null, so the layout must contain the id.
         */
        val linearLayout: LinearLayout =
            itemView.findViewById(R.id.linearLayoutSingleLineTextViewRVItem)
    }
}

/**
 * Erasure makes this cast always succeed; it only adapts the static type for the adapter's list.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: SingleLineWithIconRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}
