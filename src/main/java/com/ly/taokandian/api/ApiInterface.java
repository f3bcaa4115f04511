/*
 * Declares the HTTP endpoints of a Retrofit client, each bound to a fixed path or to a URL given
 * at call time. Requests carry data as a raw String body, as a query map, or as nothing at all.
 * Every method returns an RxJava Observable, and Retrofit only issues the request when that
 * Observable is subscribed to. Most replies are parsed into BaseEntity, whose type argument names
 * the payload; a raw BaseEntity declares no payload type. A few GET endpoints carry a url_name
 * header (video, crash or dy_game) that sets them apart from the untagged ones.
 */
package com.ly.taokandian.api;

import com.ly.taokandian.model.BannerEntity;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.CashRewardMember;
import com.ly.taokandian.model.FloatInfoEntity;
import com.ly.taokandian.model.HotSearchItemEntity;
import com.ly.taokandian.model.InitEntity;
import com.ly.taokandian.model.InviteRewardEntity;
import com.ly.taokandian.model.InviteShareConfigEntity;
import com.ly.taokandian.model.LevelUpgradeSuccEntity;
import com.ly.taokandian.model.LogTokenEntity;
import com.ly.taokandian.model.ReadReport;
import com.ly.taokandian.model.ReadRewardEntity;
import com.ly.taokandian.model.RewardEntity;
import com.ly.taokandian.model.VideoData;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.model.game.DyGameBaseEntity;
import com.ly.taokandian.model.game.DyGameEntity;
import com.ly.taokandian.model.goldcoin.RewardLogEntity;
import com.ly.taokandian.model.lucky.LuckyCardEntity;
import com.ly.taokandian.model.lucky.ScratchDetailEntity;
import com.ly.taokandian.model.ranklist.RankFriendsListEntity;
import com.ly.taokandian.model.takecash.CashCategoryEntity;
import com.ly.taokandian.model.takecash.CashResultEntity;
import com.ly.taokandian.model.takecash.GameTakeCashRecordEntity;
import com.ly.taokandian.model.takecash.GoodListResponse;
import com.ly.taokandian.model.takecash.OrderListEntity;
import com.ly.taokandian.model.takecash.RewardNextCashEntity;
import com.ly.taokandian.model.takecash.TakeCashPageInfoEntity;
import com.ly.taokandian.model.taskcenter.AccountEntity;
import com.ly.taokandian.model.taskcenter.TaskCenterEntity;
import com.ly.taokandian.model.taskcenter.TaskRewardEntity;
import com.ly.taokandian.model.taskcenter.WelfareRewardEntity;
import com.ly.taokandian.model.timereward.TakeRewardEntity;
import com.ly.taokandian.model.timereward.TimeRewardEntity;
import com.ly.taokandian.model.user.BindWChatEntity;
import com.ly.taokandian.model.user.DataEntity;
import com.ly.taokandian.model.version.UpdateRewardEntity;
import com.ly.taokandian.model.version.UpdateVersionEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations at runtime, so the signatures and
 * annotations here make up the whole request contract.
 */
