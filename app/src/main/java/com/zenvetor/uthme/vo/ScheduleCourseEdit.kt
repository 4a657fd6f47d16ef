/*
 * Editable course entry whose equality and hash rest on its name alone.
 */
package com.zenvetor.uthme.vo

data class ScheduleCourseEdit(
    var id: Int,
    var visible: Boolean,
    var name: String,
    var uid: String
) {
    override fun hashCode() = name.hashCode()

    /**
     * Also matches a ScheduleCourse that has the same name.
     */
    override fun equals(other: Any?) = when (other) {
        is ScheduleCourseEdit -> other.name == name
        is ScheduleCourse -> other.name == name
        else -> false
    }
}
