@file:JvmName("EclassFileRVItemKt")

package com.zenvetor.uthme.ui.rv_items

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.items.IFlexible

// The cast makes the list's own add() apply instead of this extension.
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: EclassFileRVItem) {
    // Generic types are erased, so this cast never fails at runtime.
    add(item as IFlexible<RecyclerView.ViewHolder>)
}