public interface ApiInterface {
    /**
     * 通用接口
     */
    @GET
    Observable<BaseEntity<List<HotSearchItemEntity>>> hotSearch(@Url String url);
    @GET
    Observable<BaseEntity<VideoEntity>> getVideoDetails(@Url String url);
    //数据初始化
    @POST("init/main/index")
    Observable<BaseEntity<InitEntity>> init(@Body String body);
    /**
     * A path without a leading slash, like this one, is appended to the base URL's path. A path
     * starting with /, as in wchatLogin and getVersion, resolves from the host root and drops any
     * path in the base URL.
     */
    @POST("auth/login/token")
    Observable<BaseEntity<DataEntity>> tokenLogin(@Body String body);
    @POST("/auth/login/newweixin")
    Observable<BaseEntity<DataEntity>> wchatLogin(@Body String body);
    @POST("auth/login/sendCaptcha")
    Observable<BaseEntity> sendCaptcha(@Body String body);
    /**
     * Takes no arguments, so Retrofit sends the POST with an empty body; the payload is parsed as
     * a string-to-string map.
     */
    @POST("auth/device/info")
    Observable<BaseEntity<Map<String,String>>> devicesInfo();
    @POST("/data/main/getversion")
    Observable<BaseEntity<UpdateVersionEntity>> getVersion(@Body String body);
    @POST("task/news/shareNewsReward")
    Observable<BaseEntity> getShareNewsReward(@Body String body);
    @POST("data/video/videoCount")
    Observable<BaseEntity> setVideoCount_TKD(@QueryMap Map<String, String> map);
    /**
     * Starts with /, so Retrofit resolves /data/videoCount/ from the host root. The url_name
     * header with value video is sent as a literal request header.
     */
    @GET("/data/videoCount/")
    @Headers("url_name:video")
    Observable<BaseEntity> setVideoCount(@QueryMap Map<String, String> map);
    /**
     * getShortVideoList and getSmallVideoList use the same path and header; only the query map the
     * caller passes tells the two requests apart.
     */
    @GET("data/video/")
    @Headers("url_name:video")
    Observable<BaseEntity<List<VideoEntity>>> getShortVideoList(@QueryMap Map<String, String> map);
    @GET("data/video/")
    @Headers("url_name:video")
    Observable<BaseEntity<List<VideoEntity>>> getSmallVideoList(@QueryMap Map<String, String> map);
    @GET("data/log/")
    @Headers("url_name:video")
    Observable<BaseEntity> uploadErrorVideo(@QueryMap Map<String, String> map);
    /**
     * These video-tagged GET collection calls have POST counterparts under collection/main, which
     * carry the _TKD suffix and sit at the end of this interface.
     */
    @GET("collection/add/")
    @Headers("url_name:video")
    Observable<BaseEntity> addVideoCollection(@QueryMap Map<String, String> map);
    @GET("collection/del/")
    @Headers("url_name:video")
    Observable<BaseEntity> delVideoCollection(@QueryMap Map<String, String> map);
    @GET("collection/clear/")
    @Headers("url_name:video")
    Observable<BaseEntity> clearVideoCollection(@QueryMap Map<String, String> map);
    @POST("collection/main/lookup")
    Observable<BaseEntity<List<VideoEntity>>> getVideoCollection(@QueryMap Map<String, String> map);
    /**
     * Tagged crash instead of video. The parameters go into the query string, so Retrofit throws
     * if the map holds a null key or value.
     */
    @GET("myservice/log/err")
    @Headers("url_name:crash")
    Observable<BaseEntity> postCrashLog(@QueryMap Map<String, String> map);
    /**
     * Unlike most endpoints, the reply is parsed straight into LogTokenEntity with no BaseEntity
     * wrapper, and the request takes no arguments.
     */
    @POST("aliyunSts/sts.php")
    Observable<LogTokenEntity> getLogToken();
    @POST("cash/index/index")
    Observable<BaseEntity<GoodListResponse>> getNewGoods(@Body String body);
    @POST("cash/cpl/log")
    Observable<BaseEntity<GameTakeCashRecordEntity>> cashCplLog(@Body String body);
    @POST("cash/main/category")
    Observable<BaseEntity<CashCategoryEntity>> cashCateGory(@Body String body);

    /* -------------------------------------红包相关-----------------------------------*/
    /**
     * 奖励记录金币
     */
    @POST("/member/center/getLog")
    Observable<BaseEntity<RewardLogEntity>> getGoldCoinDetails(@Body String body);
    @POST("union/user/unionTakeReward")
    Observable<BaseEntity<RewardEntity>> unionTakeReward(@Body String body);
    @POST("union/user/unionRankList ")
    Observable<BaseEntity<RankFriendsListEntity>> getFriendsList(@Body String body);

    /**
     * 签到
     */
    @POST("task/clockIn/action")
    Observable<BaseEntity<RewardEntity>> signIn(@Body String body);

    /**
     * 签到补签
     */
    @POST("task/sign/actionRemedy")
    Observable<BaseEntity<RewardEntity>> signBuQianReward(@Body String body);
    /**
     * 首页轮播图
     */
    @POST("task/lists/focusList")
    Observable<BaseEntity<List<BannerEntity>>> focusList(@Body String body);

    /**
     * 时段奖励配置
     */
    @POST("redEnvelop/period/takeInfo")
    Observable<BaseEntity<TimeRewardEntity>> getNewTimeRewardConfig(@Body String body);

