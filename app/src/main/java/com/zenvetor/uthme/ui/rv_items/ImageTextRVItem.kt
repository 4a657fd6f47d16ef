/*
 * Defines a FlexibleAdapter list row that shows an icon beside a line of text. The item holds a
 * drawable id, the text and a text size. On each bind it pushes all three into the holder's views.
 * Rows are identified by their text alone.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class ImageTextRVItem(private val iconId: Int,
                      content: String,
                      val textSize: Float = 16f
) : AbstractFlexibleItem<ImageTextRVItem.ViewHolder>() {

    val model: String = content

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder = ViewHolder(view!!, adapter!!)

    override fun getLayoutRes() = R.layout.rv_item_image_text

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: ViewHolder?, position: Int,
                                payloads: MutableList<Any>?) {
        holder?.textViewImageTextRV?.text = model
        // The single-float setTextSize reads its value as scaled pixels, so the default 16f means
        // 16sp.
        holder?.textViewImageTextRV?.setTextSize(textSize)
        holder?.imageViewImageTextRV?.setImageResource(iconId)
    }

    /**
     * Only the text decides equality, so two rows with the same text but different icons or sizes
     * count as equal.
     */
    override fun equals(other: Any?): Boolean = (other as? ImageTextRVItem)?.hashCode() == hashCode()

    override fun hashCode() = model.hashCode()

    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(itemView, adapter) {
        val textViewImageTextRV: TextView = itemView.findViewById(R.id.textViewImageTextRV)
        val imageViewImageTextRV: ImageView = itemView.findViewById(R.id.imageViewImageTextRV)
    }
}

/**
 * The unchecked cast lets the item enter a list typed for IFlexible<RecyclerView.ViewHolder>.
 * Being infix, it can also be written as list add item.
 */
@Suppress("UNCHECKED_CAST")
inline infix fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: ImageTextRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}
