/*
 * Pairs a link with its cookie, comparing and hashing both.
 */
package com.zenvetor.uthme.vo

import com.google.gson.annotations.SerializedName

data class EclassLink(
    @SerializedName("link")
    var link: String = "",
    @SerializedName("cookie")
    var cookie: String = ""
) {
    /**
     * Like EclassFile, this hashes a concatenation, so equals decides.
     */
    override fun hashCode(): Int {
        return (link + cookie).hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return (other is EclassLink
            && other.link == this.link
            && other.cookie == this.cookie)
    }
}