    /**
     * 时段奖励领取
     */
    @POST("redEnvelop/period/take")
    Observable<BaseEntity<TakeRewardEntity>> takeNewTimeReward(@Body String body);
    /**
     * 幸运抽奖
     * 获取卡片列表
     */
    @POST("scratch/scratch/index")
    Observable<BaseEntity<LuckyCardEntity>> scratchList(@Body String body);
    /**
     * 幸运抽奖
     * 卡片详情
     */
    @POST("scratch/scratch/detail")
    Observable<BaseEntity<ScratchDetailEntity>> scratchDetail(@Body String body);
    /**
     * 幸运抽奖
     * 刮卡接口
     */
    @POST("scratch/scratch/reward")
    Observable<BaseEntity> scratchReward(@Body String body);
    /**
     * 获取白名单列表
     */
    @GET("api/attends")
    @Headers("url_name:dy_game")
    Observable<DyGameBaseEntity<List<DyGameEntity>>> getCyGameList(@QueryMap Map<String, String> map);

    /**
     * 获取广告配置信息
     * @return
     */
    @POST("data/video/getVideoData")
    Observable<BaseEntity<VideoData>> getVideoData();

    /**
     * 视频播放时上报
     * @param body
     * @return
     */
    @POST("data/video/report")
    Observable<BaseEntity> report(@Body String body);

    /**
     * 任务弹窗报广告信息
     * @param body
     * @return
     */
    @POST("task/simple/taskAd")
    Observable<BaseEntity> reportTask(@Body String body);
    /**
     * Posts a String body to taskAdCash, next to reportTask's taskAd path; neither declares a
     * payload type.
     */
    @POST("task/simple/taskAdCash")
    Observable<BaseEntity> reportVideoAd(@Body String body);
    /**
     * 浮标
     */
    @POST("task/lists/floatIcon")
    Observable<BaseEntity<FloatInfoEntity>> getFloatIcon();

    /**
     * 提现接口
     * @param body
     * @return
     */
    @POST("cash/main/index")
    Observable<BaseEntity<TakeCashPageInfoEntity>> getGoods(@Body String body);
    /**
     * Creates a cash order from the String body and parses the result payload as CashResultEntity;
     * orderList below reads the records under the same cash/main prefix as getGoods.
     */
    @POST("cash/order/create")
    Observable<BaseEntity<CashResultEntity>> takeCash(@Body String body);
    @POST("cash/main/records")
    Observable<BaseEntity<OrderListEntity>> orderList(@Body String body);

    /**
     * 绑定手机号
     * @param body
     * @return
     */
    @POST("auth/binding/mobile")
    Observable<BaseEntity> bindMobile(@Body String body);

    /**
     * 绑定微信
     * @param body
     * @return
     */
    @POST("auth/binding/weixin")
    Observable<BaseEntity<BindWChatEntity>> bindWeixin(@Body String body);
    /**
     * 绑定支付宝
     * @param body
     * @return
     */
    @POST("auth/binding/alipay")
    Observable<BaseEntity> bindAlipay(@Body String body);

    /**
     * 微信补单
     * @param body
     * @return
     */
    @POST("cash/order/restored")
    Observable<BaseEntity> restoreOrder(@Body String body);

    /**
     * 任务中心 单/双倍奖励
     * @param body
     * @return
     */
    @POST("task/simple/taskConfirm")
    Observable<BaseEntity<TaskRewardEntity>> getTaskReward(@Body String body);
    /**
     * Parsed into the same TaskRewardEntity as getTaskReward, so both confirm calls can be handled
     * with one result type.
     */
    @POST("task/index/double_confirm")
    Observable<BaseEntity<TaskRewardEntity>> getTaskDoubleReward(@Body String body);
    /**
     * 分享任务新接口上报阅读
     * @param body
     * @return
     */
    @POST("task/index/watchTheNews")
    Observable<BaseEntity> watchTheNews(@Body String body);
    /**
     * 分享任务新接口上报短视频开始
     * @param body
     * @return
     */
    @POST("task/index/playttt")
    Observable<BaseEntity> tryPlayTask(@Body String body);
    /**
     * 分享任务新接口上报短视频观看完成
     * @param body
     * @return
     */
    @POST("task/index/watchVideos")
    Observable<BaseEntity> watchVideos(@Body String body);

