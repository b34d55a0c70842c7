/*
 * Builds the database through ImDatabaseHelper with the Config's table list when getInstance is
 * first called. The DAO getters read from that single session.
 */
package com.cb.rtm.im.db

import app.AppContextHolder
import com.cb.rtm.im.IMDatabaseInitializer
import com.database.im.ConversationDao
import com.database.im.DaoMaster
import com.database.im.DaoSession
import com.database.im.IMMessageDao
import db.im.ImDatabaseHelper

/**
 * Opens the IM database ("IMDatabase.db") on first use and holds its session.
 */
class IMMessageDbManager private constructor() {
    /**
     * writableDb opens or creates the file on the calling thread, so the first getInstance call
     * does disk work.
     */
    val session: DaoSession =
        DaoMaster(ImDatabaseHelper(AppContextHolder.context, IMDatabaseInitializer.Config()).writableDb).newSession()
    val messageDao: IMMessageDao
        get() = session.imMessageDao
    val conversationDao: ConversationDao
        get() = session.conversationDao

    companion object {
        private val manager by lazy { IMMessageDbManager() }

        @JvmStatic
        fun getInstance() = manager
    }
}
