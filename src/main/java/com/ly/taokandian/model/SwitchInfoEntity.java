/*
 * Holds the on/off switches for features such as tabs, tasks, guides and video kinds; InitEntity
 * keeps one in switch_info. Every flag is a primitive boolean, so a key missing from the JSON
 * leaves it false. The class offers public fields, a full-argument constructor, a no-argument
 * constructor and a get/set pair for every field. The accessors only read or assign their field,
 * so using the field directly has the same effect.
 */
package com.ly.taokandian.model;

import com.google.gson.annotations.SerializedName;

public class SwitchInfoEntity {

    /**
     * Package-private and boxed, so it can be null until set. Gson still reads the _id key because
     * it binds non-static, non-transient fields whatever their visibility.
     */
    Long _id;

    /**
     * 新闻列表中的视频
     */
    public boolean top_data;

    /**
     * The three video flags are independent: nothing here makes video imply short_video or
     * small_video, so each must be checked on its own.
     */
    public boolean video;
    public boolean short_video;
    public boolean small_video;
    public boolean period;
    /**
     * The JSON key is task_tab, not task. Renaming the Java field keeps the key, but dropping this
     * annotation would make Gson look for a task key and leave the flag false.
     */
    @SerializedName("task_tab")
    public boolean task;
    public boolean coin_balance;
    public boolean friend;
    public boolean cash;
    public boolean sign;
    public boolean invite;
    public boolean input_invite_code;
    public boolean binding_mobile;
    /**
     * The first_*, newer_watch_* and day_watch_* flags come as separate fields for the short and
     * small video kinds, and each defaults to false on its own.
     */
    public boolean first_invite;
    public boolean first_share_video;
    public boolean newer_watch_short_video;
    public boolean newer_watch_small_video;
    public boolean day_invite;
    public boolean day_share;
    public boolean day_watch_short_video;
    public boolean day_watch_small_video;
    public boolean cash_guide;
    public boolean task_banner;
    public boolean sdk_taoqu;
    public boolean automatic_reward;
    /**
     * scratch_card_tab and cpl_game_tab, along with my_tab, videos_tab and wallet_tab further
     * down, are independent tab switches; none is derived from another.
     */
    public boolean scratch_card_tab;
    public boolean cpl_game_tab;
    /**
     * Each *_task flag from here to cpl_cash_withdrawal_task is stored apart from task (the
     * task_tab switch). Setting task to false leaves these values unchanged.
     */
    public boolean scratch_card_task;
    public boolean vajra_district;
    public boolean new_user_welfare_task;
    public boolean new_user_cash_withdrawal_task;
    public boolean watch_the_news_task;
    public boolean watch_videos_task;
    public boolean download_application_task;
    public boolean cpl_cash_withdrawal_task;
    public boolean my_tab;
    public boolean videos_tab;
    /**
     * new_user_guid and cpl_game_guid must keep this exact spelling, because the field name is
     * also the JSON key Gson reads.
     */
    public boolean sign_in_guide;
    public boolean new_user_guid;
    public boolean cpl_game_guid;
    public boolean wallet_tab;

