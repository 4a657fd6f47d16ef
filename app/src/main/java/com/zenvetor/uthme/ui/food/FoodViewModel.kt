/*
 * Builds the day-grouped food-menu list for a RecyclerView. Menus for the current search query
 * come from the repository into a single-source live data. A mediator combines them with a
 * current-day live data, sorts the menus by displayed day and inserts day headers.
 * refreshFoodMenus reloads menus in the background, reporting progress in refreshing and failures
 * in error. distinctUntilChanged filters repeated values, so the list is rebuilt only when the
 * menus or the day actually change.
 */
package com.zenvetor.uthme.ui.food

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.common.SearchApplicationViewModel
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.addMultipleSources
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.FoodMenuRepository
import com.zenvetor.uthme.ui.common.DayMutableLiveData
import com.zenvetor.uthme.ui.common.SingleSourceMutableLiveDate
import com.zenvetor.uthme.ui.rv_items.FoodMenuRVItem
import com.zenvetor.uthme.ui.rv_items.HeaderRVItem
import com.zenvetor.uthme.ui.rv_items.add
import com.zenvetor.uthme.vo.food.FoodMenuLess
import com.zenvetor.uthme.vo.food.sortByDisplayedDay
import eu.davidea.flexibleadapter.items.IFlexible
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FoodViewModel(application: Application) : SearchApplicationViewModel(application) {

    private val _repo = FoodMenuRepository.getInstance(getApplication())

    private val _error = MutableLiveData<Event<UserMessage>>()

    val error: LiveData<Event<UserMessage>>
        get() = _error

    private val _refreshing = MutableLiveData<Boolean>()

    val refreshing: LiveData<Boolean>
        get() = _refreshing

    private val _dayMutableLiveData = DayMutableLiveData()

    private var refreshJob: Job? = null

    private val foodMenuMediatorLiveData = SingleSourceMutableLiveDate<List<FoodMenuLess>>()

    private val _foodMenusLiveData = MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()

    val foodMenus: LiveData<List<IFlexible<RecyclerView.ViewHolder>>>
        get() = _foodMenusLiveData

    init {

        // Runs before the mediator is wired, so the first query's source is already attached; it
        // depends on _repo and foodMenuMediatorLiveData being declared above init.
        searchUpdated() // initial search

        val distinctFoodMenus = foodMenuMediatorLiveData.distinctUntilChanged()
        val mediatedCurrentDay = _dayMutableLiveData.distinctUntilChanged()

        // Either source firing rebuilds the whole list. Only the menu list is read; a day change
        // matters because startIndex is recomputed from today.
        _foodMenusLiveData.addMultipleSources(distinctFoodMenus, mediatedCurrentDay) { toBeSorted, _ ->
            if (toBeSorted.isNullOrEmpty())
                postValue(emptyList())

            val appDaysOfWeek = application.resources.getStringArray(R.array.calendar_app_days)
            val startIndex = appDaysOfWeek.indexOf(Utils.getToday(application))
            val sortedFoodMenusUI = toBeSorted.sortByDisplayedDay(startIndex, appDaysOfWeek)

            val tempCalendar = Calendar.getInstance()
            viewModelScope.launch {
                if (toBeSorted.isNullOrEmpty()) {
                    postValue(emptyList())
                } else {
                    val finalFoodMenuRVItems = mutableListOf<IFlexible<RecyclerView.ViewHolder>>()
                    tempCalendar.time = sortedFoodMenusUI[0].date
                    // Calendar.DAY_OF_WEEK gives 1 for Sunday to 7 for Saturday and is used
                    // directly as the array index.
                    var currentHeader = HeaderRVItem(appDaysOfWeek[tempCalendar.get(Calendar.DAY_OF_WEEK)])
                    // start a new header whenever the day of the menu changes
                    sortedFoodMenusUI.forEach {
                        tempCalendar.time = it.date
                        val day = appDaysOfWeek[tempCalendar.get(Calendar.DAY_OF_WEEK)]
                        // Menus on Mon, Mon and Tue produce one Mon header shared by the first two
                        // items and a new Tue header for the third.
                        if (currentHeader.header != day) {
                            currentHeader = HeaderRVItem(day)
                        }
                        finalFoodMenuRVItems.add(FoodMenuRVItem(currentHeader, it))
                    }
                    postValue(finalFoodMenuRVItems.toList())
                }
            }

        }
    }

    override fun searchUpdated() {
        // Attaches the repository's live data for the current querySearch; each emission becomes
        // the menu list that the mediator observes.
        foodMenuMediatorLiveData.addSource(_repo.loadLess(querySearch)) {
            foodMenuMediatorLiveData.value = it
        }
    }

    fun refreshFoodMenus() {
        // Allows one refresh at a time: a new load starts only if no job exists or the previous
        // one has finished.
        if (refreshJob == null || refreshJob!!.isActive.not()) {
            if (Utils.isInternetOn(getApplication())) {
                // After loading, checkForChange lets the day live data emit if the day moved on,
                // which rebuilds the list. When there is no connection, refreshing is set to false
                // so observers see the refresh end.
                refreshJob = launchDataLoad(
                        _refreshing,
                        _error) { _repo.loadFoodMenu(); _dayMutableLiveData.checkForChange() }
            } else
                _refreshing.postValue(false)
        }
    }

    override fun onCleared() {
        // Cancels coroutines still running in viewModelScope, such as a refresh job or a list
        // build.
        viewModelScope.coroutineContext.cancel()
    }
}
