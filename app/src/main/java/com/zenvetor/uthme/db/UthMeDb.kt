/*
 * Defines the app's Room database of six entity tables at schema version 14, kept as one shared
 * instance per process, with a chain of hand-written migrations from version 1 upward. Callers get
 * it through the companion's invoke, written as UthMeDb(context), which builds it once through
 * buildDatabase and then hands out DAOs from the abstract accessors that Room implements. Each
 * step from 1 to 14 is registered, so Room can upgrade any stored version by running the steps in
 * order. Many steps drop and recreate a table, so cached rows in that table are discarded rather
 * than converted.
 */
package com.zenvetor.uthme.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenvetor.uthme.vo.DownloadManagerRequest
import com.zenvetor.uthme.vo.ScheduleCourse
import com.zenvetor.uthme.vo.SecretaryRequest
import com.zenvetor.uthme.vo.announcements.Announcement
import com.zenvetor.uthme.vo.food.FoodMenu
import com.zenvetor.uthme.vo.grades.Grade

/**
 * Main Room class which is responsible
 * for creating/migrating/querying database
 */

@Database(entities = [Announcement::class, FoodMenu::class, SecretaryRequest::class, Grade::class,
    ScheduleCourse::class, DownloadManagerRequest::class], version = 14)
/**
 * Room uses Converters to store field types that SQLite columns cannot hold directly.
 */
@TypeConverters(Converters::class)
abstract class UthMeDb : RoomDatabase() {

    /**
     * Room generates these accessors; each returns a DAO that runs its queries against this
     * database instance.
     */
    abstract fun gradeDao(): GradeDao
    abstract fun downloadRequestDao(): DownloadManagerRequestsDao
    abstract fun announcementDao(): AnnouncementDao
    abstract fun foodMenuDao(): FoodMenuDao
    abstract fun secretaryRequestDao(): SecretaryRequestsDao
    abstract fun scheduleCourseDao(): ScheduleCourseDao

