/*
 * Turns the repository's grades into a list of RecyclerView items showing grade statistics, and
 * publishes that list through LiveData for a screen to observe. Each time the grades LiveData
 * emits, a null or empty list clears the stats at once. A non-empty list starts a computation on
 * Dispatchers.Default inside launchDataLoad, which also receives the refreshing and error
 * LiveData. That computation builds averages over GPA grades, passing rates, passed credit totals
 * and per-exam figures in a fixed order, then posts the finished list in one step. Observers only
 * see read-only LiveData views of the private mutable holders.
 */
package com.zenvetor.uthme.ui.grades_stats

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.GradesRepository
import com.zenvetor.uthme.ui.rv_items.CircularRVItem
import com.zenvetor.uthme.ui.rv_items.GradeRVItem
import com.zenvetor.uthme.ui.rv_items.HeaderRVItem
import com.zenvetor.uthme.ui.rv_items.SingleLineRVItem
import com.zenvetor.uthme.ui.rv_items.add
import com.zenvetor.uthme.vo.grades.Grade
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * AndroidViewModel gives access to the Application, which is used to get the repository and to
 * resolve every string resource shown in the items.
 */
class GradesStatsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Grades repository whose getGrades LiveData is the only input to all the statistics.
     */
    private val _repo = GradesRepository.getInstance(getApplication())

    /** The recycler view items that show the grades statistics of this [GradesStatsViewModel] **/
    private val _gradesStatsRVList = MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()
    /**
     * Exposed as plain LiveData so only this ViewModel can set the list; the private side is a
     * MediatorLiveData because it has to forward the repository source.
     */
    val gradesStatsRVList: LiveData<List<IFlexible<RecyclerView.ViewHolder>>> get() = _gradesStatsRVList

    /** The error events of this [GradesStatsViewModel] **/
    private val _error = MutableLiveData<Event<UserMessage>>()
    val error: LiveData<Event<UserMessage>> get() = _error

    /** Whether the grades stats of this [GradesStatsViewModel] are being calculated **/
    private val _refreshing = MutableLiveData<Boolean>()
    /**
     * Passed to launchDataLoad together with _error; this class never sets either of them itself.
     */
    val refreshing: LiveData<Boolean> get() = _refreshing


    init {
        // The lambda runs on the main thread for each grades emission while the mediator is
        // observed, so every non-empty emission starts a new computation.
        _gradesStatsRVList.addSource(_repo.getGrades()) {
            if (it.isNullOrEmpty()) {
                // Set directly through value because source callbacks run on the main thread; null
                // or empty grades show no stats items and skip launchDataLoad.
                _gradesStatsRVList.value = listOf()
            } else {
                launchDataLoad(
                    _refreshing,
                    _error
                ) {
                    // The arithmetic and list building run off the main thread;
                    // tempGradesStatsRVList stays local until the final post, so observers never
                    // see a half-built list.
                    withContext(Dispatchers.Default) {

                        val tempGradesStatsRVList =
                            mutableListOf<IFlexible<RecyclerView.ViewHolder>>()

                        /* building and calculation of the general grades average
                        * at the first step we are getting only the passed grades that are marked
                        * as counted in the gpa
                        * at the second step we calculate the sum of grades and the weighted sums by ects and units
                        * at the third step we calculate the quotients */
                        val gpaCountsGrades = it.filter { it.count_in_gpa && it.passed }
                        // gpaSize divides the plain average, so grades 8 and 6 give a sum of 14
                        // and an average of 7.00. A null grade, ECTS or units number counts as 0.0
                        // in every sum below.
                        val gpaSize = gpaCountsGrades.size
                        val gradeNumberSum = gpaCountsGrades.sumOf { it.grade_number ?: 0.0 }
                        // Each grade is weighted by its ECTS: 8 with 6 ECTS and 6 with 4 ECTS give
                        // 48 + 24 = 72, and 72 / 10 total ECTS = 7.20.
                        val weightsEcts = gpaCountsGrades.sumOf {
                            (it.grade_number ?: 0.0) * (it.ects_number
                                ?: 0.0)
                        }
                        val totalEcts = gpaCountsGrades.sumOf { it.ects_number ?: 0.0 }
                        // Same weighting by units; each quotient below checks its own divisor, so
                        // grades that have ECTS but no units still show the ECTS GPA.
                        val weightsUnits = gpaCountsGrades.sumOf {
                            (it.grade_number ?: 0.0) * (it.units_number
                                ?: 0.0)
                        }
                        val totalUnits = gpaCountsGrades.sumOf { it.units_number ?: 0.0 }

                        val averageHeader =
                            HeaderRVItem.GrayHeaderRVItem(application.getString(R.string.fragment_grades_stat_average))
                        // With no grade counted in the GPA, the item shows "-" and the not
                        // available text instead of dividing by zero.
                        if (gpaSize == 0) {
                            tempGradesStatsRVList.add(
                                GradeRVItem.withCustomText(
                                    averageHeader,
                                    Grade("-"),
                                    application.getString(R.string.not_available)
                                )
                            )
                        } else {
                            // "%.2f" formats with the default locale, so the decimal separator may
                            // be a comma; Grade stores the formatted text, not the number.
                            tempGradesStatsRVList.add(
                                GradeRVItem.withGradeRating(
                                    application,
                                    averageHeader,
                                    Grade("%.2f".format(gradeNumberSum / gpaSize))
                                )
                            )
                        }

                        val gpaEctsHeader =
                            HeaderRVItem.GrayHeaderRVItem(application.getString(R.string.fragment_grades_stat_gpa_ects))
                        // A zero ECTS total, for example when every counted grade lacks ECTS,
                        // would make the quotient NaN, so this branch shows not available instead.
                        if (totalEcts == 0.0) {
                            tempGradesStatsRVList.add(
                                GradeRVItem.withCustomText(
                                    gpaEctsHeader,
                                    Grade("-"),
                                    application.getString(R.string.not_available)
                                )
                            )
                        } else {
                            tempGradesStatsRVList.add(
                                GradeRVItem.withGradeRating(
                                    application,
                                    gpaEctsHeader,
                                    Grade("%.2f".format(weightsEcts / totalEcts))
                                )
                            )
                        }

                        val gpaUnitsHeader =
                            HeaderRVItem.GrayHeaderRVItem(application.getString(R.string.fragment_grades_stat_gpa_units))
                        // Same guard for units; the three GPA items always appear, and always in
                        // this order: plain average, ECTS GPA, units GPA.
                        if (totalUnits == 0.0) {
                            tempGradesStatsRVList.add(
                                GradeRVItem.withCustomText(
                                    gpaUnitsHeader,
                                    Grade("-"),
                                    application.getString(R.string.not_available)
                                )
                            )
                        } else {
                            tempGradesStatsRVList.add(
                                GradeRVItem.withGradeRating(
                                    application,
                                    gpaUnitsHeader,
                                    Grade("%.2f".format(weightsUnits / totalUnits))
                                )
                            )
                        }


                        /* building and calculation of the passing rate
                        * at the first step we are getting only grades that count for stats
                        * after that we are getting the passing grades
                        * after that we display the total rate of passing
                        * then for each semester we count and display the total and passed grades */
                        val statsCountsGrades = it.filter { it.count_in_stats }
                        // The passing rate uses a different set than the GPA: every grade flagged
                        // count_in_stats, passed or not, so statsSize is the denominator and
                        // passedSize the numerator.
                        val statsSize = statsCountsGrades.size

                        val passingGrades = statsCountsGrades.filter { it.passed }
                        // For 5 counted grades with 3 passed, the total chart shows 3/5 and
                        // receives 3.0 and 5 as its numbers.
                        val passedSize = passingGrades.size

                        // all passing charts share the same header section
                        val passedCoursesHeader =
                            HeaderRVItem.GrayHeaderRVItem(application.getString(R.string.fragment_grades_stat_passed_courses))

                        // passed ects and units totals
                        val passingEcts = passingGrades.sumOf { it.ects_number ?: 0.0 }
                        // Passed ECTS and units come from the stats set, not the GPA set, so these
                        // totals can differ from totalEcts and totalUnits.
                        val passingUnits = passingGrades.sumOf { it.units_number ?: 0.0 }

                        // first passing graphic table
                        tempGradesStatsRVList.add(
                            CircularRVItem(
                                passedCoursesHeader,
                                application.getString(R.string.fragment_grades_stat_total_courses),
                                "${passedSize}/${statsSize}",
                                passedSize.toFloat(),
                                statsSize
                            )
                        )

                        // groupBy keeps semesters in the order they first appear, so one chart per
                        // semester follows the total chart in that order; each group holds at
                        // least one grade, so grades[0] always exists.
                        statsCountsGrades.groupBy { course -> course.semester }.forEach { (_, grades) ->
                                    val semesterGradesSize = grades.size
                                    // A semester where nothing passed shows 0/n with 0.0 as its
                                    // passed number.
                                    val semesterPassedGradesSize = grades.filter { it.passed }.size

                                    tempGradesStatsRVList.add(
                                        CircularRVItem(
                                            passedCoursesHeader,
                                            grades[0].semester,
                                            "${semesterPassedGradesSize}/${semesterGradesSize}",
                                            semesterPassedGradesSize.toFloat(),
                                            semesterGradesSize
                                        )
                                    )
                                }

                        // The ECTS and units totals come after all semester charts; with no passed
                        // grade they show 0.00.
                        tempGradesStatsRVList.add(
                            SingleLineRVItem(
                                HeaderRVItem.GrayHeaderRVItem(application.getString(R.string.grades_stats_total_ects)),
                                "%.2f".format(passingEcts)
                            )
                        )

                        tempGradesStatsRVList.add(
                            SingleLineRVItem(
                                HeaderRVItem.GrayHeaderRVItem(application.getString(R.string.grades_stats_total_units)),
                                "%.2f".format(passingUnits)
                            )
                        )

                        // One entry per distinct exam value among the passed stats grades, keeping
                        // the first grade seen for each exam.
                        val exams = passingGrades.distinctBy { exam -> exam.exam }
                        // On a tie, maxByOrNull keeps the exam that comes first in exams; the
                        // result is null only when exams is empty.
                        val bestExam =
                            exams.maxByOrNull { exam -> passingGrades.count { it.passed && it.exam == exam.exam } }
                        // This is the mean number of passed grades per exam, for example 3 in one
                        // exam and 1 in another gives 2.00. With no passed grade there is no exam,
                        // and both lines show "-" as the average grade does.
                        val averagePassedCoursesForEachExam =
                            exams.map { exam -> statsCountsGrades.filter { it.exam == exam.exam && it.passed }.size }
                                .average()
                        // A null bestExam falls back to "-".
                        tempGradesStatsRVList.add(
                            SingleLineRVItem(
                                HeaderRVItem.GrayHeaderRVItem(application.getString(R.string.fragment_grades_stat_exams_best_exam)),
                                bestExam?.exam ?: "-"
                            )
                        )

                        tempGradesStatsRVList.add(
                            SingleLineRVItem(
                                HeaderRVItem.GrayHeaderRVItem(application.getString(R.string.fragment_grades_stat_exams_average_passed)),
                                if (exams.isEmpty()) "-" else "%.2f".format(averagePassedCoursesForEachExam)
                            )
                        )

                        // postValue is needed because this code runs on a Default dispatcher
                        // thread, where setting value would throw; toList hands observers a new
                        // list, separate from the mutable one built above.
                        _gradesStatsRVList.postValue(tempGradesStatsRVList.toList())
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Cancels the coroutine context of viewModelScope when the ViewModel is cleared, which
        // stops any stats computation still running in that scope.
        viewModelScope.coroutineContext.cancel()
    }
}
