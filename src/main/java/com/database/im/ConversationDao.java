/*
 * Maps app.message.Conversation objects to and from rows of the CONVERSATION table for greenDAO's
 * AbstractDao, which calls these overrides during inserts, updates and loads. Properties fixes
 * each field's column position, and createTable and dropTable issue the schema statements.
 * bindValues writes an entity into a statement in column order and readEntity reads it back from a
 * cursor at an offset, so both must stay in step with the column list.
 */
package com.database.im;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.message.Conversation;

/**
 * DAO for table "CONVERSATION" (entity app.message.Conversation), written in the form greenDAO's
 * generator gives.
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "CONVERSATION";

    /**
     * Each Property's first number is its column position, read back at cursor offset plus that
     * number; the true flag marks Id as the primary key stored in _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored with a UNIQUE constraint: inserting a second row with an existing channelId
         * fails, though SQLite allows many rows whose channelId is NULL.
         */
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property PeerId = new Property(2, String.class, "peerId", false, "PEER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Extra = new Property(8, String.class, "extra", false, "EXTRA");
        public final static Property Draft = new Property(9, String.class, "draft", false, "DRAFT");
        public final static Property Active = new Property(10, boolean.class, "active", false, "ACTIVE");
        /**
         * Typed String, so the unread count is kept as TEXT, not as a number.
         */
        public final static Property UnreadCount = new Property(11, String.class, "unreadCount", false, "UNREAD_COUNT");
    }

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS so repeated creation does nothing; without it, a second call
     * fails because the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns backed by Java primitives (type, status, timestamp, active) are NOT NULL;
        // active is stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CHANNEL_ID\" TEXT UNIQUE ," +
                "\"PEER_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"STATUS\" INTEGER NOT NULL ," +
                "\"TIMESTAMP\" INTEGER NOT NULL ," +
                "\"EXTRA\" TEXT," +
                "\"DRAFT\" TEXT," +
                "\"ACTIVE\" INTEGER NOT NULL ," +
                "\"UNREAD_COUNT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"");
    }

    /**
     * A null value is left unbound, which SQLite stores as NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Clearing first matters because null fields are skipped below; on a reused statement they
        // would otherwise keep the last bound value.
        stmt.clearBindings();
        // Statement indexes start at 1 while Property numbers start at 0, so channelId (Property
        // 1) binds at index 2. A null id is left NULL so that AUTOINCREMENT assigns one.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        bindString(stmt, 2, entity.channelId);
        bindString(stmt, 3, entity.peerId);
        bindString(stmt, 4, entity.name);
        bindString(stmt, 5, entity.userId);
        stmt.bindLong(6, entity.type);
        stmt.bindLong(7, entity.status);
        stmt.bindLong(8, entity.timestamp);
        bindString(stmt, 9, entity.extra);
        bindString(stmt, 10, entity.draft);
        // Booleans go in as 1 or 0, which readEntity's getShort(...) != 0 reads back.
        stmt.bindLong(11, entity.active ? 1L : 0L);
        bindString(stmt, 12, entity.unreadCount);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        Conversation entity = new Conversation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    private static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Each column is read at offset plus its Property number; with offset 0, for example, the
        // name comes from column 3.
        entity.id = readKey(cursor, offset);
        entity.channelId = string(cursor, offset + 1);
        entity.peerId = string(cursor, offset + 2);
        entity.name = string(cursor, offset + 3);
        entity.userId = string(cursor, offset + 4);
        entity.type = cursor.getInt(offset + 5);
        entity.status = cursor.getInt(offset + 6);
        entity.timestamp = cursor.getLong(offset + 7);
        entity.extra = string(cursor, offset + 8);
        entity.draft = string(cursor, offset + 9);
        entity.active = cursor.getShort(offset + 10) != 0;
        entity.unreadCount = string(cursor, offset + 11);
    }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // After an insert, the new SQLite row id becomes the entity's id; it equals _id because an
        // INTEGER PRIMARY KEY aliases the row id.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Conversation entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