    companion object {

        /**
         * Volatile makes a write to instance visible to other threads, so the unlocked first check
         * in invoke does not see a stale null.
         */
        @Volatile
        private var instance: UthMeDb? = null

        /**
         * A NOT NULL column added to an existing table needs a default, so every existing
         * announcement row gets pinned = 0.
         */
        private val MIGRATION_1_2 = object: Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE announcement_table ADD COLUMN pinned INTEGER NOT NULL DEFAULT (0)")
            }
        }

        /**
         * Apart from the user_table change, this step rebuilds both tables empty, so announcements
         * and food menus stored at version 2 are lost.
         */
        private val MIGRATION_2_3 = object: Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite's ALTER TABLE fails if user_table is missing, so this step expects that
                // table to exist at version 2. It is dropped again in the 6 to 7 step.
                database.execSQL("ALTER TABLE user_table ADD COLUMN isEclassConnected INTEGER NOT NULL DEFAULT (0)")

                database.execSQL("DROP TABLE IF EXISTS announcement_table")
                // The column name index is backquoted because it is an SQL keyword; the unique
                // index below rejects a second row with the same title, description and category.
                database.execSQL("CREATE TABLE IF NOT EXISTS `announcement_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `link` TEXT NOT NULL, `category` TEXT NOT NULL, `pubdate` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `unseen` INTEGER NOT NULL, `index` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX `index_announcement_table_title_description_category` ON `announcement_table` (`title`, `description`, `category`)")

                database.execSQL("DROP TABLE IF EXISTS food_menu_table")
                database.execSQL("CREATE TABLE IF NOT EXISTS `food_menu_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `time` TEXT NOT NULL, `type` INTEGER NOT NULL, `dishes` TEXT NOT NULL, `unseen` INTEGER NOT NULL, `index` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX `index_food_menu_table_date_time_type_dishes` ON `food_menu_table` (`date`, `time`, `type`, `dishes`)")
            }
        }

        /**
         * Only adds a table, so existing data is kept; the unique index allows one request per
         * title and date pair.
         */
        private val MIGRATION_3_4 = object: Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `secretary_requests_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `date` INTEGER NOT NULL, `status` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX `index_secretary_requests_table_title_date` ON `secretary_requests_table` (`title`, `date`)")
            }
        }

        /**
         * Grades stored at version 4 are discarded; the new unique index keys rows by name, exam
         * and grade.
         */
        private val MIGRATION_4_5 = object: Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS grade_table")
                database.execSQL("CREATE TABLE IF NOT EXISTS `grade_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `grade` TEXT NOT NULL, `semester` TEXT NOT NULL, `ects` TEXT NOT NULL, `units` TEXT NOT NULL, `exam` TEXT NOT NULL, `unseen` INTEGER NOT NULL, `index` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX `index_grade_table_name_exam_grade` ON `grade_table` (`name`, `exam`, `grade`)")
            }
        }

        /**
         * Keeps the schema but clears data: only pinned announcements survive, and the schedule
         * table is left empty.
         */
        private val MIGRATION_5_6 = object: Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // get rid of unpinned announcements
                database.execSQL("DELETE FROM announcement_table WHERE pinned == 0")
                // get rid of schedule
                database.execSQL("DELETE FROM schedule_course_table")
            }
        }

        /**
         * user_table is not among the entities declared above, so dropping it removes the last
         * trace of it.
         */
        private val MIGRATION_6_7 = object: Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS user_table")
            }
        }

        /**
         * Rebuilding the table also removes the old content-based unique index, and the new one
         * identifies each announcement by uid alone.
         */
        private val MIGRATION_7_8 = object: Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // get rid of announcements
                database.execSQL("DROP TABLE IF EXISTS announcement_table")
                database.execSQL("CREATE TABLE IF NOT EXISTS `announcement_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `link` TEXT NOT NULL, `category` TEXT NOT NULL, `pubdate` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `edit_time` INTEGER NOT NULL, `uid` TEXT NOT NULL, `domain` TEXT NOT NULL, `unseen` INTEGER NOT NULL, `index` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_announcement_table_uid` ON `announcement_table` (`uid`)")
            }
        }

        /**
         * The schedule is recreated with uid, visible and edit_time columns; any stored courses
         * are lost.
         */
        private val MIGRATION_8_9 = object: Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // get rid of schedule
                database.execSQL("DROP TABLE IF EXISTS schedule_course_table")
                database.execSQL("CREATE TABLE IF NOT EXISTS `schedule_course_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `place` TEXT NOT NULL, `teacher` TEXT NOT NULL, `year` INTEGER NOT NULL, `day` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `uid` TEXT NOT NULL, `edit_time` INTEGER NOT NULL, `unseen` INTEGER NOT NULL, `index` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_schedule_course_table_uid` ON `schedule_course_table` (`uid`)")
            }
        }

        /**
         * Grades move from the content-based key to a unique uid, and all stored grades are
         * discarded.
         */
        private val MIGRATION_9_10 = object: Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // get rid of old grades
                database.execSQL("DROP TABLE IF EXISTS grade_table")
                database.execSQL("CREATE TABLE IF NOT EXISTS `grade_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `grade` TEXT NOT NULL, `semester` TEXT NOT NULL, `ects` TEXT NOT NULL, `units` TEXT NOT NULL, `exam` TEXT NOT NULL, `unseen` INTEGER NOT NULL, `uid` TEXT NOT NULL, `edit_time` INTEGER NOT NULL, `index` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_grade_table_uid` ON `grade_table` (`uid`)")
            }
        }

        /**
         * Same pattern as grades: food menus are rebuilt empty and keyed by a unique uid.
         */
        private val MIGRATION_10_11 = object: Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `food_menu_table`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `food_menu_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `time` TEXT NOT NULL, `type` INTEGER NOT NULL, `dishes` TEXT NOT NULL, `uid` TEXT NOT NULL, `unseen` INTEGER NOT NULL, `index` INTEGER NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_food_menu_table_uid` ON `food_menu_table` (`uid`)")
            }
        }

        private val MIGRATION_11_12 = object: Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // id is the primary key without AUTOINCREMENT, so the inserting code supplies it;
                // downloadID is the only nullable column.
                database.execSQL("CREATE TABLE IF NOT EXISTS `download_requests_table` (`id` INTEGER NOT NULL, `downloadID` INTEGER, PRIMARY KEY(`id`))")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_requests_table_id` ON `download_requests_table` (`id`)")
            }
        }

        /**
         * From here the grade table has no id column. uid is the primary key, and the parsed
         * number columns are REAL and nullable for grades that are not numeric.
         */
        private val MIGRATION_12_13 = object: Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // get rid of old grades
                database.execSQL("DROP TABLE IF EXISTS `grade_table`")
                // The unique index on uid repeats the primary key's constraint.
                database.execSQL("CREATE TABLE IF NOT EXISTS `grade_table` (`name` TEXT NOT NULL, `type` TEXT NOT NULL, `grade` TEXT NOT NULL, `semester` TEXT NOT NULL, `ects` TEXT NOT NULL, `units` TEXT NOT NULL, `exam` TEXT NOT NULL, `unseen` INTEGER NOT NULL, `uid` TEXT NOT NULL, `edit_time` INTEGER NOT NULL, `index` INTEGER NOT NULL, `grade_number` REAL, `ects_number` REAL, `units_number` REAL, `taken_exam` INTEGER NOT NULL, `passed` INTEGER NOT NULL, `count_in_stats` INTEGER NOT NULL, `fcm_channel` TEXT NOT NULL, PRIMARY KEY(`uid`))")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_grade_table_uid` ON `grade_table` (`uid`)")
            }
        }

        /**
         * The only schema change is the new count_in_gpa column. The table is still dropped and
         * recreated rather than altered, so every stored grade is cleared again.
         */
        private val MIGRATION_13_14 = object: Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // get rid of old grades
                database.execSQL("DROP TABLE IF EXISTS `grade_table`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `grade_table` (`name` TEXT NOT NULL, `type` TEXT NOT NULL, `grade` TEXT NOT NULL, `semester` TEXT NOT NULL, `ects` TEXT NOT NULL, `units` TEXT NOT NULL, `exam` TEXT NOT NULL, `unseen` INTEGER NOT NULL, `uid` TEXT NOT NULL, `edit_time` INTEGER NOT NULL, `index` INTEGER NOT NULL, `grade_number` REAL, `ects_number` REAL, `units_number` REAL, `taken_exam` INTEGER NOT NULL, `passed` INTEGER NOT NULL, `count_in_stats` INTEGER NOT NULL, `count_in_gpa` INTEGER NOT NULL, `fcm_channel` TEXT NOT NULL, PRIMARY KEY(`uid`))")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_grade_table_uid` ON `grade_table` (`uid`)")
            }
        }

        /**
         * Double-checked locking: for example, if two threads call this while instance is null,
         * both pass the first check. One builds and stores the database inside the lock, and the
         * other then finds it non-null and returns the same object. The context from the first
         * call is the one used; contexts from later calls are ignored.
         */
        operator fun invoke(context: Context) = instance ?:
        synchronized(this) {
            instance ?: buildDatabase(context).also { instance = it }
        }

        /**
         * The builder opens the file uthme.db. Room does not open it at build time, so the
         * registered migrations run on first access, and a failing or mismatched migration
         * surfaces then.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context,
                UthMeDb::class.java, "uthme.db")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
                    MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11,
                    MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14)
                .build()
    }
}
