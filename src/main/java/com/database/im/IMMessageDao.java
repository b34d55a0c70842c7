/*
 * Maps chat messages to rows of IM_MESSAGE and back. Properties gives the fifteen columns their
 * ordinals, and bindValues and readEntity both follow that order: a bind index is the ordinal plus
 * one, and a cursor index is offset plus the ordinal. Status passes through StatusConverter in
 * both directions. After an insert, the new row id is written into the entity.
 * MessageUtils.prepare runs on every entity that is read.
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

import app.message.ChatMessage2;
import app.message.StatusConverter;
import com.cb.rtm.im.MessageUtils;
import com.cb.rtm.im.entity.Status;

/**
 * DAO for table "IM_MESSAGE" (entity app.message.ChatMessage2), written in the form greenDAO's
 * generator gives.
 */
public class IMMessageDao extends AbstractDao<ChatMessage2, Long> {

    public static final String TABLENAME = "IM_MESSAGE";

    /**
     * Each ordinal must match the column's place in createTable and its offset in readEntity;
     * changing one alone shifts every later column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message_id = new Property(1, String.class, "message_id", false, "MESSAGE_ID");
        public final static Property Channel_id = new Property(2, String.class, "channel_id", false, "CHANNEL_ID");
        public final static Property Sender_id = new Property(3, String.class, "sender_id", false, "SENDER_ID");
        public final static Property Receiver_id = new Property(4, String.class, "receiver_id", false, "RECEIVER_ID");
        public final static Property Time_stamp = new Property(5, long.class, "time_stamp", false, "TIME_STAMP");
        public final static Property Message_type = new Property(6, int.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property App_id = new Property(7, int.class, "app_id", false, "APP_ID");
        public final static Property Body = new Property(8, String.class, "body", false, "BODY");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property Is_self = new Property(10, boolean.class, "is_self", false, "IS_SELF");
        public final static Property Extra = new Property(11, String.class, "extra", false, "EXTRA");
        public final static Property Strategy_type = new Property(12, String.class, "strategy_type", false, "STRATEGY_TYPE");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
        public final static Property Scene = new Property(14, String.class, "scene", false, "SCENE");
    }

    private final StatusConverter statusConverter = new StatusConverter();

    public IMMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MESSAGE_ID is UNIQUE, so inserting a second row with the same non-null message id fails;
        // several rows may still hold NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MESSAGE_ID\" TEXT UNIQUE ," +
                "\"CHANNEL_ID\" TEXT," +
                "\"SENDER_ID\" TEXT," +
                "\"RECEIVER_ID\" TEXT," +
                "\"TIME_STAMP\" INTEGER NOT NULL ," +
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," +
                "\"APP_ID\" INTEGER NOT NULL ," +
                "\"BODY\" TEXT," +
                "\"STATUS\" INTEGER," +
                "\"IS_SELF\" INTEGER NOT NULL ," +
                "\"EXTRA\" TEXT," +
                "\"STRATEGY_TYPE\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"SCENE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_MESSAGE\"");
    }

    /**
     * A null leaves the slot unbound, and after clearBindings that stores SQL NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage2 entity) {
        // Drops values left from the statement's last use, so skipped null fields go in as NULL
        // rather than stale data.
        stmt.clearBindings();
        // With no id, _id stays unbound and SQLite assigns the next AUTOINCREMENT value.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        bindString(stmt, 2, entity.message_id);
        bindString(stmt, 3, entity.channel_id);
        bindString(stmt, 4, entity.sender_id);
        bindString(stmt, 5, entity.receiver_id);
        stmt.bindLong(6, entity.time_stamp);
        stmt.bindLong(7, entity.message_type);
        stmt.bindLong(8, entity.app_id);
        bindString(stmt, 9, entity.body);
        stmt.bindLong(10, (Integer) statusConverter.convertToDatabaseValue(entity.status));
        // Stored as 1 or 0, matching the nonzero test in readEntity.
        stmt.bindLong(11, entity.is_self ? 1L : 0L);
        bindString(stmt, 12, entity.extra);
        bindString(stmt, 13, entity.strategy_type);
        bindString(stmt, 14, entity.remark);
        bindString(stmt, 15, entity.scene);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage2 entity) {
        // Wraps the raw Android statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset itself; a NULL _id gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatMessage2 readEntity(Cursor cursor, int offset) {
        ChatMessage2 entity = new ChatMessage2();
        readEntity(cursor, entity, offset);
        return entity;
    }

    private static String string(Cursor cursor, int index) {
        // SQL NULL comes back as null, so null strings round-trip.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessage2 entity, int offset) {
        // offset lets this entity's columns start later in the cursor row; each field is read at
        // offset plus its ordinal.
        entity.id = readKey(cursor, offset);
        entity.message_id = string(cursor, offset + 1);
        entity.channel_id = string(cursor, offset + 2);
        entity.sender_id = string(cursor, offset + 3);
        entity.receiver_id = string(cursor, offset + 4);
        entity.time_stamp = cursor.getLong(offset + 5);
        entity.message_type = cursor.getInt(offset + 6);
        entity.app_id = cursor.getInt(offset + 7);
        entity.body = string(cursor, offset + 8);
        // A NULL STATUS gives Status.FAIL instead of null; any other value goes back through the
        // converter.
        entity.status = cursor.isNull(offset + 9) ? Status.FAIL
                : (Status) statusConverter.convertToEntityProperty(cursor.getInt(offset + 9));
        // Any nonzero value reads as true.
        entity.is_self = cursor.getShort(offset + 10) != 0;
        entity.extra = string(cursor, offset + 11);
        entity.strategy_type = string(cursor, offset + 12);
        entity.remark = string(cursor, offset + 13);
        entity.scene = string(cursor, offset + 14);
        // the typed body is no column: a row read anew (its entity no longer cached) gets it from the stored JSON
        MessageUtils.INSTANCE.prepare(entity);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessage2 entity, long rowId) {
        // Writing the row id back keys the entity, so later updates and deletes reach this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ChatMessage2 entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(ChatMessage2 entity) {
        // An entity with no id counts as not yet inserted.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update() rewrite existing rows.
        return true;
    }
}
