/*
 * Builds the fixed list of rows for the "more" menu once, when the view model is created, and
 * exposes it as read-only LiveData for the UI. Each row pairs a drawable with a localized string
 * read from the application context. The list order is the display order. The list is published
 * with postValue, so it can be set from whatever thread launchDataLoad runs the block on.
 */
package com.zenvetor.uthme.ui.more

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.ui.rv_items.SingleLineWithIconRVItem
import com.zenvetor.uthme.ui.rv_items.add
import eu.davidea.flexibleadapter.items.IFlexible

class MoreViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Internal, so code in the same module can replace the list; observers should use moreItems.
     */
    internal val _moreItems = MutableLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()
    val moreItems: LiveData<List<IFlexible<RecyclerView.ViewHolder>>> = _moreItems

    /**
     * Runs once per view model instance, so a configuration change reuses the list instead of
     * rebuilding it.
     */
    init {
        launchDataLoad {
            val tempList = mutableListOf<IFlexible<RecyclerView.ViewHolder>>().apply {
                // Six rows, added in on-screen order; reordering these calls reorders the menu.
                add(
                    SingleLineWithIconRVItem(
                        null,
                        R.drawable.ic_eclass_gray,
                        Utils.getResourcesString(application, R.string.eclass_browser)
                    )
                )
                add(
                    SingleLineWithIconRVItem(
                        null,
                        R.drawable.ic_settings,
                        Utils.getResourcesString(application, R.string.more_settings)
                    )
                )
                add(
                    SingleLineWithIconRVItem(
                        null,
                        R.drawable.ic_star,
                        Utils.getResourcesString(application, R.string.more_rate_us)
                    )
                )
                add(
                    SingleLineWithIconRVItem(
                        null,
                        R.drawable.ic_facebook,
                        Utils.getResourcesString(application, R.string.more_facebook)
                    )
                )
                add(
                    SingleLineWithIconRVItem(
                        null,
                        R.drawable.ic_about,
                        Utils.getResourcesString(application, R.string.more_about)
                    )
                )
                add(
                    SingleLineWithIconRVItem(
                        null,
                        R.drawable.ic_logout,
                        Utils.getResourcesString(application, R.string.more_logout)
                    )
                )
            }
            // postValue works from a background thread and delivers on the main thread; if posted
            // again before delivery, only the latest list is seen.
            _moreItems.postValue(tempList)
        }
    }
}
