/*
 * Shows one labelled circular progress indicator as a sectionable item for a FlexibleAdapter list,
 * optionally under a HeaderRVItem section header. The adapter inflates the layout from
 * getLayoutRes, builds the holder through createViewHolder, and calls bindViewHolder to copy the
 * constructor values into the holder's views. Equality and hashing use only the two text values,
 * so items with the same texts count as the same item.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.circleprogressbar.CircleProgressBar
import com.zenvetor.uthme.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class CircularRVItem(headerRVItem: HeaderRVItem?,
                     val content: String,
                     val progressText: String,
                     val progress: Float,
                     val max: Int,
                     val min: Int = 0,
                     val textSize: Float = 16f) : AbstractSectionableItem<CircularRVItem.ViewHolder, HeaderRVItem>(headerRVItem) {

    /**
     * The double-bang operators make this throw if the adapter passes a null view or adapter.
     */
    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder = ViewHolder(view!!, adapter!!)

    /**
     * Built from content and progressText only, so progress, max, min, textSize and the header
     * have no effect on hashing or equality.
     */
    override fun hashCode(): Int = (content + progressText).hashCode()

    /**
     * A null holder skips every step; position and payloads are ignored, so each bind redraws all
     * fields.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        holder?.contentTextView?.text = content
        // textSize is in sp, the unit setTextSize takes.
        holder?.contentTextView?.setTextSize(textSize)
        // Arguments go in the order min, max, progress; min is 0 unless the caller gives another
        // value.
        holder?.circularProgressBar?.setProgress(min, max, progress)
        holder?.circularProgressBar?.setText(progressText)

    }

    override fun equals(other: Any?): Boolean {
        if (other is CircularRVItem) {
            // Compares the text-based hashes, so two items with the same content and progressText
            // but different progress are equal.
            return other.hashCode() == this.hashCode()
        }
        return false
    }

    override fun getLayoutRes(): Int = R.layout.rv_item_circular_progress

    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) : FlexibleViewHolder(itemView, adapter) {

        val contentTextView: TextView = itemView.findViewById(R.id.singleLineTextViewRVItem)
        val circularProgressBar: CircleProgressBar = itemView.findViewById(R.id.circleProgressBar)

    }

}

// The cast makes the list's own add() apply instead of this extension.
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: CircularRVItem) {
    add(item as IFlexible<RecyclerView.ViewHolder>)
}