    /**
     * Declares no payload type, so any data in the reply is not mapped to a model class.
     */
    @POST("task/index/drawMoneyAgain")
    Observable<BaseEntity> drawMoneyAgain(@Body String body);
    /**
     * 查询广告信息
     * @param map
     * @return
     */
    @GET("cash/cpl/report")
    Observable<BaseEntity> cplReport(@QueryMap Map<String, String> map);
    /**
     * Shares the cash/index prefix with getNewGoods but parses its reply as
     * LevelUpgradeSuccEntity.
     */
    @POST("cash/index/goodsLevel")
    Observable<BaseEntity<LevelUpgradeSuccEntity>> levelUpgradeSucc(@Body String body);
    /**
     * 任务中心
     */
    @POST("task/simple/taskList")
    Observable<BaseEntity<TaskCenterEntity>> getTaskCenter(@Body String body);
    /**
     * Also yields TaskRewardEntity, like the two task confirm calls above.
     */
    @POST("task/index/incite")
    Observable<BaseEntity<TaskRewardEntity>> inciteTask(@Body String body);

    /**
     * 邀请接口
     */
    @POST("auth/invite/code")
    Observable<BaseEntity<InviteRewardEntity>> inviteCode(@Body String body);

    /**
     * A POST with no arguments, like devicesInfo, so it carries an empty body; the payload is
     * InviteShareConfigEntity.
     */
    @POST("init/main/init_config")
    Observable<BaseEntity<InviteShareConfigEntity>> inviteConfig();

    @POST("task/welfare/action")
    Observable<BaseEntity<WelfareRewardEntity>> welfare(@Body String body);
    /**
     * No arguments; unlike devicesInfo's string map, the payload maps string keys to Integer
     * values.
     */
    @POST("system/device/getId")
    Observable<BaseEntity<Map<String,Integer>>> getDevicesID();

    /**
     * The String body goes out as is and the reply payload is a string-to-string map, the same
     * shape updateUserInfo returns.
     */
    @POST("data/avatar/BindAvatar")
    Observable<BaseEntity<Map<String,String>>> uploadHead(@Body String body);

    @POST("auth/account/updateUserInfo")
    Observable<BaseEntity<Map<String,String>>> updateUserInfo(@Body String body);
    @POST("member/center/feedback")
    Observable<BaseEntity> feedback(@Body String body);

    /**
     * Parsed into AccountEntity from the member/center prefix shared with feedback and
     * getGoldCoinDetails.
     */
    @POST("member/center/info")
    Observable<BaseEntity<AccountEntity>> getAccount(@Body String body);

    /**
     * Declares no payload type, so callers only get the BaseEntity wrapper back.
     */
    @POST("auth/account/logOff")
    Observable<BaseEntity> logOff(@Body String body);
    //阅读
    /**
     * 观看红包视频经验
     */
    @POST("read/report/adexp")
    Observable<BaseEntity<ReadRewardEntity>> videoAdExperience(@Body String body);
    /**
     * 阅读上报
     */
    @POST("read/report/index")
    Observable<BaseEntity<ReadRewardEntity>> readReport(@Body String body);
    /**
     * 阅读获取红包
     */
    @POST("read/report/reward")
    Observable<BaseEntity<ReadRewardEntity>> readRedEnvelope(@Body String body);
    /**
     * 红包分配
     * @param body
     * @return
     */
    @POST("read/report/rewardMember")
    Observable<BaseEntity<List<CashRewardMember>>> readRedEnvelopeMember(@Body String body);

    /**
     * 返回五个外层红包和金额
     * @param body
     * @return
     */
    @POST("read/report/rewardNextCash")
    Observable<BaseEntity<RewardNextCashEntity>> unlockHighestCash(@Body String body);

    /**
     * app信息和比例上报
     */
    @POST("draw/draw/index")
    Observable<BaseEntity> drawReward(@Body String body);
    /**
     * 阅读信息上报
     */
    @POST("member/read/getReadReport")
    Observable<BaseEntity<ReadReport>> getReadReport(@Body String body);
    /**
     * 升级
     */
    @POST("data/reward/upgrade")
    Observable<BaseEntity<UpdateRewardEntity>> updateReward(@Body String body);

    /**
     * POST forms of the video-tagged collection calls: parameters still go in the query string,
     * but there is no url_name header, and the paths sit under collection/main like
     * getVideoCollection.
     */
    @POST("collection/main/add")
    Observable<BaseEntity> addVideoCollection_TKD(@QueryMap Map<String, String> map);
    @POST("collection/main/del")
    Observable<BaseEntity> delVideoCollection_TKD(@QueryMap Map<String, String> map);
    @POST("collection/main/clear")
    Observable<BaseEntity> clearVideoCollection_TKD(@QueryMap Map<String, String> map);
}
