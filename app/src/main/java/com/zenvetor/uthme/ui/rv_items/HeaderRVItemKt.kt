@file:JvmName("HeaderRVItemKt")

package com.zenvetor.uthme.ui.rv_items

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.items.IFlexible

import java.util.ArrayList

/**
 * IFlexible is invariant in its holder type. This erased cast never fails.
 */
@Suppress("UNCHECKED_CAST")
inline fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: HeaderRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}
