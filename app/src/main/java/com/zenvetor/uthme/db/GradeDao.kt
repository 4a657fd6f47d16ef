package com.zenvetor.uthme.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zenvetor.uthme.vo.grades.Grade
import com.zenvetor.uthme.vo.grades.GradeLess

@Dao
abstract class GradeDao {
    @Query("SELECT * FROM grade_table")
    abstract fun getAllLiveData():LiveData<List<Grade>>

    @Query("SELECT * FROM grade_table WHERE uid = :uid")
    abstract suspend fun selectByUID(uid: String): Grade?

    @Query("SELECT name, grade, exam, type, uid, unseen, semester FROM grade_table ORDER BY semester DESC, `index`")
    abstract fun getLessAllLiveData(): LiveData<List<GradeLess>>

    @Query("SELECT name, grade, exam, type, uid, unseen, semester FROM grade_table WHERE name LIKE :query ORDER BY semester DESC, `index`")
    abstract fun searchTextLessLiveData(query: String): LiveData<List<GradeLess>>

    @Query("SELECT count(*) FROM grade_table WHERE unseen = 1")
    abstract fun getNewCount(): LiveData<Int>


    @Query("DELETE FROM grade_table")
    abstract suspend fun deleteAll()

    /**
     * IGNORE returns -1 for each grade skipped because its key already exists, and updateAll
     * relies on this.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(grades: List<Grade>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(grade: Grade)

    @Update
    abstract suspend fun update(grade: Grade)

    @Query("SELECT uid FROM grade_table WHERE unseen = 1")
    abstract suspend fun getUnseen():List<String>

    @Query("UPDATE grade_table SET unseen = 0 WHERE unseen = 1")
    abstract suspend fun markAllAsRead()

    @Query("UPDATE grade_table SET unseen = 0 WHERE uid = :uid")
    abstract suspend fun markAsRead(uid: String)

    /**
     * Afterwards the table always matches the grades list exactly, and grades missing from it are
     * dropped. Only when firstUpdate is false are unseen flags worked out; otherwise they are
     * stored as passed in.
     */
    @Transaction
    open suspend fun updateAll(grades: List<Grade>, firstUpdate:Boolean) {
        if(!firstUpdate) {
            val newGrades = insertAll(grades)
            // The results follow input order. For example, with A already saved and B new, the
            // call returns [-1, rowId], so only B is marked unseen.
            newGrades.forEachIndexed { index, newGrade ->
                // A row id above -1 means the grade was newly inserted
                if(newGrade > -1 )
                    grades[index].unseen = true
            }
            // Grades that were already stored as unseen keep that flag through the rewrite below.
            val unseenUIDs = getUnseen()
            grades
                .filter { !it.unseen }
                .forEach {
                    it.unseen = unseenUIDs.indexOf(it.uid) != -1
                }
        }
        // The wipe and reinsert store every grade with its computed flag. IGNORE alone would keep
        // old rows unchanged.
        deleteAll()
        insertAll(grades)
    }
}
