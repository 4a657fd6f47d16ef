/*
 * Lets one object receive item clicks and long clicks together with the clicked item, and delays
 * scroll requests. addListener hands the object to the adapter's item click listeners and
 * re-attaches view holders that are already bound; clearListeners undoes both. After each filter,
 * a list that still has items jumps back to the top.
 */
package com.zenvetor.uthme.ui.common

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class CustomFlexibleAdapter(
    items: List<IFlexible<*>>? = null,
    listeners: Any? = null,
    stableIds: Boolean
) : FlexibleAdapter<IFlexible<*>>(items, listeners, stableIds) {

    var viewHolderClickListener: ViewHolderClickListener? = null
    var viewHolderLongClickListener: ViewHolderLongClickListener? = null

    override fun addListener(listener: Any?): FlexibleAdapter<IFlexible<*>> {
        // The caller's listener is not passed to the base class; it is wired up directly below
        // instead.
        super.addListener(null)
        if (listener is ViewHolderClickListener) {
            viewHolderClickListener = listener
            // Looks up the item with getItem(position) and returns false once the click listener
            // has been cleared.
            mItemClickListener = OnItemClickListener { view, position ->
                viewHolderClickListener?.onViewHolderClick(
                    view, position, getItem(position)
                ) ?: false
            }
            // Holders that are already bound are set up again, so that clicks on rows already on
            // screen also reach the new listener.
            for (viewHolder in this.allBoundViewHolders) {
                viewHolder.contentView.setOnClickListener(viewHolder)
            }
        }
        // An object that implements both interfaces gets both wirings from a single call.
        if (listener is ViewHolderLongClickListener) {
            viewHolderLongClickListener = listener
            mItemLongClickListener = OnItemLongClickListener { position ->
                viewHolderLongClickListener?.onViewHolderLongClick(
                    position,
                    getItem(position)
                )
            }
            for (viewHolder in this.allBoundViewHolders) {
                viewHolder.contentView.setOnLongClickListener(viewHolder)
            }
        }
        return this
    }

    /**
     * Resets only the kinds of listener that were set: the field, the adapter's listener and the
     * views that are bound.
     */
    fun clearListeners() {
        if (viewHolderClickListener != null) {
            viewHolderClickListener = null
            mItemClickListener = null
            for (viewHolder in this.allBoundViewHolders) {
                viewHolder.contentView.setOnClickListener(null)
            }
        }
        if (viewHolderLongClickListener != null) {
            viewHolderLongClickListener = null
            mItemLongClickListener = null
            for (viewHolder in this.allBoundViewHolders) {
                viewHolder.contentView.setOnLongClickListener(null)
            }
        }
    }

    override fun smoothScrollToPosition(position: Int) {
        // The scroll runs 150 ms later and jumps rather than animating. Nothing is scheduled if no
        // RecyclerView is attached.
        mRecyclerView?.postDelayed({ performScroll(position) }, 150)
    }

    private fun performScroll(position: Int) {
        // Checked again because items can shrink during the delay. For example, position 5 with 3
        // items is dropped.
        if (mRecyclerView == null || position >= itemCount) return

        mRecyclerView.layoutManager?.scrollToPosition(position)
    }

    override fun onPostFilter() {
        super.onPostFilter()
        if (itemCount > 0) smoothScrollToPosition(0)
    }

    interface ViewHolderClickListener {
        /**
         * Callback method to be invoked when an item view is clicked.
         *
         * @param view     the View that was clicked
         * @param position the position of the clicked item
         */
        fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean
    }

    interface ViewHolderLongClickListener {
        /**
         * Callback method to be invoked when an item in this view has been long clicked.
         *
         * @param position the position of the long clicked item
         */
        fun onViewHolderLongClick(position: Int, clickedItem: Any?)
    }
}