    /**
     * Assigns all 42 fields positionally in declaration order: _id first, then 41 booleans. Every
     * flag has the same type, so swapping two arguments still compiles and silently exchanges two
     * switches. Callers must follow the exact order. A new field stays false here unless a
     * parameter and an assignment are added.
     */
    public SwitchInfoEntity(Long _id, boolean top_data,
                            boolean video, boolean short_video, boolean small_video,
                            boolean period, boolean task, boolean coin_balance,
                            boolean friend, boolean cash, boolean sign, boolean invite,
                            boolean input_invite_code, boolean binding_mobile,
                            boolean first_invite, boolean first_share_video,
                            boolean newer_watch_short_video, boolean newer_watch_small_video,
                            boolean day_invite, boolean day_share,
                            boolean day_watch_short_video, boolean day_watch_small_video,
                            boolean cash_guide, boolean task_banner, boolean sdk_taoqu,
                            boolean automatic_reward, boolean scratch_card_tab, boolean cpl_game_tab,
                            boolean scratch_card_task, boolean vajra_district,
                            boolean new_user_welfare_task, boolean new_user_cash_withdrawal_task,
                            boolean watch_the_news_task, boolean watch_videos_task,
                            boolean download_application_task, boolean cpl_cash_withdrawal_task,
                            boolean my_tab, boolean videos_tab, boolean sign_in_guide,
                            boolean new_user_guid, boolean cpl_game_guid, boolean wallet_tab) {
        // Kept as given, including null.
        this._id = _id;
        this.top_data = top_data;
        this.video = video;
        this.short_video = short_video;
        this.small_video = small_video;
        this.period = period;
        // The task parameter fills the field Gson binds to the task_tab key.
        this.task = task;
        this.coin_balance = coin_balance;
        this.friend = friend;
        this.cash = cash;
        this.sign = sign;
        this.invite = invite;
        this.input_invite_code = input_invite_code;
        this.binding_mobile = binding_mobile;
        this.first_invite = first_invite;
        this.first_share_video = first_share_video;
        this.newer_watch_short_video = newer_watch_short_video;
        this.newer_watch_small_video = newer_watch_small_video;
        this.day_invite = day_invite;
        this.day_share = day_share;
        this.day_watch_short_video = day_watch_short_video;
        this.day_watch_small_video = day_watch_small_video;
        this.cash_guide = cash_guide;
        this.task_banner = task_banner;
        this.sdk_taoqu = sdk_taoqu;
        this.automatic_reward = automatic_reward;
        this.scratch_card_tab = scratch_card_tab;
        this.cpl_game_tab = cpl_game_tab;
        this.scratch_card_task = scratch_card_task;
        this.vajra_district = vajra_district;
        this.new_user_welfare_task = new_user_welfare_task;
        this.new_user_cash_withdrawal_task = new_user_cash_withdrawal_task;
        this.watch_the_news_task = watch_the_news_task;
        this.watch_videos_task = watch_videos_task;
        this.download_application_task = download_application_task;
        this.cpl_cash_withdrawal_task = cpl_cash_withdrawal_task;
        this.my_tab = my_tab;
        this.videos_tab = videos_tab;
        this.sign_in_guide = sign_in_guide;
        this.new_user_guid = new_user_guid;
        this.cpl_game_guid = cpl_game_guid;
        // No checks are made between flags, so any combination is stored exactly as passed.
        this.wallet_tab = wallet_tab;
    }


    /**
     * Leaves _id null and every flag false. Gson uses this constructor when building the object,
     * so these defaults hold for any key the response leaves out.
     */
    public SwitchInfoEntity() {
    }


