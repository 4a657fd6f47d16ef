/*
 * Shows one meal entry from a FoodMenuLess as a sectionable FlexibleAdapter item under a non-null
 * HeaderRVItem. Binding sets up the CircleAura with the menu's time and date, maps its numeric
 * type to a label from the food_menu_types string array, and shows the time text. Equality and
 * hashing both defer to the wrapped FoodMenuLess, and getModel hands that same object back to
 * callers.
 */
package com.zenvetor.uthme.ui.rv_items

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.circleaura.CircleAura
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.setupWithDate
import com.zenvetor.uthme.vo.food.FoodMenuLess

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class FoodMenuRVItem(headerRVItem: HeaderRVItem,
                     foodMenu: FoodMenuLess) : AbstractSectionableItem<FoodMenuRVItem.ViewHolder, HeaderRVItem>(headerRVItem) {

    private val _foodMenu = foodMenu

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder = ViewHolder(view!!, adapter!!)

    /**
     * Matches equals, which also compares only the wrapped menu, so the pair stays consistent for
     * the adapter's diffing.
     */
    override fun hashCode(): Int = _foodMenu.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other is FoodMenuRVItem) return other._foodMenu == _foodMenu
        return false
    }

    override fun getLayoutRes(): Int = R.layout.rv_item_food_menu

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        // The safe-call chain yields a context only when holder is non-null, so the block below
        // runs only with a real holder.
        val context = holder?.contentView?.context
        if (context != null) {
            holder.foodMenuCircleAura.setupWithDate(context, _foodMenu.time, _foodMenu.date)
            val foodMenuTypesStringArray = context.resources.getStringArray(R.array.food_menu_types)
            // type is used directly as an array index, e.g. 0 selects the first entry; a value
            // outside the array's range throws ArrayIndexOutOfBoundsException.
            holder.foodMenuTypeTextView?.text = foodMenuTypesStringArray[_foodMenu.type]
            holder.foodMenuTimeTextView?.text = _foodMenu.time
        }
    }

    /**
     * Returns the same FoodMenuLess passed to the constructor, the one equality is based on.
     */
    fun getModel() = _foodMenu

    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) : FlexibleViewHolder(itemView, adapter) {

        /**
         * Declared nullable so the safe calls in bindViewHolder skip these labels if the layout
         * lacks them.
         */
        val foodMenuTimeTextView: TextView? = itemView.findViewById(R.id.foodMenuTimeTextView)
        val foodMenuTypeTextView: TextView? = itemView.findViewById(R.id.foodMenuTypeTextView)
        val foodMenuCircleAura: CircleAura = itemView.findViewById(R.id.foodMenuCircleAura)

    }

}

// The cast makes the list's own add() apply instead of this extension.
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: FoodMenuRVItem) {
    add(item as IFlexible<RecyclerView.ViewHolder>)
}
