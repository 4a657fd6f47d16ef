/*
 * Models a round icon-and-label button as a FlexibleAdapter list item that can show an applied
 * mark and a spinning progress indicator. The companion factories build items with the two flags
 * already set. Each bind reads the flags to set visibility and to start or stop the rotation, and
 * unbind clears any rotation still running on the holder. The ViewHolder looks up its four views
 * once, when it is constructed. The extension at the end lets these items be added to a list typed
 * for generic flexible items.
 */
package com.zenvetor.uthme.ui.rv_items

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * icon is a drawable resource id handed to setImageResource; text is a var, so the label can be
 * changed and shown on the next bind.
 */
class RoundButtonRVItem(val icon: Int, var text: String) :
        AbstractFlexibleItem<RoundButtonRVItem.ViewHolder>() {

    /**
     * When true, bind shows the applied image; when false, it sets it to GONE so it takes no
     * space.
     */
    var appliedState = false
    /**
     * When true, bind shows the progress image and rotates it without end until it is cleared.
     */
    var progressState = false

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_round_button
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder {
        // Both arguments are asserted non-null, so a null view or adapter throws here.
        return ViewHolder(view!!, adapter!!)
    }

    override fun hashCode(): Int {
        return icon
    }

    /**
     * Two items are equal when text and appliedState match; icon and progressState are not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other is RoundButtonRVItem) {
            return other.text == this.text && other.appliedState == this.appliedState
        }
        return false
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>?,
                                holder: ViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        holder?.let {
            it.textViewRoundButtonRVItem.text = text
            it.imageViewRoundButtonRVItem.setImageResource(icon)
            if (appliedState) {
                it.appliedImageViewRoundButtonRVItem.visibility = View.VISIBLE
            } else {
                it.appliedImageViewRoundButtonRVItem.visibility = View.GONE
            }

            // Holders are recycled, so a holder that was spinning for a previous item would keep
            // spinning on a non-progress item unless it is cleared first.
            it.progressImageViewRoundButtonRVItem.clearAnimation()
            if (progressState) {
                // The rotation runs from 360 to 0 degrees, which is counter-clockwise, about the
                // view's centre (0.5 of its own width and height).
                val rotateAnimation = RotateAnimation(
                        360.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
                // One full turn takes 800 ms and repeats until clearAnimation is called.
                rotateAnimation.duration = 800
                rotateAnimation.repeatCount = Animation.INFINITE

                it.progressImageViewRoundButtonRVItem.startAnimation(rotateAnimation)
                it.progressImageViewRoundButtonRVItem.visibility = View.VISIBLE
            } else {
                it.progressImageViewRoundButtonRVItem.visibility = View.GONE
            }
        }
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>?,
                                  holder: ViewHolder?, position: Int) {
        // Stops the infinite rotation so it does not keep running on a holder that is no longer
        // bound to this item.
        super.unbindViewHolder(adapter, holder, position)
        holder?.let {
            it.progressImageViewRoundButtonRVItem.clearAnimation()
        }
    }

    companion object {
        /**
         * Fixed statistics entry with both flags off.
         */
        fun GradesStats(ctx: Context): RoundButtonRVItem {
            val text = ctx.getString(R.string.fragment_grades_stat_title)
            val item = RoundButtonRVItem(R.drawable.ic_stat, text)
            item.appliedState = false
            item.progressState = false
            return item
        }

        /**
         * state drives only the progress spinner; the applied mark stays off.
         */
        fun SecretaryRequests(ctx: Context, state: Boolean): RoundButtonRVItem {
            val text = ctx.getString(R.string.fragment_secretary_requests_title)
            val item = RoundButtonRVItem(R.drawable.ic_document, text)
            item.appliedState = false
            item.progressState = state
            return item
        }

        /**
         * The applied mark follows state and progress is always off; withProgress below is the
         * reverse.
         */
        fun withAppliedState(icon: Int, text: String, state: Boolean): RoundButtonRVItem {
            val item = RoundButtonRVItem(icon, text)
            item.appliedState = state
            item.progressState = false
            return item
        }

        fun withProgress(icon: Int, text: String, state: Boolean): RoundButtonRVItem {
            val item = RoundButtonRVItem(icon, text)
            item.appliedState = false
            item.progressState = state
            return item
        }
    }

    /**
     * The non-null property types mean that each of the four ids must exist in
     * rv_item_round_button, or construction fails.
     */
    class ViewHolder(itemView: View,
                     adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
        : FlexibleViewHolder(itemView, adapter) {
        val textViewRoundButtonRVItem: TextView = itemView.findViewById(R.id.textViewRoundButtonRVItem)
        val imageViewRoundButtonRVItem: ImageView = itemView.findViewById(R.id.imageViewRoundButtonRVItem)
        val appliedImageViewRoundButtonRVItem: ImageView = itemView.findViewById(R.id.appliedImageViewRoundButtonRVItem)
        val progressImageViewRoundButtonRVItem: ImageView = itemView.findViewById(R.id.progressImageViewRoundButtonRVItem)
    }
}

// The list holds items of any view holder type, so the item is widened before adding.
@Suppress("UNCHECKED_CAST")
infix fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: RoundButtonRVItem) {
    // The infix form allows writing list add item.
    add(item as IFlexible<RecyclerView.ViewHolder>)
}
