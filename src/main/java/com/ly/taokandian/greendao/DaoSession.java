/*
 * Builds one DAO per entity over a shared database. Each DAO gets its own copy of the master's
 * configuration and an identity scope of the requested type. The constructor clones each config,
 * initializes its scope, creates the DAO, and registers it under its entity class so the base
 * session can route generic calls by entity type. clear empties every identity cache. The getters
 * hand out the same DAO instances for the whole life of the session.
 */
package com.ly.taokandian.greendao;

import com.ly.taokandian.model.BannerEntity;
import com.ly.taokandian.model.CategoryEntity;
import com.ly.taokandian.model.SwitchInfoEntity;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.model.init.TabConfigure;
import com.ly.taokandian.model.initsetting.SourceAccessEntity;
import com.ly.taokandian.model.initsetting.SourceSettingEntity;
import com.ly.taokandian.model.taskcenter.VajraEntity;
import com.ly.taokandian.model.user.UserEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each one holds this session's identity cache for
     * its entity.
     */
    private final DaoConfig bannerEntityDaoConfig;
    private final DaoConfig categoryEntityDaoConfig;
    private final DaoConfig switchInfoEntityDaoConfig;
    private final DaoConfig videoEntityDaoConfig;
    private final DaoConfig tabConfigureDaoConfig;
    private final DaoConfig sourceAccessEntityDaoConfig;
    private final DaoConfig sourceSettingEntityDaoConfig;
    private final DaoConfig vajraEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters.
     */
    private final BannerEntityDao bannerEntityDao;
    private final CategoryEntityDao categoryEntityDao;
    private final SwitchInfoEntityDao switchInfoEntityDao;
    private final VideoEntityDao videoEntityDao;
    private final TabConfigureDao tabConfigureDao;
    private final SourceAccessEntityDao sourceAccessEntityDao;
    private final SourceSettingEntityDao sourceSettingEntityDao;
    private final VajraEntityDao vajraEntityDao;
    private final UserEntityDao userEntityDao;

    /**
     * daoConfigMap must hold an entry for each of the nine DAO classes. If one is missing, get
     * returns null and the clone call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same master. initIdentityScope then sets the cache to the requested type.
        bannerEntityDaoConfig = daoConfigMap.get(BannerEntityDao.class).clone();
        bannerEntityDaoConfig.initIdentityScope(type);

        categoryEntityDaoConfig = daoConfigMap.get(CategoryEntityDao.class).clone();
        categoryEntityDaoConfig.initIdentityScope(type);

        switchInfoEntityDaoConfig = daoConfigMap.get(SwitchInfoEntityDao.class).clone();
        switchInfoEntityDaoConfig.initIdentityScope(type);

        videoEntityDaoConfig = daoConfigMap.get(VideoEntityDao.class).clone();
        videoEntityDaoConfig.initIdentityScope(type);

        tabConfigureDaoConfig = daoConfigMap.get(TabConfigureDao.class).clone();
        tabConfigureDaoConfig.initIdentityScope(type);

        sourceAccessEntityDaoConfig = daoConfigMap.get(SourceAccessEntityDao.class).clone();
        sourceAccessEntityDaoConfig.initIdentityScope(type);

        sourceSettingEntityDaoConfig = daoConfigMap.get(SourceSettingEntityDao.class).clone();
        sourceSettingEntityDaoConfig.initIdentityScope(type);

        vajraEntityDaoConfig = daoConfigMap.get(VajraEntityDao.class).clone();
        vajraEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are ready, and each one receives this session.
        bannerEntityDao = new BannerEntityDao(bannerEntityDaoConfig, this);
        categoryEntityDao = new CategoryEntityDao(categoryEntityDaoConfig, this);
        switchInfoEntityDao = new SwitchInfoEntityDao(switchInfoEntityDaoConfig, this);
        videoEntityDao = new VideoEntityDao(videoEntityDaoConfig, this);
        tabConfigureDao = new TabConfigureDao(tabConfigureDaoConfig, this);
        sourceAccessEntityDao = new SourceAccessEntityDao(sourceAccessEntityDaoConfig, this);
        sourceSettingEntityDao = new SourceSettingEntityDao(sourceSettingEntityDaoConfig, this);
        vajraEntityDao = new VajraEntityDao(vajraEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic insert,
        // load and delete calls reach the right DAO.
        registerDao(BannerEntity.class, bannerEntityDao);
        registerDao(CategoryEntity.class, categoryEntityDao);
        registerDao(SwitchInfoEntity.class, switchInfoEntityDao);
        registerDao(VideoEntity.class, videoEntityDao);
        registerDao(TabConfigure.class, tabConfigureDao);
        registerDao(SourceAccessEntity.class, sourceAccessEntityDao);
        registerDao(SourceSettingEntity.class, sourceSettingEntityDao);
        registerDao(VajraEntity.class, vajraEntityDao);
        registerDao(UserEntity.class, userEntityDao);
    }
    
    /**
     * Drops cached entities from every identity scope, so later loads build fresh objects from the
     * database. The rows themselves are untouched.
     */
    public void clear() {
        bannerEntityDaoConfig.clearIdentityScope();
        categoryEntityDaoConfig.clearIdentityScope();
        switchInfoEntityDaoConfig.clearIdentityScope();
        videoEntityDaoConfig.clearIdentityScope();
        tabConfigureDaoConfig.clearIdentityScope();
        sourceAccessEntityDaoConfig.clearIdentityScope();
        sourceSettingEntityDaoConfig.clearIdentityScope();
        vajraEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, the same instance on every call.
     */
    public BannerEntityDao getBannerEntityDao() {
        return bannerEntityDao;
    }

    public CategoryEntityDao getCategoryEntityDao() {
        return categoryEntityDao;
    }

    public SwitchInfoEntityDao getSwitchInfoEntityDao() {
        return switchInfoEntityDao;
    }

    public VideoEntityDao getVideoEntityDao() {
        return videoEntityDao;
    }

    public TabConfigureDao getTabConfigureDao() {
        return tabConfigureDao;
    }

    public SourceAccessEntityDao getSourceAccessEntityDao() {
        return sourceAccessEntityDao;
    }

    public SourceSettingEntityDao getSourceSettingEntityDao() {
        return sourceSettingEntityDao;
    }

    public VajraEntityDao getVajraEntityDao() {
        return vajraEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

}
