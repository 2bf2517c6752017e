/*
 * Builds a greenDAO session around one DAO for BookInfoBean. The constructor copies that DAO's
 * config, applies the requested identity scope, creates BookInfoBeanDao and registers it, and
 * clear empties that scope's cache.
 */
package com.dordara.mofish.models.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookInfoBeanDaoConfig;

    private final BookInfoBeanDao bookInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same map; a map without a BookInfoBeanDao entry makes the clone call throw
        // NullPointerException.
        bookInfoBeanDaoConfig = daoConfigMap.get(BookInfoBeanDao.class).clone();
        bookInfoBeanDaoConfig.initIdentityScope(type);

        bookInfoBeanDao = new BookInfoBeanDao(bookInfoBeanDaoConfig, this);

        registerDao(BookInfoBean.class, bookInfoBeanDao);
    }
    
    public void clear() {
        bookInfoBeanDaoConfig.clearIdentityScope();
    }

    public BookInfoBeanDao getBookInfoBeanDao() {
        return bookInfoBeanDao;
    }
}
