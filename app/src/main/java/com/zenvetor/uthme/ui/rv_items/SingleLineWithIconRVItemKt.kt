@file:JvmName("SingleLineWithIconRVItemKt")

package com.zenvetor.uthme.ui.rv_items

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.items.IFlexible

/**
 * Unchecked cast: generics are erased, so only the reference type changes.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: SingleLineWithIconRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}
