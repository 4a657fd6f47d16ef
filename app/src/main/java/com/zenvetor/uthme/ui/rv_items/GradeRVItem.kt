/*
 * Wraps one Grade record as a FlexibleAdapter row in rv_item_grade, filling the title, letter icon
 * and subtitle texts on each bind, with the same filter, equality and list extensions as
 * GradeLessRVItem but no unseen styling. The companion factories build rows whose subtitles are
 * hidden and whose title is a string given by the caller, and withGradeRating derives that string
 * from the grade value. customName is fixed at construction while subtitlesHidden stays mutable,
 * so the factories set the flag right after construction, before the adapter binds.
 */
package com.zenvetor.uthme.ui.rv_items

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.materialletter.MaterialLetter
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.setupWithString
import com.zenvetor.uthme.vo.grades.Grade

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Locale

class GradeRVItem(
    headerRVItem: HeaderRVItem?, grade: Grade,
    private val customName: String? = null
) :
    AbstractSectionableItem<GradeRVItem.ViewHolder, HeaderRVItem>(headerRVItem),
    IFilterable<String> {

    val model: Grade = grade
    var subtitlesHidden = false

    /**
     * A null constraint keeps every row, and the constraint is matched as is against the
     * lowercased name.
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

            // customName wins over model.name, and every factory supplies one.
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

            // Both branches set visibility because holders are recycled between rows.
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
     * Unseen takes part in equality even though bind ignores it, so toggling unseen still makes
     * the item differ from its old copy.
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
     * Unlike the GradeLessRVItem holder, this one looks up no unseen marker view.
     */
    class ViewHolder(itemView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) :
        FlexibleViewHolder(itemView, adapter) {

        val gradeTitleTextView: AppCompatTextView? = itemView.findViewById(R.id.gradeTitleTextView)
        val gradeTypeTextView: AppCompatTextView? = itemView.findViewById(R.id.gradeTypeTextView)
        val gradeExamTextView: AppCompatTextView? = itemView.findViewById(R.id.gradeExamTextView)
        val gradeLetterIcon: MaterialLetter = itemView.findViewById(R.id.requestRoundButton)
    }

    companion object {

        /**
         * Sets subtitlesHidden in apply right after construction, so the first bind already hides
         * type and exam.
         */
        fun withHiddenSubTitles(
            headerRVItem: HeaderRVItem?, grade: Grade,
            title: String
        ): GradeRVItem {
            return GradeRVItem(headerRVItem, grade, title).apply { subtitlesHidden = true }
        }

        /**
         * Gives the same result as withHiddenSubTitles, with text becoming the title.
         */
        fun withCustomText(headerRVItem: HeaderRVItem?, grade: Grade, text: String): GradeRVItem {
            return withHiddenSubTitles(headerRVItem, grade, text)
        }

        /**
         * Maps a numeric grade to a rating label by bands and a non-numeric grade to a fixed
         * label. Every path hides the subtitles.
         */
        fun withGradeRating(context: Context, header: HeaderRVItem?, grade: Grade): GradeRVItem {
            // Num tests
            grade.grade.replace(",", ".").toFloatOrNull()?.let { parsedGrade ->

                return when {
                    // The comma becomes a dot before parsing, so "7,5" parses to 7.5, fails both
                    // the < 5 and < 6.5 checks, and lands in the very-good band. Returning inside
                    // let leaves the whole function, so the typed branch below runs only when
                    // parsing fails.
                    parsedGrade < 5f -> {
                        withHiddenSubTitles(header, grade, context.getString(R.string.grade_rating_fail))
                    }
                    parsedGrade < 6.5f -> {
                        withHiddenSubTitles(header, grade, context.getString(R.string.grade_rating_good))
                    }
                    parsedGrade < 8.5f -> {
                        withHiddenSubTitles(header, grade, context.getString(R.string.grade_rating_very_good))
                    }
                    else -> {
                        // A grade of 8.5 or above, e.g. "10", is rated excellent.
                        withHiddenSubTitles(header, grade, context.getString(R.string.grade_rating_excellent))
                    }
                }
            }

            //"Typed" tests
            return when (grade.grade) {
                "ΕΠΙΤ" -> {
                    // Reached only for grades that are not numbers, and only the exact string
                    // matched here gets the success label.
                    withHiddenSubTitles(header, grade, context.getString(R.string.grade_rating_success))
                }
                else -> {
                    // Any other grade that does not parse as a number gets the unavailable label.
                    withHiddenSubTitles(header, grade, context.getString(R.string.grade_rating_unavalaible))
                }
            }
        }

    }

}

// The item's generic view holder type differs from the list's, so the item is cast to the list's element type
@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.add(item: GradeRVItem) {
    // The cast only changes the static type, and the item is stored unchanged.
    this.add(item as IFlexible<RecyclerView.ViewHolder>)
}

@Suppress("UNCHECKED_CAST")
fun MutableList<IFlexible<RecyclerView.ViewHolder>>.addAll(items: List<GradeRVItem>) {
    // Adds all rows in one call with the same unchecked cast as add.
    this.addAll(items as Collection<IFlexible<RecyclerView.ViewHolder>>)
}
