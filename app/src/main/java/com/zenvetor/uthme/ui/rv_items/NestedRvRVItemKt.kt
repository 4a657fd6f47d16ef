@file:JvmName("NestedRvRVItemKt")

package com.zenvetor.uthme.ui.rv_items

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.items.IFlexible

import java.util.ArrayList

/**
 * IFlexible is invariant in its holder type. This erased cast never fails.
 */
@Suppress("UNCHECKED_CAST")
inline infix fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: NestedRvRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}
/**
 * Inserts at index and shifts later items. The index must lie within 0..size.
 */
@Suppress("UNCHECKED_CAST")
inline fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(index: Int, item: NestedRvRVItem) {
    this.add(index, item as IFlexible<RecyclerView.ViewHolder>)
}
