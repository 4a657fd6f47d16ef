@file:JvmName("AnnouncementRVItemKt")

package com.zenvetor.uthme.ui.rv_items

import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.items.IFlexible
import java.util.ArrayList

/**
 * The cast lets this item go into a list typed for generic flexible items. It is unchecked because
 * the generic types are erased at runtime.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: AnnouncementRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}

/**
 * Same unchecked cast as above, applied to the whole list.
 */
@Suppress("UNCHECKED_CAST")
infix fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<AnnouncementRVItem>) {
    this.addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
}
