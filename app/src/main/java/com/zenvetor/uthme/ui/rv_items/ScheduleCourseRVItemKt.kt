@file:JvmName("ScheduleCourseRVItemKt")

package com.zenvetor.uthme.ui.rv_items

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.items.IFlexible

/**
 * The cast is unchecked but only retypes the reference, since generic arguments are erased at
 * runtime.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: ScheduleCourseRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}

@Suppress("UNCHECKED_CAST")
infix fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<ScheduleCourseRVItem>) {
    // The elements are copied into this list; an empty list adds nothing.
    this.addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
}
