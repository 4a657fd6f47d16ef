/*
 * Describes one e-class file or directory entry read by Gson, with equality over all six fields
 * and a hash over their concatenation.
 */
package com.zenvetor.uthme.vo

import com.google.gson.annotations.SerializedName

data class EclassFile(
    @SerializedName("size")
    var size: String = "",
    @SerializedName("date")
    var date: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("course")
    var course: String = "",
    @SerializedName("directory")
    var directory: String = "",
    @SerializedName("file")
    var file: Boolean = false
) {
    /**
     * Concatenating fields can make different objects hash alike; for example, course "ab" with
     * directory "c" and course "a" with directory "bc" give the same string. equals still tells
     * them apart. DownloadManagerRequest also uses this value as its row id.
     */
    override fun hashCode(): Int {
        return (course + directory + size + date + title + file).hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return (other is EclassFile
            && other.size == this.size
            && other.date == this.date
            && other.title == this.title
            && other.course == this.course
            && other.directory == this.directory
            && other.file == this.file)
    }
}
