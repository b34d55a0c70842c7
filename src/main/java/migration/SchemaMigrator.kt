/*
 * Moves greenDAO tables to a new schema while keeping their rows. migrate copies each existing
 * table to a TEMP twin, then has the listener drop and create all tables. It then copies back the
 * columns that the TEMP copy and the new table share, and drops the copy.
 */
package migration

import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.internal.DaoConfig

/**
 * Upgrades greenDAO tables keeping their rows: each table is copied aside, the schema is dropped
 * and created anew, and the columns that both versions have are copied back.
 */
object SchemaMigrator {
    interface TableListener {
        fun onCreateAllTables(db: Database?, ifNotExists: Boolean)

        fun onDropAllTables(db: Database?, ifExists: Boolean)
    }

    fun migrate(db: Database?, listener: TableListener, vararg daoClasses: Class<out AbstractDao<*, *>>) {
        if (db == null) return
        // Tables of DAOs that are new in this schema are left out, since they have no rows to
        // keep.
        val tables = daoClasses.map { DaoConfig(db, it).tablename }.filter { exists(db, it) }
        for (table in tables) {
            // Removes a TEMP table left over from an earlier run, so that CREATE ... AS can
            // succeed.
            db.execSQL("DROP TABLE IF EXISTS \"${table}_TEMP\"")
            db.execSQL("CREATE TABLE \"${table}_TEMP\" AS SELECT * FROM \"$table\"")
        }
        // The copies are made before this drop, so their rows survive it.
        listener.onDropAllTables(db, true)
        listener.onCreateAllTables(db, false)
        for (table in tables) {
            // A column added in the new schema takes its default, and a removed column is lost
            // with the copy. For example, old columns (A,B) and new columns (A,C) copy only A.
            val common = columns(db, table).intersect(columns(db, "${table}_TEMP").toSet())
                .joinToString(",") { "\"$it\"" }
            // With no shared column nothing is copied and the table starts empty.
            if (common.isNotEmpty()) {
                db.execSQL("INSERT INTO \"$table\" ($common) SELECT $common FROM \"${table}_TEMP\"")
            }
            db.execSQL("DROP TABLE \"${table}_TEMP\"")
        }
    }

    private fun exists(db: Database, table: String): Boolean =
        db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table))
            .use { it.moveToFirst() }

    /**
     * LIMIT 0 returns no rows but still reports the table's column names.
     */
    private fun columns(db: Database, table: String): List<String> =
        db.rawQuery("SELECT * FROM \"$table\" LIMIT 0", null).use { it.columnNames.toList() }
}
