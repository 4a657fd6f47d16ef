/*
 * Wraps one GradeLess record as a FlexibleAdapter row inside an optional header section, inflating
 * rv_item_grade and filling its views on each bind. The adapter calls createViewHolder once per
 * inflated row and bindViewHolder on every reuse, so each bind sets every view's state explicitly.
 * The public subtitlesHidden flag and the optional customName are read at bind time and decide
 * which texts appear. Equality is shared with GradeRVItem, and two list extensions cast items so
 * they fit a list of generic flexible items.
 */
package com.zenvetor.uthme.ui.rv_items

import android.graphics.Typeface
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.materialletter.MaterialLetter
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.setupWithString
import com.zenvetor.uthme.vo.grades.GradeLess

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Locale

class GradeLessRVItem(
    headerRVItem: HeaderRVItem?,
    grade: GradeLess,
    private val customName: String? = null
) :
    AbstractSectionableItem<GradeLessRVItem.ViewHolder, HeaderRVItem>(headerRVItem),
    IFilterable<String> {

    /**
     * Exposed so equals in this class and in GradeRVItem can compare uid and unseen.
     */
    val model: GradeLess = grade
    /**
     * Read on every bind, so changing it after the row is shown takes effect only at the next
     * bind.
     */
    var subtitlesHidden = false

    /**
     * A null constraint keeps the row. Only the name is lowercased, not the constraint, so "alg"
     * matches "Algebra" but "Alg" does not.
     */
    override fun filter(constraint: String?): Boolean {
        return constraint?.let { it in model.name.toLowerCase(Locale.getDefault()) } ?: true
    }

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_grade
    }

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
        payloads: MutableList<Any>?
    ) {
        holder?.apply {
            // Both branches set typeface and visibility because a recycled holder keeps the
            // previous row's state.
            if (model.unseen) {
                gradeTitleTextView?.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                unseenMaterialLetter.visibility = View.VISIBLE
            } else {
                gradeTitleTextView?.typeface = Typeface.SANS_SERIF
                unseenMaterialLetter.visibility = View.GONE
            }

            // A given custom name replaces the model name as title. PrecomputedTextCompat measures
            // the text off the main thread with the view's own metrics params, and setTextFuture
            // applies it once ready.
            if (customName != null) {
                gradeTitleTextView?.setTextFuture(
                    PrecomputedTextCompat.getTextFuture(
                        customName,
                        gradeTitleTextView.textMetricsParamsCompat, null
                    )
                )
            } else {
                gradeTitleTextView?.setTextFuture(
                    PrecomputedTextCompat.getTextFuture(
                        model.name,
                        gradeTitleTextView.textMetricsParamsCompat, null
                    )
                )
            }

            gradeLetterIcon.setupWithString(model.grade)

            // GONE rather than INVISIBLE, so hidden subtitles take no space in the row.
            if (!subtitlesHidden) {
                gradeTypeTextView?.visibility = View.VISIBLE
                gradeTypeTextView?.setTextFuture(
                    PrecomputedTextCompat.getTextFuture(
                        model.type,
                        gradeTypeTextView.textMetricsParamsCompat, null
                    )
                )
                gradeExamTextView?.visibility = View.VISIBLE
                gradeExamTextView?.setTextFuture(
                    PrecomputedTextCompat.getTextFuture(
                        model.exam,
                        gradeExamTextView.textMetricsParamsCompat, null
                    )
                )
            } else {
                gradeTypeTextView?.visibility = View.GONE
                gradeExamTextView?.visibility = View.GONE
            }
        }
    }

    /**
     * Rows of either item class with the same uid and unseen flag are equal, so changing only
     * unseen makes an item unequal to its old copy.
     */
    override fun equals(other: Any?): Boolean {
        when (other) {
            is GradeRVItem -> {
                return other.model.uid == this.model.uid &&  other.model.unseen == this.model.unseen
            }
            is GradeLessRVItem -> {
                return other.model.uid == this.model.uid &&  other.model.unseen == this.model.unseen
            }
            else -> {
                return false
            }
        }
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    /**
     * Looks the views up once per inflated row. The text views are nullable and every use goes
     * through a safe call, so binding skips any that the layout lacks.
     */
    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) :
        FlexibleViewHolder(itemView, adapter) {

        val gradeTitleTextView: AppCompatTextView? = itemView.findViewById(R.id.gradeTitleTextView)
        val gradeTypeTextView: AppCompatTextView? = itemView.findViewById(R.id.gradeTypeTextView)
        val gradeExamTextView: AppCompatTextView? = itemView.findViewById(R.id.gradeExamTextView)
        val gradeLetterIcon: MaterialLetter = itemView.findViewById(R.id.requestRoundButton)
        val unseenMaterialLetter: MaterialLetter = itemView.findViewById(R.id.unseenMaterialLetter)

    }

}

// The item's generic view holder type differs from the list's, so the item is cast to the list's element type
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: GradeLessRVItem) {
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}

/**
 * Adds the whole list in one call with the same unchecked cast as add, and no element is checked
 * at the cast.
 */
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<GradeLessRVItem>) {
    this.addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
}
