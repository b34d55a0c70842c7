package com.cb.rtm.im

import com.database.im.ConversationDao
import com.database.im.IMMessageDao
import org.greenrobot.greendao.AbstractDao

/**
 * Settings of the IM database.
 */
object IMDatabaseInitializer {
    class Config {
        /** The tables that are kept across schema upgrades. */
        fun daoClasses(): List<Class<out AbstractDao<*, *>>> =
            listOf(IMMessageDao::class.java, ConversationDao::class.java)
    }
}
