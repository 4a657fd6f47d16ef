/*
 * A reduced grade row with display fields only. It equals any Grade or GradeLess with the same uid
 * and unseen flag, and it hashes by uid to match Grade.
 */
package com.zenvetor.uthme.vo.grades

data class GradeLess(
    val name: String,

    val grade: String,

    val exam: String,

    val type: String,

    val uid: String,

    var unseen: Boolean,

    val semester: String
){
    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other is Grade)
            return (other.uid == this.uid) && (other.unseen == this.unseen)
        else if(other is GradeLess)
            return (other.uid == this.uid) && (other.unseen == this.unseen)

        return false
    }
}
