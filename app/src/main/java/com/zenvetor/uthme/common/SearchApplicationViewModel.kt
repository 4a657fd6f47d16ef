package com.zenvetor.uthme.common

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class SearchApplicationViewModel(application: Application) : AndroidViewModel(application) {
    @Volatile
    protected var isModeSearch: Boolean = false
    @Volatile
    var querySearch: String = ""
        protected set

    open fun searchUpdated() {}

    /**
     * Leaving search mode also empties the query, which triggers searchUpdated if the query was
     * not empty.
     */
    fun setSearchMode(status: Boolean) {
        if (isModeSearch != status)
            isModeSearch = status
        if (!isModeSearch)
            setSearchContent("")
    }

    val searchMode: Boolean
        get() = isModeSearch

    /**
     * searchUpdated fires only when the text actually changes, so setting the same text twice
     * notifies once.
     */
    fun setSearchContent(content: String) {
        if (querySearch != content) {
            querySearch = content
            searchUpdated()
        }
    }

    val searchContent: String
        get() = querySearch
}
