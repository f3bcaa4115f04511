/*
 * Maps SwitchInfoEntity objects to rows of the SWITCH_INFO_ENTITY SQLite table for the greenDAO
 * AbstractDao base class, which calls the overrides here when it inserts, updates, loads or
 * refreshes entities. Each row holds a nullable Long key in _id followed by 41 boolean flags
 * stored as 0/1 integers. Writes go through bindValues, which fills statement parameters in column
 * order. Reads go through readKey and the two readEntity methods, which pull the same columns back
 * from a cursor starting at a given offset. Properties ordinals, the CREATE TABLE column list,
 * bind indices (ordinal plus one) and cursor positions (offset plus ordinal) must all agree, so
 * any column added or moved has to change every one of them together.
 */
package com.ly.taokandian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ly.taokandian.model.SwitchInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SWITCH_INFO_ENTITY".
 */
public class SwitchInfoEntityDao extends AbstractDao<SwitchInfoEntity, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable; changing
     * only one of them would point queries and schema statements at different tables.
     */
    public static final String TABLENAME = "SWITCH_INFO_ENTITY";

    /**
     * Properties of entity SwitchInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * ordinal 0 is both the cursor position relative to the offset and one less than the
         * statement bind index. This is the only property marked as primary key, and its column
         * keeps the lowercase name "_id" while every other column is upper case.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Each flag property is declared as primitive boolean and stored in an INTEGER column; its
         * ordinal gives the cursor position in readEntity, and the ordinal plus one gives its bind
         * index in bindValues, so TOP_DATA is cursor offset+1 and bind parameter 2.
         */
        public final static Property Top_data = new Property(1, boolean.class, "top_data", false, "TOP_DATA");
        public final static Property Video = new Property(2, boolean.class, "video", false, "VIDEO");
        public final static Property Short_video = new Property(3, boolean.class, "short_video", false, "SHORT_VIDEO");
        public final static Property Small_video = new Property(4, boolean.class, "small_video", false, "SMALL_VIDEO");
        public final static Property Period = new Property(5, boolean.class, "period", false, "PERIOD");
        public final static Property Task = new Property(6, boolean.class, "task", false, "TASK");
        public final static Property Coin_balance = new Property(7, boolean.class, "coin_balance", false, "COIN_BALANCE");
        public final static Property Friend = new Property(8, boolean.class, "friend", false, "FRIEND");
        public final static Property Cash = new Property(9, boolean.class, "cash", false, "CASH");
        public final static Property Sign = new Property(10, boolean.class, "sign", false, "SIGN");
        public final static Property Invite = new Property(11, boolean.class, "invite", false, "INVITE");
        public final static Property Input_invite_code = new Property(12, boolean.class, "input_invite_code", false, "INPUT_INVITE_CODE");
        public final static Property Binding_mobile = new Property(13, boolean.class, "binding_mobile", false, "BINDING_MOBILE");
        public final static Property First_invite = new Property(14, boolean.class, "first_invite", false, "FIRST_INVITE");
        public final static Property First_share_video = new Property(15, boolean.class, "first_share_video", false, "FIRST_SHARE_VIDEO");
        public final static Property Newer_watch_short_video = new Property(16, boolean.class, "newer_watch_short_video", false, "NEWER_WATCH_SHORT_VIDEO");
        public final static Property Newer_watch_small_video = new Property(17, boolean.class, "newer_watch_small_video", false, "NEWER_WATCH_SMALL_VIDEO");
        public final static Property Day_invite = new Property(18, boolean.class, "day_invite", false, "DAY_INVITE");
        public final static Property Day_share = new Property(19, boolean.class, "day_share", false, "DAY_SHARE");
        public final static Property Day_watch_short_video = new Property(20, boolean.class, "day_watch_short_video", false, "DAY_WATCH_SHORT_VIDEO");
        public final static Property Day_watch_small_video = new Property(21, boolean.class, "day_watch_small_video", false, "DAY_WATCH_SMALL_VIDEO");
        public final static Property Cash_guide = new Property(22, boolean.class, "cash_guide", false, "CASH_GUIDE");
        public final static Property Task_banner = new Property(23, boolean.class, "task_banner", false, "TASK_BANNER");
        public final static Property Sdk_taoqu = new Property(24, boolean.class, "sdk_taoqu", false, "SDK_TAOQU");
        public final static Property Automatic_reward = new Property(25, boolean.class, "automatic_reward", false, "AUTOMATIC_REWARD");
        public final static Property Scratch_card_tab = new Property(26, boolean.class, "scratch_card_tab", false, "SCRATCH_CARD_TAB");
        public final static Property Cpl_game_tab = new Property(27, boolean.class, "cpl_game_tab", false, "CPL_GAME_TAB");
        public final static Property Scratch_card_task = new Property(28, boolean.class, "scratch_card_task", false, "SCRATCH_CARD_TASK");
        public final static Property Vajra_district = new Property(29, boolean.class, "vajra_district", false, "VAJRA_DISTRICT");
        public final static Property New_user_welfare_task = new Property(30, boolean.class, "new_user_welfare_task", false, "NEW_USER_WELFARE_TASK");
        public final static Property New_user_cash_withdrawal_task = new Property(31, boolean.class, "new_user_cash_withdrawal_task", false, "NEW_USER_CASH_WITHDRAWAL_TASK");
        public final static Property Watch_the_news_task = new Property(32, boolean.class, "watch_the_news_task", false, "WATCH_THE_NEWS_TASK");
        public final static Property Watch_videos_task = new Property(33, boolean.class, "watch_videos_task", false, "WATCH_VIDEOS_TASK");
        public final static Property Download_application_task = new Property(34, boolean.class, "download_application_task", false, "DOWNLOAD_APPLICATION_TASK");
        public final static Property Cpl_cash_withdrawal_task = new Property(35, boolean.class, "cpl_cash_withdrawal_task", false, "CPL_CASH_WITHDRAWAL_TASK");
        public final static Property My_tab = new Property(36, boolean.class, "my_tab", false, "MY_TAB");
        public final static Property Videos_tab = new Property(37, boolean.class, "videos_tab", false, "VIDEOS_TAB");
        public final static Property Sign_in_guide = new Property(38, boolean.class, "sign_in_guide", false, "SIGN_IN_GUIDE");
        public final static Property New_user_guid = new Property(39, boolean.class, "new_user_guid", false, "NEW_USER_GUID");
        public final static Property Cpl_game_guid = new Property(40, boolean.class, "cpl_game_guid", false, "CPL_GAME_GUID");
        /**
         * Ordinal 41 is the last of 42 columns, so readEntity reads up to offset+41 and bindValues
         * binds up to parameter 42.
         */
        public final static Property Wallet_tab = new Property(41, boolean.class, "wallet_tab", false, "WALLET_TAB");
    }


    /**
     * Builds the DAO from a config alone, without a session; all table and column metadata comes
     * through the DaoConfig.
     */
    public SwitchInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-aware form hands the DaoSession to the base class along with the config.
     */
    public SwitchInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the optional guard differs between the two cases. With ifNotExists true, the
        // statement starts "CREATE TABLE IF NOT EXISTS \"SWITCH_INFO_ENTITY\" (", so running it
        // against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY without NOT NULL, which in SQLite makes it an alias
        // of the rowid, so an insert that leaves it NULL gets a fresh row id assigned. Every flag
        // column is NOT NULL with no default, so each insert must bind all 41 flags, which
        // bindValues does.
        db.execSQL("CREATE TABLE " + constraint + "\"SWITCH_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"TOP_DATA\" INTEGER NOT NULL ," + // 1: top_data
                "\"VIDEO\" INTEGER NOT NULL ," + // 2: video
                "\"SHORT_VIDEO\" INTEGER NOT NULL ," + // 3: short_video
                "\"SMALL_VIDEO\" INTEGER NOT NULL ," + // 4: small_video
                "\"PERIOD\" INTEGER NOT NULL ," + // 5: period
                "\"TASK\" INTEGER NOT NULL ," + // 6: task
                "\"COIN_BALANCE\" INTEGER NOT NULL ," + // 7: coin_balance
                "\"FRIEND\" INTEGER NOT NULL ," + // 8: friend
                "\"CASH\" INTEGER NOT NULL ," + // 9: cash
                "\"SIGN\" INTEGER NOT NULL ," + // 10: sign
                "\"INVITE\" INTEGER NOT NULL ," + // 11: invite
                "\"INPUT_INVITE_CODE\" INTEGER NOT NULL ," + // 12: input_invite_code
                "\"BINDING_MOBILE\" INTEGER NOT NULL ," + // 13: binding_mobile
                "\"FIRST_INVITE\" INTEGER NOT NULL ," + // 14: first_invite
                "\"FIRST_SHARE_VIDEO\" INTEGER NOT NULL ," + // 15: first_share_video
                "\"NEWER_WATCH_SHORT_VIDEO\" INTEGER NOT NULL ," + // 16: newer_watch_short_video
                "\"NEWER_WATCH_SMALL_VIDEO\" INTEGER NOT NULL ," + // 17: newer_watch_small_video
                "\"DAY_INVITE\" INTEGER NOT NULL ," + // 18: day_invite
                "\"DAY_SHARE\" INTEGER NOT NULL ," + // 19: day_share
                "\"DAY_WATCH_SHORT_VIDEO\" INTEGER NOT NULL ," + // 20: day_watch_short_video
                "\"DAY_WATCH_SMALL_VIDEO\" INTEGER NOT NULL ," + // 21: day_watch_small_video
                "\"CASH_GUIDE\" INTEGER NOT NULL ," + // 22: cash_guide
                "\"TASK_BANNER\" INTEGER NOT NULL ," + // 23: task_banner
                "\"SDK_TAOQU\" INTEGER NOT NULL ," + // 24: sdk_taoqu
                "\"AUTOMATIC_REWARD\" INTEGER NOT NULL ," + // 25: automatic_reward
                "\"SCRATCH_CARD_TAB\" INTEGER NOT NULL ," + // 26: scratch_card_tab
                "\"CPL_GAME_TAB\" INTEGER NOT NULL ," + // 27: cpl_game_tab
                "\"SCRATCH_CARD_TASK\" INTEGER NOT NULL ," + // 28: scratch_card_task
                "\"VAJRA_DISTRICT\" INTEGER NOT NULL ," + // 29: vajra_district
                "\"NEW_USER_WELFARE_TASK\" INTEGER NOT NULL ," + // 30: new_user_welfare_task
                "\"NEW_USER_CASH_WITHDRAWAL_TASK\" INTEGER NOT NULL ," + // 31: new_user_cash_withdrawal_task
                "\"WATCH_THE_NEWS_TASK\" INTEGER NOT NULL ," + // 32: watch_the_news_task
                "\"WATCH_VIDEOS_TASK\" INTEGER NOT NULL ," + // 33: watch_videos_task
                "\"DOWNLOAD_APPLICATION_TASK\" INTEGER NOT NULL ," + // 34: download_application_task
                "\"CPL_CASH_WITHDRAWAL_TASK\" INTEGER NOT NULL ," + // 35: cpl_cash_withdrawal_task
                "\"MY_TAB\" INTEGER NOT NULL ," + // 36: my_tab
                "\"VIDEOS_TAB\" INTEGER NOT NULL ," + // 37: videos_tab
                "\"SIGN_IN_GUIDE\" INTEGER NOT NULL ," + // 38: sign_in_guide
                "\"NEW_USER_GUID\" INTEGER NOT NULL ," + // 39: new_user_guid
                "\"CPL_GAME_GUID\" INTEGER NOT NULL ," + // 40: cpl_game_guid
                "\"WALLET_TAB\" INTEGER NOT NULL );"); // 41: wallet_tab
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is just "DROP TABLE \"SWITCH_INFO_ENTITY\"", and
        // SQLite reports an error if the table is absent; passing true adds "IF EXISTS " so a
        // missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SWITCH_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement for greenDAO's Database abstraction; the SQLiteStatement
     * overload below must bind exactly the same values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SwitchInfoEntity entity) {
        // Clearing first matters because statements are reused: when _id is null, nothing is bound
        // at index 1, and without the clear a key left over from the previous entity would be
        // written instead of NULL.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 unbound, which SQLite treats as NULL, so the database
        // assigns the row id that updateKeyAfterInsert later stores back on the entity.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Bind indices start at 1 and the key occupies index 1, so each flag goes to its ordinal
        // plus one; true is written as 1 and false as 0, e.g. getTop_data() returning true binds 1
        // at parameter 2.
        stmt.bindLong(2, entity.getTop_data() ? 1L: 0L);
        stmt.bindLong(3, entity.getVideo() ? 1L: 0L);
        stmt.bindLong(4, entity.getShort_video() ? 1L: 0L);
        stmt.bindLong(5, entity.getSmall_video() ? 1L: 0L);
        stmt.bindLong(6, entity.getPeriod() ? 1L: 0L);
        stmt.bindLong(7, entity.getTask() ? 1L: 0L);
        stmt.bindLong(8, entity.getCoin_balance() ? 1L: 0L);
        stmt.bindLong(9, entity.getFriend() ? 1L: 0L);
        stmt.bindLong(10, entity.getCash() ? 1L: 0L);
        stmt.bindLong(11, entity.getSign() ? 1L: 0L);
        stmt.bindLong(12, entity.getInvite() ? 1L: 0L);
        stmt.bindLong(13, entity.getInput_invite_code() ? 1L: 0L);
        stmt.bindLong(14, entity.getBinding_mobile() ? 1L: 0L);
        stmt.bindLong(15, entity.getFirst_invite() ? 1L: 0L);
        stmt.bindLong(16, entity.getFirst_share_video() ? 1L: 0L);
        stmt.bindLong(17, entity.getNewer_watch_short_video() ? 1L: 0L);
        stmt.bindLong(18, entity.getNewer_watch_small_video() ? 1L: 0L);
        stmt.bindLong(19, entity.getDay_invite() ? 1L: 0L);
        stmt.bindLong(20, entity.getDay_share() ? 1L: 0L);
        stmt.bindLong(21, entity.getDay_watch_short_video() ? 1L: 0L);
        stmt.bindLong(22, entity.getDay_watch_small_video() ? 1L: 0L);
        stmt.bindLong(23, entity.getCash_guide() ? 1L: 0L);
        stmt.bindLong(24, entity.getTask_banner() ? 1L: 0L);
        stmt.bindLong(25, entity.getSdk_taoqu() ? 1L: 0L);
        stmt.bindLong(26, entity.getAutomatic_reward() ? 1L: 0L);
        stmt.bindLong(27, entity.getScratch_card_tab() ? 1L: 0L);
        stmt.bindLong(28, entity.getCpl_game_tab() ? 1L: 0L);
        stmt.bindLong(29, entity.getScratch_card_task() ? 1L: 0L);
        stmt.bindLong(30, entity.getVajra_district() ? 1L: 0L);
        stmt.bindLong(31, entity.getNew_user_welfare_task() ? 1L: 0L);
        stmt.bindLong(32, entity.getNew_user_cash_withdrawal_task() ? 1L: 0L);
        stmt.bindLong(33, entity.getWatch_the_news_task() ? 1L: 0L);
        stmt.bindLong(34, entity.getWatch_videos_task() ? 1L: 0L);
        stmt.bindLong(35, entity.getDownload_application_task() ? 1L: 0L);
        stmt.bindLong(36, entity.getCpl_cash_withdrawal_task() ? 1L: 0L);
        stmt.bindLong(37, entity.getMy_tab() ? 1L: 0L);
        stmt.bindLong(38, entity.getVideos_tab() ? 1L: 0L);
        stmt.bindLong(39, entity.getSign_in_guide() ? 1L: 0L);
        stmt.bindLong(40, entity.getNew_user_guid() ? 1L: 0L);
        stmt.bindLong(41, entity.getCpl_game_guid() ? 1L: 0L);
        stmt.bindLong(42, entity.getWallet_tab() ? 1L: 0L);
    }

    /**
     * Same column mapping as the Database overload above, but for Android's own SQLiteStatement;
     * the two bodies have to be edited in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SwitchInfoEntity entity) {
        // As in the other overload, clearing prevents an earlier entity's key from staying bound
        // when this entity's _id is null.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getTop_data() ? 1L: 0L);
        stmt.bindLong(3, entity.getVideo() ? 1L: 0L);
        stmt.bindLong(4, entity.getShort_video() ? 1L: 0L);
        stmt.bindLong(5, entity.getSmall_video() ? 1L: 0L);
        stmt.bindLong(6, entity.getPeriod() ? 1L: 0L);
        stmt.bindLong(7, entity.getTask() ? 1L: 0L);
        stmt.bindLong(8, entity.getCoin_balance() ? 1L: 0L);
        stmt.bindLong(9, entity.getFriend() ? 1L: 0L);
        stmt.bindLong(10, entity.getCash() ? 1L: 0L);
        stmt.bindLong(11, entity.getSign() ? 1L: 0L);
        stmt.bindLong(12, entity.getInvite() ? 1L: 0L);
        stmt.bindLong(13, entity.getInput_invite_code() ? 1L: 0L);
        stmt.bindLong(14, entity.getBinding_mobile() ? 1L: 0L);
        stmt.bindLong(15, entity.getFirst_invite() ? 1L: 0L);
        stmt.bindLong(16, entity.getFirst_share_video() ? 1L: 0L);
        stmt.bindLong(17, entity.getNewer_watch_short_video() ? 1L: 0L);
        stmt.bindLong(18, entity.getNewer_watch_small_video() ? 1L: 0L);
        stmt.bindLong(19, entity.getDay_invite() ? 1L: 0L);
        stmt.bindLong(20, entity.getDay_share() ? 1L: 0L);
        stmt.bindLong(21, entity.getDay_watch_short_video() ? 1L: 0L);
        stmt.bindLong(22, entity.getDay_watch_small_video() ? 1L: 0L);
        stmt.bindLong(23, entity.getCash_guide() ? 1L: 0L);
        stmt.bindLong(24, entity.getTask_banner() ? 1L: 0L);
        stmt.bindLong(25, entity.getSdk_taoqu() ? 1L: 0L);
        stmt.bindLong(26, entity.getAutomatic_reward() ? 1L: 0L);
        stmt.bindLong(27, entity.getScratch_card_tab() ? 1L: 0L);
        stmt.bindLong(28, entity.getCpl_game_tab() ? 1L: 0L);
        stmt.bindLong(29, entity.getScratch_card_task() ? 1L: 0L);
        stmt.bindLong(30, entity.getVajra_district() ? 1L: 0L);
        stmt.bindLong(31, entity.getNew_user_welfare_task() ? 1L: 0L);
        stmt.bindLong(32, entity.getNew_user_cash_withdrawal_task() ? 1L: 0L);
        stmt.bindLong(33, entity.getWatch_the_news_task() ? 1L: 0L);
        stmt.bindLong(34, entity.getWatch_videos_task() ? 1L: 0L);
        stmt.bindLong(35, entity.getDownload_application_task() ? 1L: 0L);
        stmt.bindLong(36, entity.getCpl_cash_withdrawal_task() ? 1L: 0L);
        stmt.bindLong(37, entity.getMy_tab() ? 1L: 0L);
        stmt.bindLong(38, entity.getVideos_tab() ? 1L: 0L);
        stmt.bindLong(39, entity.getSign_in_guide() ? 1L: 0L);
        stmt.bindLong(40, entity.getNew_user_guid() ? 1L: 0L);
        stmt.bindLong(41, entity.getCpl_game_guid() ? 1L: 0L);
        stmt.bindLong(42, entity.getWallet_tab() ? 1L: 0L);
    }

    /**
     * Reads only the key column at the given offset, so the base class can identify a row without
     * building the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Maps a SQL NULL to a null Long rather than letting getLong return 0, which would look
        // like a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SwitchInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor columns offset through offset+41. The constructor
        // arguments must follow column order exactly, because every flag has the same boolean type
        // and a swap would compile without complaint. Each flag is true when the stored value is
        // non-zero, so stored 1 reads back as true, 0 as false, and any other non-zero integer
        // also as true.
        SwitchInfoEntity entity = new SwitchInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getShort(offset + 1) != 0, // top_data
            cursor.getShort(offset + 2) != 0, // video
            cursor.getShort(offset + 3) != 0, // short_video
            cursor.getShort(offset + 4) != 0, // small_video
            cursor.getShort(offset + 5) != 0, // period
            cursor.getShort(offset + 6) != 0, // task
            cursor.getShort(offset + 7) != 0, // coin_balance
            cursor.getShort(offset + 8) != 0, // friend
            cursor.getShort(offset + 9) != 0, // cash
            cursor.getShort(offset + 10) != 0, // sign
            cursor.getShort(offset + 11) != 0, // invite
            cursor.getShort(offset + 12) != 0, // input_invite_code
            cursor.getShort(offset + 13) != 0, // binding_mobile
            cursor.getShort(offset + 14) != 0, // first_invite
            cursor.getShort(offset + 15) != 0, // first_share_video
            cursor.getShort(offset + 16) != 0, // newer_watch_short_video
            cursor.getShort(offset + 17) != 0, // newer_watch_small_video
            cursor.getShort(offset + 18) != 0, // day_invite
            cursor.getShort(offset + 19) != 0, // day_share
            cursor.getShort(offset + 20) != 0, // day_watch_short_video
            cursor.getShort(offset + 21) != 0, // day_watch_small_video
            cursor.getShort(offset + 22) != 0, // cash_guide
            cursor.getShort(offset + 23) != 0, // task_banner
            cursor.getShort(offset + 24) != 0, // sdk_taoqu
            cursor.getShort(offset + 25) != 0, // automatic_reward
            cursor.getShort(offset + 26) != 0, // scratch_card_tab
            cursor.getShort(offset + 27) != 0, // cpl_game_tab
            cursor.getShort(offset + 28) != 0, // scratch_card_task
            cursor.getShort(offset + 29) != 0, // vajra_district
            cursor.getShort(offset + 30) != 0, // new_user_welfare_task
            cursor.getShort(offset + 31) != 0, // new_user_cash_withdrawal_task
            cursor.getShort(offset + 32) != 0, // watch_the_news_task
            cursor.getShort(offset + 33) != 0, // watch_videos_task
            cursor.getShort(offset + 34) != 0, // download_application_task
            cursor.getShort(offset + 35) != 0, // cpl_cash_withdrawal_task
            cursor.getShort(offset + 36) != 0, // my_tab
            cursor.getShort(offset + 37) != 0, // videos_tab
            cursor.getShort(offset + 38) != 0, // sign_in_guide
            cursor.getShort(offset + 39) != 0, // new_user_guid
            cursor.getShort(offset + 40) != 0, // cpl_game_guid
            cursor.getShort(offset + 41) != 0 // wallet_tab
        );
        // A fresh instance is returned on every call; the overload below fills an existing one
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SwitchInfoEntity entity, int offset) {
        // The key is reset here too, so an entity refreshed from a row becomes null-keyed when
        // that row's _id is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTop_data(cursor.getShort(offset + 1) != 0);
        entity.setVideo(cursor.getShort(offset + 2) != 0);
        entity.setShort_video(cursor.getShort(offset + 3) != 0);
        entity.setSmall_video(cursor.getShort(offset + 4) != 0);
        entity.setPeriod(cursor.getShort(offset + 5) != 0);
        entity.setTask(cursor.getShort(offset + 6) != 0);
        entity.setCoin_balance(cursor.getShort(offset + 7) != 0);
        entity.setFriend(cursor.getShort(offset + 8) != 0);
        entity.setCash(cursor.getShort(offset + 9) != 0);
        entity.setSign(cursor.getShort(offset + 10) != 0);
        entity.setInvite(cursor.getShort(offset + 11) != 0);
        entity.setInput_invite_code(cursor.getShort(offset + 12) != 0);
        entity.setBinding_mobile(cursor.getShort(offset + 13) != 0);
        entity.setFirst_invite(cursor.getShort(offset + 14) != 0);
        entity.setFirst_share_video(cursor.getShort(offset + 15) != 0);
        entity.setNewer_watch_short_video(cursor.getShort(offset + 16) != 0);
        entity.setNewer_watch_small_video(cursor.getShort(offset + 17) != 0);
        entity.setDay_invite(cursor.getShort(offset + 18) != 0);
        entity.setDay_share(cursor.getShort(offset + 19) != 0);
        entity.setDay_watch_short_video(cursor.getShort(offset + 20) != 0);
        entity.setDay_watch_small_video(cursor.getShort(offset + 21) != 0);
        entity.setCash_guide(cursor.getShort(offset + 22) != 0);
        entity.setTask_banner(cursor.getShort(offset + 23) != 0);
        entity.setSdk_taoqu(cursor.getShort(offset + 24) != 0);
        entity.setAutomatic_reward(cursor.getShort(offset + 25) != 0);
        entity.setScratch_card_tab(cursor.getShort(offset + 26) != 0);
        entity.setCpl_game_tab(cursor.getShort(offset + 27) != 0);
        entity.setScratch_card_task(cursor.getShort(offset + 28) != 0);
        entity.setVajra_district(cursor.getShort(offset + 29) != 0);
        entity.setNew_user_welfare_task(cursor.getShort(offset + 30) != 0);
        entity.setNew_user_cash_withdrawal_task(cursor.getShort(offset + 31) != 0);
        entity.setWatch_the_news_task(cursor.getShort(offset + 32) != 0);
        entity.setWatch_videos_task(cursor.getShort(offset + 33) != 0);
        entity.setDownload_application_task(cursor.getShort(offset + 34) != 0);
        entity.setCpl_cash_withdrawal_task(cursor.getShort(offset + 35) != 0);
        entity.setMy_tab(cursor.getShort(offset + 36) != 0);
        entity.setVideos_tab(cursor.getShort(offset + 37) != 0);
        entity.setSign_in_guide(cursor.getShort(offset + 38) != 0);
        entity.setNew_user_guid(cursor.getShort(offset + 39) != 0);
        entity.setCpl_game_guid(cursor.getShort(offset + 40) != 0);
        entity.setWallet_tab(cursor.getShort(offset + 41) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SwitchInfoEntity entity, long rowId) {
        // Storing the id on the entity makes hasKey true from then on and lets later updates and
        // deletes find the row; for example, rowId 7 sets _id to 7 and returns 7 boxed as a Long.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SwitchInfoEntity entity) {
        // A null entity yields null here instead of a dereference.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SwitchInfoEntity entity) {
        // True exactly when get_id() is non-null, i.e. after the key was set explicitly, by
        // updateKeyAfterInsert or by reading the entity from a row with a non-null _id.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to modify entities of this type, such as writing
        // the new row id through updateKeyAfterInsert after an insert.
        return true;
    }
    
}
