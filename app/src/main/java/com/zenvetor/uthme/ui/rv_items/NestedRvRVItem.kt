/*
 * Defines a list row that contains its own RecyclerView showing a given list of items. On each
 * bind the inner list is configured and shares the outer list's view pool. It then either
 * refreshes its existing CustomFlexibleAdapter with the items or gets a new adapter wired to the
 * outer adapter's click listener. Rows are identified by a name tag and never pass a filter. Two
 * extensions add rows to a generic item list, at the end or at an index.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class NestedRvRVItem(private val nameTag: String,
                     val items: List<IFlexible<RecyclerView.ViewHolder>>) : AbstractFlexibleItem<NestedRvRVItem.ViewHolder>(),
        IFilterable<String> {

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: ViewHolder?, position: Int, payloads: MutableList<Any>?) {

        // If the holder or its inner RecyclerView is null, the whole setup is skipped.
        holder?.nestedRecyclerViewRVItem?.apply {
            // The inner list keeps no saved view state, so a recycled row does not restore state
            // saved for another row.
            isSaveEnabled = false
            isNestedScrollingEnabled = true
            setHasFixedSize(false)
            itemAnimator = DefaultItemAnimator()

            // Share the parent list's view pool with the nested list
            adapter?.recyclerView?.recycledViewPool?.let { setRecycledViewPool(it) }

            // Reuse the nested adapter if there is one
            val nestedAdapter = this.adapter as? CustomFlexibleAdapter
            // A recycled holder already carries an adapter, so only its data set is swapped
            // instead of building a new adapter on every bind.
            if (nestedAdapter != null) {
                nestedAdapter.updateDataSet(items)
            } else {
                // If the outer adapter is not a CustomFlexibleAdapter, the new inner adapter gets
                // a null click listener.
                val parentAdapter = adapter as? CustomFlexibleAdapter
                // Otherwise create one that uses the parent's click listener
                setAdapter(CustomFlexibleAdapter(items, parentAdapter?.viewHolderClickListener, true)
                        .setStickyHeaders(false)
                        .setDisplayHeadersAtStartUp(false))
            }
        }

    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder = ViewHolder(view!!, adapter!!)

    override fun getLayoutRes() = R.layout.rv_item_nested_rv

    /**
     * Equality and the hash use only the tag, so two rows with the same tag but different item
     * lists count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is NestedRvRVItem)
            return other.nameTag == nameTag
        return false
    }

    override fun hashCode() = nameTag.hashCode()

    /**
     * Returning false for every constraint means this row never matches when the outer adapter
     * filters.
     */
    override fun filter(constraint: String?): Boolean = false

    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(itemView, adapter) {
        val nestedRecyclerViewRVItem: RecyclerView? = itemView.findViewById(R.id.nestedRecyclerViewRVItem)
    }
}

@Suppress("UNCHECKED_CAST")
inline infix fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: NestedRvRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}
/**
 * This adds the row at the given position, shifting later items, so the index must lie between 0
 * and the list size.
 */
@Suppress("UNCHECKED_CAST")
inline fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(index: Int, item: NestedRvRVItem) {
    this.add(index, item as IFlexible<RecyclerView.ViewHolder>)
}
