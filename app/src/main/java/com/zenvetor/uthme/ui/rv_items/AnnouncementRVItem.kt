/*
 * Turns an AnnouncementLess into a FlexibleAdapter list row. bindViewHolder fills in the title,
 * category and formatted publish date. It also picks a badge background and icon from the
 * announcement's domain, shows unseen items in bold with a marker, and shows a pin icon for pinned
 * items. equals compares only uid, unseen and pinned, and hashCode comes from the model. The
 * top-level extension functions let these items be added to lists typed for generic flexible
 * items, using an unchecked cast.
 */
package com.zenvetor.uthme.ui.rv_items

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvetor.materialletter.MaterialLetter
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.Units
import com.zenvetor.uthme.exts.toAppFormat
import com.zenvetor.uthme.vo.announcements.AnnouncementLess
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class AnnouncementRVItem(announcement: AnnouncementLess) :
    AbstractFlexibleItem<AnnouncementRVItem.ViewHolder>() {

    private val _announcement: AnnouncementLess = announcement
    val model: AnnouncementLess
        get() = this._announcement

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {

        // Title and category are set through safe calls before the null check. The date, badge and
        // flags need both the holder and a context, so binding stops early if either is missing.
        val context = holder?.contentView?.context
        holder?.announcementTitleTextView?.text = this._announcement.title
        holder?.announcementCategoryTextView?.text = this._announcement.category
        if (holder == null || context == null) {
            return
        }

        holder.announcementDateTextView?.text = this._announcement.pubdate.toAppFormat(context)

        // Background and image are cleared first because a recycled view may still show the
        // previous row's badge.
        holder.categoryImageView.let { categoryImageView ->
            categoryImageView.background = null
            categoryImageView.setImageDrawable(null)

            when (this.model.domain) {
                "eclass" -> {
                    categoryImageView.setBackgroundResource(R.drawable.roundcorner_eclass)
                    categoryImageView.setImageResource(R.drawable.ic_eclass)
                }

                "department" -> {
                    categoryImageView.setBackgroundResource(R.drawable.roundcorner_department)
                    categoryImageView.setImageResource(R.drawable.ic_domain_department)
                }

                "group" -> {
                    // A "group" announcement whose category contains "uthme" in any letter case
                    // gets its own badge; for example, "UTHME News" lowercases to "uthme news" and
                    // matches.
                    if (this._announcement.category.lowercase()
                            .contains("uthme")
                    ) {
                        categoryImageView.setBackgroundResource(R.drawable.roundcorner_uthme)
                        categoryImageView.setImageResource(R.drawable.ic_domain_uthme)
                    } else {
                        categoryImageView.setBackgroundResource(R.drawable.roundcorner_group)
                        categoryImageView.setImageResource(R.drawable.ic_domain_group)
                    }
                }

                else -> {
                    categoryImageView.setBackgroundResource(R.drawable.roundcorner_unclassified)
                    categoryImageView.setImageResource(R.drawable.ic_domain_unclassified)
                }
            }

            // Sets 10dp of padding on every side, converted to pixels and truncated to Int, after
            // the drawables are assigned.
            categoryImageView.setPadding(
                Units.dpToPx(10f).toInt(),
                Units.dpToPx(10f).toInt(),
                Units.dpToPx(10f).toInt(),
                Units.dpToPx(10f).toInt()
            )
        }


        // Both branches set the typeface and the marker visibility, so a recycled row does not
        // keep the previous item's bold title or marker.
        if (this._announcement.unseen) {
            holder.announcementTitleTextView?.typeface =
                Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            holder.unseenMaterialLetter.visibility = View.VISIBLE
        } else {
            holder.announcementTitleTextView?.typeface = Typeface.SANS_SERIF
            holder.unseenMaterialLetter.visibility = View.GONE
        }


        // The pin icon's visibility is set on every bind, for the same recycling reason.
        if (this._announcement.pinned) {
            holder.appliedImageViewRoundButtonRVItem.visibility = View.VISIBLE
        } else {
            holder.appliedImageViewRoundButtonRVItem.visibility = View.GONE
        }
    }

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder {
        return ViewHolder(view!!, adapter!!)
    }

    override fun hashCode(): Int {
        return this._announcement.hashCode()
    }

    /**
     * Two items are equal only when uid, unseen and pinned all match; title, category and date are
     * not compared.
     */
    override fun equals(other: Any?): Boolean {
        return other is AnnouncementRVItem &&
                other._announcement.unseen == this._announcement.unseen &&
                other._announcement.pinned == this._announcement.pinned &&
                other._announcement.uid == this._announcement.uid
    }

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_announcement
    }

    /**
     * The text views are nullable lookups. The badge, marker and pin views are declared non-null,
     * so a layout without those ids throws when the holder is constructed.
     */
    class ViewHolder(
        itemView: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(itemView, adapter) {
        val announcementTitleTextView: TextView? =
            itemView.findViewById(R.id.announcementTitleTextView)
        val announcementCategoryTextView: TextView? =
            itemView.findViewById(R.id.announcementCategoryTextView)
        val announcementDateTextView: TextView? =
            itemView.findViewById(R.id.announcementDateTextView)
        val categoryImageView: ImageView = itemView.findViewById(R.id.categoryImageView)
        val unseenMaterialLetter: MaterialLetter =
            itemView.findViewById(R.id.unseenMaterialLetter)
        val appliedImageViewRoundButtonRVItem: ImageView =
            itemView.findViewById(R.id.appliedImageViewRoundButtonRVItem)
    }
}

/**
 * The cast lets an AnnouncementRVItem go into a list typed for IFlexible<RecyclerView.ViewHolder>;
 * generic types are erased at runtime, so the cast itself does not fail.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: AnnouncementRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}

@Suppress("UNCHECKED_CAST")
infix fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<AnnouncementRVItem>) {
    this.addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
}
