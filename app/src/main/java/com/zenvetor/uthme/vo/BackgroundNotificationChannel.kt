/*
 * Holds one notification channel entry read by Gson. Equality compares all five fields, but the
 * hash uses only channel, and toJson sends only channel, category and subscribed.
 */
package com.zenvetor.uthme.vo

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class BackgroundNotificationChannel(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("channel")
    var channel: String = "",
    @SerializedName("category")
    var category: String = "",
    @SerializedName("subscribed")
    var subscribed: Boolean = false

) {
    /**
     * Equal objects share a channel, so they always hash alike. Entries differing only in
     * subscribed fall in the same bucket and still compare unequal.
     */
    override fun hashCode(): Int {
        return channel.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return (other is BackgroundNotificationChannel
            && other.subscribed == this.subscribed
            && other.channel == this.channel
            && other.category == this.category
            && other.title == this.title
            && other.description == this.description)
    }

    /**
     * Title and description are left out of the JSON.
     */
    fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("channel", channel)
            addProperty("category", category)
            addProperty("subscribed", subscribed)
        }
    }
}
