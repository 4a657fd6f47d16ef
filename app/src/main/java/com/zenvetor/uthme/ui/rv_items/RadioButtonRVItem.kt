/*
 * Defines a list row holding a radio button whose checked state and label come from the item's
 * mutable check and text fields. Binding sends clicks on the button to the adapter's item click
 * listener together with the holder's position. Selection handling therefore lives in that
 * listener, which can change check on the items and rebind them.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class RadioButtonRVItem(
    var check: Boolean,
    var text: String
) : AbstractFlexibleItem<RadioButtonRVItem.ViewHolder>() {

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder {
        return ViewHolder(view!!, adapter!!)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        // Nothing is bound when the holder or its radio button is null.
        holder?.radioButton?.run {
            isChecked = check
            // Inside run, a bare text would mean the RadioButton's own text, so the item's field
            // needs the qualified this.
            text = this@RadioButtonRVItem.text
            setOnClickListener {
                // The position is read when the click happens, not at bind time, so it reflects
                // any moves made since binding.
                adapter?.mItemClickListener?.onItemClick(it, holder.adapterPosition)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_radio_button
    }

    /**
     * The hash uses only text while equals also checks check, so equal items always share a hash.
     */
    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is RadioButtonRVItem && other.text == text && other.check == check
    }

    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) :
        FlexibleViewHolder(itemView, adapter) {
        val radioButton: RadioButton? = itemView.findViewById(R.id.radioButton)
    }

}

/**
 * Marked infix so an item can be appended as "list add item".
 */
@Suppress("UNCHECKED_CAST")
infix fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: RadioButtonRVItem) {
    add(item as IFlexible<RecyclerView.ViewHolder>)
}
