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
    @Query("SELECT * FROM grade")
    abstract fun getAllLiveData():LiveData<List<Grade>>

    @Query("SELECT * FROM grade WHERE uid = :uid")
    abstract suspend fun selectByUID(uid: String): Grade

    @Query("SELECT uid, date, unseen FROM grade ORDER BY date DESC")
    abstract fun getLessAllLiveData(): LiveData<List<GradeLess>>

    @Query("SELECT uid, date, unseen FROM grade WHERE lessonTitleGreek LIKE :query ORDER BY date DESC")
    abstract fun searchTextLessLiveData(query: String): LiveData<List<GradeLess>>

    @Query("SELECT count(*) FROM grade WHERE unseen = 1")
    abstract fun getNewCount(): LiveData<Int>


    @Query("DELETE FROM grade")
    abstract suspend fun deleteAll()

    /**
     * IGNORE returns -1 for each grade skipped because its key already exists, and updateAll
     * relies on this.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(grades: List<Grade>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(grades: Grade)

    @Update
    abstract suspend fun update(grade: Grade)

    @Query("SELECT uid FROM grade WHERE unseen = 1")
    abstract suspend fun getUnseen():List<String>

    @Query("UPDATE grade SET unseen = 0 WHERE unseen = 1")
    abstract suspend fun markAllAsRead()

    @Query("UPDATE grade SET unseen = 0 WHERE uid = :uid")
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
