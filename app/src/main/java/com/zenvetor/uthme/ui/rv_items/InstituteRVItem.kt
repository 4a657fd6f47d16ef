/*
 * Defines a list row for one Institute, shown as its name at 16sp beside a fixed institute icon.
 * The row can be placed in a section under a HeaderRVItem. The adapter builds holders from the
 * single-line-with-icon layout and binds the name into them. Rows count as equal when their
 * Institute objects hash alike.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R
import com.zenvetor.uthme.vo.Institute

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * A null header leaves the row outside any section.
 */
class InstituteRVItem(headerRVItem: HeaderRVItem?,
                      institute: Institute
) : AbstractSectionableItem<InstituteRVItem.ViewHolder, HeaderRVItem>(headerRVItem) {

    val model = institute
    val textSize = 16f

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: ViewHolder?,
                                position: Int, payloads: MutableList<Any>?) {
        // Every bind sets the text, size and icon again, since a recycled holder may still show
        // another row's values.
        holder?.contentTextView?.text = model.name
        holder?.contentTextView?.setTextSize(textSize)
        holder?.iconImageView?.setImageResource(R.drawable.ic_institute)
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder = ViewHolder(view!!, adapter!!)

    override fun getLayoutRes() = R.layout.rv_item_single_line_with_icon

    /**
     * Equality rests on the Institute's hash, so whichever fields that hash covers decide whether
     * two rows match.
     */
    override fun equals(other: Any?): Boolean = (other as? InstituteRVItem)?.hashCode() == hashCode()

    override fun hashCode() = model.hashCode()

    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(itemView, adapter) {
        val contentTextView: TextView = itemView.findViewById(R.id.singleLineTextViewRVItem)
        val iconImageView: ImageView = itemView.findViewById(R.id.iconSingleLineTextViewRVItem)
    }
}

/**
 * The unchecked cast lets the item enter a list typed for IFlexible<RecyclerView.ViewHolder>.
 */
@Suppress("UNCHECKED_CAST")
inline fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: InstituteRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}
