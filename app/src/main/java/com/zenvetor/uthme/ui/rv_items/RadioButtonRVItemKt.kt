@file:JvmName("RadioButtonRVItemKt")

package com.zenvetor.uthme.ui.rv_items

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.items.IFlexible

/**
 * Lets a RadioButtonRVItem go into the adapter's item list. Generics are erased, so this unchecked
 * cast cannot fail at runtime.
 */
@Suppress("UNCHECKED_CAST")
infix fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: RadioButtonRVItem) {
    add(item as IFlexible<RecyclerView.ViewHolder>)
}
