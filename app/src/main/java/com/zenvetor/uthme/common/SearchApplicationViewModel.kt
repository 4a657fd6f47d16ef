/*
 * Keeps search state in an AndroidViewModel. searchMode switches the mode on or off, and turning
 * it off clears the query. searchContent calls the overridable searchUpdated only when the text
 * really changes.
 */
package com.zenvetor.uthme.common

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class SearchApplicationViewModel(application: Application) : AndroidViewModel(application) {
    @Volatile
    protected var isModeSearch: Boolean = false
    @Volatile
    var querySearch: String = ""
        protected set

    /**
     * Hook for subclasses; it runs synchronously inside the searchContent setter.
     */
    open fun searchUpdated() {}

    var searchMode: Boolean
        get() = isModeSearch
        set(status) {
            if (isModeSearch != status)
                isModeSearch = status
            // Turning search off routes through searchContent, so searchUpdated fires only if a
            // query was present.
            if (!isModeSearch)
                searchContent = ""
        }

    var searchContent: String
        get() = querySearch
        set(content) {
            if (querySearch != content) {
                querySearch = content
                searchUpdated()
            }
        }
}
