/*
 * Builds one message DAO and one conversation DAO for each session from the configs that DaoMaster
 * registered. Each config is cloned before its identity scope is set up, so every session keeps
 * its own entity cache. The DAOs are then registered under their entity classes so that generic
 * session calls reach them.
 */
package com.database.im;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.message.ChatMessage2;
import app.message.Conversation;

/**
 * Session over the IM database, in the form greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final IMMessageDao messageDao;
    private final ConversationDao conversationDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's cache apart from the master's shared config and from other
        // sessions.
        messageDaoConfig = daoConfigMap.get(IMMessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);
        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);
        messageDao = new IMMessageDao(messageDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        registerDao(ChatMessage2.class, messageDao);
        registerDao(Conversation.class, conversationDao);
    }

    /**
     * Emptying both caches makes later loads build fresh entities from the rows instead of
     * returning cached objects.
     */
    public void clear() {
        messageDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
    }

    public IMMessageDao getIMMessageDao() {
        return messageDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }
}
