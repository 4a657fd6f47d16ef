@file:JvmName("BackgroundNotificationRVItemKt")

package com.zenvetor.uthme.ui.rv_items

import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.items.IFlexible
import java.util.ArrayList

@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: BackgroundNotificationRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}

/**
 * Returns addAll's result: true if the list changed, and false for an empty input.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<BackgroundNotificationRVItem>): Boolean =
    this.addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
