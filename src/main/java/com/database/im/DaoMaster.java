/*
 * Keeps the schema's two tables, IM_MESSAGE and the conversation table, and creates and drops them
 * together. The constructor registers both DAO classes, which puts their configs into
 * daoConfigMap. newSession passes that map to each DaoSession it builds. OpenHelper creates the
 * tables when the database file is first made. On a version change, DevOpenHelper recreates them,
 * and every stored message and conversation is lost.
 */
package com.database.im;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the IM database schema (version 1), in the form greenDAO's generator gives.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes the open helper call onUpgrade on existing databases, which with
     * DevOpenHelper wipes them.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        IMMessageDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        IMMessageDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(IMMessageDao.class);
        registerDaoClass(ConversationDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes each session hand back the same cached entity object for a given
        // key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
