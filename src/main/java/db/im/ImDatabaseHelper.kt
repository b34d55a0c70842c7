/*
 * Opens the IM database file. On a schema version change, it hands migration to SchemaMigrator
 * together with the DAO classes from the config. It also supplies a callback that creates and
 * drops all tables through DaoMaster.
 */
package db.im

import android.content.Context
import com.cb.rtm.im.IMDatabaseInitializer
import com.database.im.DaoMaster
import migration.SchemaMigrator
import org.greenrobot.greendao.database.Database

class ImDatabaseHelper(
    context: Context?,
    config: IMDatabaseInitializer.Config
) : DaoMaster.DevOpenHelper(context, "IMDatabase.db") {
    @JvmField
    val config: IMDatabaseInitializer.Config = config

    override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
        // The config's DAO class list is spread as a vararg array, so only those tables are
        // migrated.
        SchemaMigrator.migrate(
            db, SchemaCallback(),
            *config.daoClasses().toTypedArray()
        )
    }

    class SchemaCallback : SchemaMigrator.TableListener {
        override fun onCreateAllTables(db: Database?, ifNotExists: Boolean) {
            DaoMaster.createAllTables(db, false)
        }

        override fun onDropAllTables(db: Database?, ifExists: Boolean) {
            DaoMaster.dropAllTables(db, true)
        }
    }
}