    /**
     * Returns the boxed id, which is null unless it was set or read from JSON. Unboxing it to a
     * long without a null check throws NullPointerException.
     */
    public Long get_id() {
        return this._id;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Each getter name is get plus the field name with its first letter capitalized, underscores
     * kept, as in getShort_video rather than isShortVideo.
     */
    public boolean getVideo() {
        return this.video;
    }

    /**
     * Each setter only assigns its field and updates nothing else, so a change is seen only
     * through this same instance.
     */
    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean getShort_video() {
        return this.short_video;
    }

    public void setShort_video(boolean short_video) {
        this.short_video = short_video;
    }

    public boolean getSmall_video() {
        return this.small_video;
    }

    public void setSmall_video(boolean small_video) {
        this.small_video = small_video;
    }

    /**
     * period sits among the video flags but is set and read independently of them.
     */
    public boolean getPeriod() {
        return this.period;
    }

    public void setPeriod(boolean period) {
        this.period = period;
    }

    /**
     * Returns the value read from the task_tab key.
     */
    public boolean getTask() {
        return this.task;
    }

    /**
     * Writes the field that Gson serializes back out under task_tab.
     */
    public void setTask(boolean task) {
        this.task = task;
    }

    public boolean getCoin_balance() {
        return this.coin_balance;
    }

    public void setCoin_balance(boolean coin_balance) {
        this.coin_balance = coin_balance;
    }

    public boolean getFriend() {
        return this.friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    /**
     * cash is stored apart from cash_guide and the withdrawal-task flags, so changing it leaves
     * those as they are.
     */
    public boolean getCash() {
        return this.cash;
    }

    public void setCash(boolean cash) {
        this.cash = cash;
    }

    public boolean getSign() {
        return this.sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    /**
     * invite, input_invite_code, first_invite and day_invite are four separate invite-related
     * flags, and none is computed from another.
     */
    public boolean getInvite() {
        return this.invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public boolean getInput_invite_code() {
        return this.input_invite_code;
    }

    public void setInput_invite_code(boolean input_invite_code) {
        this.input_invite_code = input_invite_code;
    }

    public boolean getBinding_mobile() {
        return this.binding_mobile;
    }

    public void setBinding_mobile(boolean binding_mobile) {
        this.binding_mobile = binding_mobile;
    }

    public boolean getFirst_invite() {
        return this.first_invite;
    }

    public void setFirst_invite(boolean first_invite) {
        this.first_invite = first_invite;
    }

    public boolean getFirst_share_video() {
        return this.first_share_video;
    }

    public void setFirst_share_video(boolean first_share_video) {
        this.first_share_video = first_share_video;
    }

    /**
     * The newer_watch_* getters and the day_watch_* getters further down read different fields. A
     * true value in one pair says nothing about the other pair.
     */
    public boolean getNewer_watch_short_video() {
        return this.newer_watch_short_video;
    }

    public void setNewer_watch_short_video(boolean newer_watch_short_video) {
        this.newer_watch_short_video = newer_watch_short_video;
    }

    public boolean getNewer_watch_small_video() {
        return this.newer_watch_small_video;
    }

    public void setNewer_watch_small_video(boolean newer_watch_small_video) {
        this.newer_watch_small_video = newer_watch_small_video;
    }

    public boolean getDay_invite() {
        return this.day_invite;
    }

    public void setDay_invite(boolean day_invite) {
        this.day_invite = day_invite;
    }

    public boolean getDay_share() {
        return this.day_share;
    }

    public void setDay_share(boolean day_share) {
        this.day_share = day_share;
    }

    public boolean getDay_watch_short_video() {
        return this.day_watch_short_video;
    }

    public void setDay_watch_short_video(boolean day_watch_short_video) {
        this.day_watch_short_video = day_watch_short_video;
    }

    public boolean getDay_watch_small_video() {
        return this.day_watch_small_video;
    }

    public void setDay_watch_small_video(boolean day_watch_small_video) {
        this.day_watch_small_video = day_watch_small_video;
    }

    public boolean getCash_guide() {
        return this.cash_guide;
    }

    public void setCash_guide(boolean cash_guide) {
        this.cash_guide = cash_guide;
    }

    public boolean getTask_banner() {
        return this.task_banner;
    }

    public void setTask_banner(boolean task_banner) {
        this.task_banner = task_banner;
    }

    public boolean getSdk_taoqu() {
        return this.sdk_taoqu;
    }

    public void setSdk_taoqu(boolean sdk_taoqu) {
        this.sdk_taoqu = sdk_taoqu;
    }

    public boolean getAutomatic_reward() {
        return this.automatic_reward;
    }

    public void setAutomatic_reward(boolean automatic_reward) {
        this.automatic_reward = automatic_reward;
    }

    public boolean getScratch_card_tab() {
        return this.scratch_card_tab;
    }

    public void setScratch_card_tab(boolean scratch_card_tab) {
        this.scratch_card_tab = scratch_card_tab;
    }

    public boolean getCpl_game_tab() {
        return this.cpl_game_tab;
    }

    public void setCpl_game_tab(boolean cpl_game_tab) {
        this.cpl_game_tab = cpl_game_tab;
    }

    public boolean getScratch_card_task() {
        return this.scratch_card_task;
    }

    public void setScratch_card_task(boolean scratch_card_task) {
        this.scratch_card_task = scratch_card_task;
    }

    /**
     * Nothing here ties this flag to InitEntity.vajra_configure. The flag can be true while that
     * list is null or empty, so both need checking.
     */
    public boolean getVajra_district() {
        return this.vajra_district;
    }

    public void setVajra_district(boolean vajra_district) {
        this.vajra_district = vajra_district;
    }

    public boolean getNew_user_welfare_task() {
        return this.new_user_welfare_task;
    }

    public void setNew_user_welfare_task(boolean new_user_welfare_task) {
        this.new_user_welfare_task = new_user_welfare_task;
    }

    public boolean getNew_user_cash_withdrawal_task() {
        return this.new_user_cash_withdrawal_task;
    }

    public void setNew_user_cash_withdrawal_task(boolean new_user_cash_withdrawal_task) {
        this.new_user_cash_withdrawal_task = new_user_cash_withdrawal_task;
    }

    public boolean getWatch_the_news_task() {
        return this.watch_the_news_task;
    }

    public void setWatch_the_news_task(boolean watch_the_news_task) {
        this.watch_the_news_task = watch_the_news_task;
    }

    public boolean getWatch_videos_task() {
        return this.watch_videos_task;
    }

    public void setWatch_videos_task(boolean watch_videos_task) {
        this.watch_videos_task = watch_videos_task;
    }

    public boolean getDownload_application_task() {
        return this.download_application_task;
    }

    public void setDownload_application_task(boolean download_application_task) {
        this.download_application_task = download_application_task;
    }

    public boolean getCpl_cash_withdrawal_task() {
        return this.cpl_cash_withdrawal_task;
    }

    public void setCpl_cash_withdrawal_task(boolean cpl_cash_withdrawal_task) {
        this.cpl_cash_withdrawal_task = cpl_cash_withdrawal_task;
    }

    /**
     * my_tab, videos_tab and wallet_tab are read one by one. An object from the no-argument
     * constructor reports false for each until set.
     */
    public boolean getMy_tab() {
        return this.my_tab;
    }

    public void setMy_tab(boolean my_tab) {
        this.my_tab = my_tab;
    }

    public boolean getVideos_tab() {
        return this.videos_tab;
    }

    public void setVideos_tab(boolean videos_tab) {
        this.videos_tab = videos_tab;
    }

    public boolean getSign_in_guide() {
        return this.sign_in_guide;
    }

    public void setSign_in_guide(boolean sign_in_guide) {
        this.sign_in_guide = sign_in_guide;
    }

    /**
     * The accessor names keep the guid spelling of their fields, so a search for "guide" misses
     * them.
     */
    public boolean getNew_user_guid() {
        return this.new_user_guid;
    }

    public void setNew_user_guid(boolean new_user_guid) {
        this.new_user_guid = new_user_guid;
    }

    public boolean getCpl_game_guid() {
        return this.cpl_game_guid;
    }

    public void setCpl_game_guid(boolean cpl_game_guid) {
        this.cpl_game_guid = cpl_game_guid;
    }

    public boolean getWallet_tab() {
        return this.wallet_tab;
    }

    public void setWallet_tab(boolean wallet_tab) {
        this.wallet_tab = wallet_tab;
    }

    /**
     * Sits after the other accessors but works like them: it returns top_data, which is false
     * unless set or read from JSON.
     */
    public boolean getTop_data() {
        return this.top_data;
    }

    public void setTop_data(boolean top_data) {
        this.top_data = top_data;
    }
}
