/*
 * Loads one food menu from the local database and turns it into RecyclerView items for the details
 * screen. Setting a menu id triggers the mediator, which starts a load through launchDataLoad. The
 * resulting list is published as selectedFoodMenu, and problems are sent through error, which is
 * also handed to launchDataLoad. Loads still running when the model is cleared are cancelled with
 * viewModelScope.
 */
package com.zenvetor.uthme.ui.food_details

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.exts.toAppFormat
import com.zenvetor.uthme.exts.toResourceDay
import com.zenvetor.uthme.repo.FoodMenuRepository
import com.zenvetor.uthme.ui.rv_items.HeaderRVItem
import com.zenvetor.uthme.ui.rv_items.ProgressRVItem
import com.zenvetor.uthme.ui.rv_items.SingleLineRVItem
import com.zenvetor.uthme.ui.rv_items.add

import eu.davidea.flexibleadapter.items.IFlexible

import kotlinx.coroutines.cancel

class FoodDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private val _repo = FoodMenuRepository.getInstance(getApplication())

    /**
     * Holds the requested menu id and is the only source of the mediator below.
     */
    private val _selectedFoodMenu = MutableLiveData<String>()

    private val _selectedFoodMenuRVList = MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()
    private val _error = MutableLiveData<Event<UserMessage>>()
    val error: LiveData<Event<UserMessage>> = _error
    val selectedFoodMenu: LiveData<List<IFlexible<RecyclerView.ViewHolder>>> = _selectedFoodMenuRVList

    fun setSelectedFoodMenu(foodMenuUID: String) {
        // Each call emits, even with the same id, so the menu is loaded again.
        _selectedFoodMenu.value = foodMenuUID
    }

    init {
        _selectedFoodMenuRVList.addSource(_selectedFoodMenu) {
            launchDataLoad(null, _error) {
                // select selected menu from db
                val menu = _repo.dao.selectFoodMenuById(it)
                // An unknown id posts a pop-back-stack event and leaves the current list
                // unchanged.
                if (menu == null) {
                    _error.postValue(Event(UserMessage.Fixed.popBackStack()))
                    return@launchDataLoad
                }
                // prepare arraylist
                val listRV = mutableListOf<IFlexible<RecyclerView.ViewHolder>>()
                // Rows in order are the formatted date, then the progress item under a gray header
                // naming the day, then one row per dish group.
                listRV.add(
                    SingleLineRVItem(
                        headerRVItem = null,
                        content = menu.date.toAppFormat(application),
                        textSize = 17.0F
                    )
                )
                listRV.add(
                    ProgressRVItem.getFromFoodMenu(
                        context = application,
                        foodMenu = menu,
                        headerRVItem = HeaderRVItem.GrayHeaderRVItem(menu.date.toResourceDay(application))
                    )
                )
                // Each group gets a header from dish_name, with its dish text as the content. An
                // empty dishes list yields only the first two rows.
                menu.dishes.forEach { dishGroup ->
                    listRV.add(
                        SingleLineRVItem(
                            headerRVItem = HeaderRVItem.GrayHeaderRVItem(dishGroup.dish_name),
                            content = dishGroup.dish,
                            textSize = 16.0F
                        )
                    )
                }
                // Replaces the previous list as a whole, because the fragment swaps its full data
                // set on each emission.
                _selectedFoodMenuRVList.value = listRV
            }
        }
    }

    override fun onCleared() {
        // Stops any load still running so it cannot publish into a cleared model.
        viewModelScope.coroutineContext.cancel()
    }
}
