/*
 * Feeds a list of VideoEntity items to a RecyclerView, one full-height row per item, and picks
 * each row's layout from the item's ad_type. Plain video rows get a player whose state events
 * update adapter-wide counters (the current URL, the replay count and the share icon) and are
 * passed on to a CallBack set by the host. Ad rows are prepared later through setBtnAd, which
 * starts timers that restyle the ad button and ask AdLisenter to show a dialog. The like and share
 * buttons of every video row share one touch listener, which reads the row's VideoEntity from the
 * view tag. Timers and the share animation live in adapter fields, not per row, so cancelRxTimer
 * and cancelShareIvAnim stop whichever ones were started last.
 */
package com.ly.taokandian.view.adapter.smallvideo;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ly.taokandian.R;
import com.ly.taokandian.adapter.BaseRecAdapter;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.eventbus.ShareEvent;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.RxTimer;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.widget.AdBackgroundSpan;
import com.ly.taokandian.widget.RewardTimerView;
import com.ly.taokandian.widget.SmallVideoJzvdStd;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Items are VideoEntity, but the holder class depends on the view type, so onHolder checks which
 * holder it was given.
 */
public class SmallVideoAdapter extends BaseRecAdapter<VideoEntity, RecyclerView.ViewHolder> {
    private static final String TAG = SmallVideoAdapter.class.getSimpleName();
    /**
     * The like views from a like tapped while logged out, kept so likeAfterLogin can update them
     * once the user signs in.
     */
    private TextView likeTv;
    private ImageView likeIv;
    /**
     * The video last reported as playing, or whose share button was last released; addShareCount
     * credits this one.
     */
    private VideoEntity mVideoEntity;
    /**
     * URL of the video last counted as a new play. A later state change for the same URL neither
     * resets videoPlayCount nor records history again.
     */
    private String currUrl;
    /**
     * Share count view of the row whose share button was last released; addShareCount updates it.
     */
    private TextView mShareTv;
    private ImageView mShareIv;
    /**
     * Replays of the current video, shared by all rows. It resets to 0 when a new URL starts
     * playing on the home page and grows in onReplay.
     */
    private int videoPlayCount = 0;
    private boolean isHomePage = true;
    private CallBack mCallBack;
    private AdLisenter mAdLisenter;
    private boolean mShowLoadingProgressBar;
    /**
     * The row that starts playing as soon as it is bound; showUrlNotFound also moves it to the
     * failing row.
     */
    private int initPlayPos = 0;
    private long time;
    private RxTimer mRxTimer;
    private RxTimer mRxTimer2;
    private RxTimer mRxTimer3;
    private int mJumpTimes;
    /**
     * Ad button of the ad row most recently passed to setBtnAd; the public setBtnAdEnabled acts on
     * it.
     */
    private View mBtnAd;
    private Animation mShareAnim;
    private RequestManager mRequestManager;
    Animation mAnimation;
    /**
     * The item replaced by the last changeItem(position, entity) call; changeItem(position) puts
     * it back.
     */
    private VideoEntity mPreChangeItem;
    private boolean isShowRewardTimerView = true;

    public SmallVideoAdapter(List data) {
        super(data);
    }

    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    /**
     * Takes effect the next time that row is bound.
     */
    public void setInitPlayPos(int initPlayPos) {
        this.initPlayPos = initPlayPos;
    }

    /**
     * Only plain video rows are set up here; ad holders pass through unchanged and are prepared by
     * setBtnAd. The Glide request manager is created once from the adapter's context and reused
     * for every cover.
     */
    @Override
    public void onHolder(RecyclerView.ViewHolder holder, final VideoEntity videoEntity, final int position) {

        if (mRequestManager == null) {
            mRequestManager = Glide.with(context);
        }

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            LogUtils.d(TAG, "position:" + position);

            // Each row fills the list's height, so one video shows per screen.
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.itemView.setLayoutParams(layoutParams);

            // Starts the chosen row automatically; setVideoUp delays the actual start slightly.
            if (position == initPlayPos) {
                setVideoUp(viewHolder.video, position);
            }

            viewHolder.video.positionInList = position;
            viewHolder.video.mShowLoadingProgressBar = mShowLoadingProgressBar;
            viewHolder.video.shareIv.setImageResource(R.mipmap.small_video_share);
            // The listener captures this bind's position and entity, so rows must be rebound after
            // a removal shifts positions (see removeItem).
            viewHolder.video.setVideoStateListener(new SmallVideoJzvdStd.VideoStateListener() {
                @Override
                public void onStatePlaying() {
                    LogUtils.d(TAG, "onStatePlaying " + videoEntity.getTitle());
                    mVideoEntity = videoEntity;
                    // A play counts as new only on the home page and only when its URL differs
                    // from the last one counted. Pausing and resuming, or rebuffering, the same
                    // video therefore neither resets the counter nor records a second view.
                    if (isHomePage && (currUrl == null || !currUrl.equals(videoEntity.getUrl()))) {
                        videoPlayCount = 0;
                        // Clearing shareIcon lets setShareAnim choose a fresh icon for the new
                        // video, and it also undoes the -1 set by cancelShareIvAnim.
                        shareIcon = 0;
                        DBService.getInstance(context).videoCount("1", videoEntity.id, null);
                        DBService.getInstance(context).saveVideoHistory(videoEntity);
                        currUrl = videoEntity.getUrl();
                    }
                    if (mCallBack != null) {
                        mCallBack.onStatePlaying(videoPlayCount, position);
                    }
                }

                @Override
                public void onReplay() {
                    // Replays count only for the video last recorded by onStatePlaying. Because
                    // currUrl is set only on the home page, this returns early off it while
                    // currUrl is still null.
                    if (currUrl == null || !currUrl.equals(videoEntity.getUrl())) {
                        return;
                    } else {
                        videoPlayCount += 1;
                        // Only the first five replays reach the database: counts 1 to 5 are
                        // reported, and count 6 and later are not.
                        if (videoPlayCount < 6) {
                            DBService.getInstance(context).videoCount("1", videoEntity.id, null);
                        }
                        if (mCallBack != null) {
                            mCallBack.onReplay(videoPlayCount, position);
                        }
                    }
                    LogUtils.d(TAG, "onReplay-->" + videoEntity.getTitle() + " " + videoPlayCount);

                    // Reached only for counted replays. From the second replay on, the share icon
                    // is swapped and animated.
                    setShareAnim(videoPlayCount, viewHolder.video.shareIv);

                    // Sends one analytics event per replay count from 1 to 5; later counts send
                    // nothing.
                    switch (videoPlayCount) {
                        case 1:
                            MobclickAgent.onEvent(context, "xiaoshipinbofangjieshuyici");
                            break;
                        case 2:
                            MobclickAgent.onEvent(context, "xiaoshipinbofangjieshuliangci");
                            break;
                        case 3:
                            MobclickAgent.onEvent(context, "xiaoshipinbofangjieshusanci");
                            break;
                        case 4:
                            MobclickAgent.onEvent(context, "xiaoshipinbofangjieshusici");
                            break;
                        case 5:
                            MobclickAgent.onEvent(context, "xiaoshipinbofangjieshuwuci");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onStatePause() {
                    LogUtils.d(TAG, "onStatePause-->");
                    if (mCallBack != null) {
                        mCallBack.onStatePause();
                    }
                }

                @Override
                public void onStateBuffering() {
                    LogUtils.d(TAG, "onStateBuffering-->");
                    if (mCallBack != null) {
                        mCallBack.onStateBuffering();
                    }
                }

                @Override
                public void onStateAutoComplete() {
                    LogUtils.d(TAG, "onStateAutoComplete-->");
                    if (mCallBack != null) {
                        mCallBack.onStateAutoComplete();
                    }
                }

                @Override
                public void onDoubleClick() {
                    // A double tap can only add a like, never remove one (see videoCollection).
                    videoCollection(videoEntity, viewHolder.video.likeTv, viewHolder.video.likeIv, true);
                }

                @Override
                public void onErrorUrl() {
                    // An unusable URL is reported to the server, and the host is asked to move
                    // past this row.
                    uploadErrorVideo(videoEntity);
                    if (mCallBack != null) {
                        mCallBack.playNextVideo(position);
                    }
                }

                @Override
                public void onError() {
                    LogUtils.d(TAG, "onError-->");
                    if (mCallBack != null) {
                        mCallBack.onStateError();
                    }
                }

                @Override
                public void showUrlNotFound() {
                    // The failing row becomes the start position before the null check, so the
                    // update happens even when there is no entity.
                    initPlayPos = position;

                    if (videoEntity == null) {
                        return;
                    }

                    // Removing the entry from local history is best-effort: a failure is printed,
                    // and the collection cleanup below still runs.
                    try {
                        DBService.getInstance(context).deleteVideo(videoEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // For a logged-in user, a like on a missing video is removed as well; the
                    // result is ignored.
                    if (TaoApplication.getInstance().isLogin() && videoEntity.is_coll == 1) {
                        DBService.getInstance(context).delVideoCollection(videoEntity, new DBService.CollectionCallBack() {
                            @Override
                            public void onCallBack(boolean isOk, String message) {

                            }
                        });
                    }
                }

                @Override
                public void onInfo(int what, int extra) {
                    // Buffering start reaches the host as a pause, and buffering end as playing
                    // again with the current replay count. Other info codes are ignored.
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            if (mCallBack != null) {
                                mCallBack.onStatePause();
                            }
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            if (mCallBack != null) {
                                mCallBack.onStatePlaying(videoPlayCount, position);
                            }
                            break;
                    }
                }
            });

            // Like and share views carry the entity in their tag, so the shared touch listener
            // knows which item was tapped.
            refreshLikeIv(videoEntity, viewHolder.video.likeIv);
            viewHolder.video.likeView.setEnabled(true);
            viewHolder.video.likeTv.setText(StringUtil.numToLength(videoEntity.getLike_count()));
            viewHolder.video.likeView.setTag(videoEntity);
            viewHolder.video.likeView.setOnTouchListener(mBtnOnTouchListener);

            viewHolder.video.shareTv.setText(StringUtil.numToLength(videoEntity.getShare_count()));
            viewHolder.video.shareView.setTag(videoEntity);
            viewHolder.video.shareView.setOnTouchListener(mBtnOnTouchListener);

            viewHolder.video.tvTitle.setText(videoEntity.getTitle());

            // Prefetch: binding the seventh row from the end asks for more data; with 20 items
            // that is position 13. Because the test is exact equality, it fires only when that one
            // row is bound.
            if (isHomePage && position == getItemCount() - 7) {
                if (mCallBack != null) {
                    mCallBack.loadMoreData();
                }
            }

            // Covers load only while a context is set, into the player's thumbnail view.
            if (context != null) {
                mRequestManager
                        .load(videoEntity.getCover())
                        .apply(mNullRequestOptions)
                        .into(viewHolder.video.thumbImageView);
            }
        }
    }

    /**
     * Share icon state for the current video. 0 means no icon chosen yet; -1 means the animation
     * was cancelled and setShareAnim does nothing; any other value is the chosen drawable id,
     * which the share touch handler uses to pick its analytics event.
     */
    private int shareIcon = 0;

    // From the second replay on, swap the share icon for a random WeChat one and animate it
    private void setShareAnim(int videoPlayCount, ImageView shareIv) {
        // Example: replay 1 does nothing; replay 2 picks one of the two icons at random and starts
        // the animation; replay 3 only restarts the animation if it has ended.
        if (shareIcon == -1) {
            return;
        }

        if (videoPlayCount >= 2) {
            // mShareAnim survives from one video to the next, so a shareIcon of 0 after a new play
            // forces a new icon instead of replaying the old animation.
            if (mShareAnim == null || shareIcon == 0) {
                int i = new Random().nextInt(2);
                mShareIv = shareIv;
                shareIv.setTag(1);
                shareIcon = i == 0 ? R.mipmap.small_video_share_wechat : R.mipmap.small_video_share_wxcircle;
                shareIv.setImageResource(shareIcon);
                mShareAnim = AnimationUtils.loadAnimation(context, R.anim.btn_small_video_share);
                shareIv.startAnimation(mShareAnim);
            } else {
                if (mShareAnim.hasEnded()) {
                    shareIv.startAnimation(mShareAnim);
                }
            }
        }
    }

    private void initBtnAd(TextView btnAd, String text) {
        btnAd.setText(text);
        setBtnAdEnabled(btnAd, false);
    }

    /**
     * Only the background changes, between the active and inactive drawables; the view's enabled
     * state is left alone. A null button is ignored.
     */
    private void setBtnAdEnabled(View btnAd, boolean isEnabled) {
        LogUtils.d(TAG, "setBtnAdEnabled->enabled:" + isEnabled);
        if (btnAd == null) {
            return;
        }
        btnAd.setBackgroundResource(isEnabled ? R.drawable.btn_small_video_ad : R.drawable.btn_small_video_ad_disable);
    }

    /**
     * Starts delayed actions for an ad row and makes its button the target of
     * setBtnAdEnabled(boolean). For SN rows, the button looks active after the 8000 delay and
     * AdLisenter is asked to show its dialog after the 10000 delay. For LY rows, the button looks
     * active after the 2000 delay. Other holders are ignored.
     */
    public void setBtnAd(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SNAdViewHolder) {
            final SNAdViewHolder snHolder = (SNAdViewHolder) holder;
            mBtnAd = snHolder.btnAd;
            // Each call replaces the stored timers, so cancelRxTimer stops only the ones from the
            // latest call.
            mRxTimer = new RxTimer();
            mRxTimer.timer(8000, new RxTimer.RxAction() {
                @Override
                public void action(long number) {
                    setBtnAdEnabled(snHolder.btnAd, true);
                }
            });

            mRxTimer2 = new RxTimer();
            mRxTimer2.timer(10000, new RxTimer.RxAction() {
                @Override
                public void action(long number) {
                    if (mAdLisenter != null) {
                        mAdLisenter.showAdBtnDialog(snHolder.btnAd, position);
                    }
                }
            });
        } else if (holder instanceof LYAdViewHolder) {
            final LYAdViewHolder lyHolder = (LYAdViewHolder) holder;
            mBtnAd = lyHolder.btnAd;
            mRxTimer3 = new RxTimer();
            mRxTimer3.timer(2000, new RxTimer.RxAction() {
                @Override
                public void action(long number) {
                    setBtnAdEnabled(lyHolder.btnAd, true);
                }
            });
        }
    }

    public void setBtnAdEnabled(boolean isEnabled) {
        setBtnAdEnabled(mBtnAd, isEnabled);
    }

    /**
     * Cancels whichever of the three stored ad timers have been created; the others are skipped.
     */
    public void cancelRxTimer() {
        if (mRxTimer != null) {
            mRxTimer.cancel();
        }

        if (mRxTimer2 != null) {
            mRxTimer2.cancel();
        }

        if (mRxTimer3 != null) {
            mRxTimer3.cancel();
        }
    }

    /**
     * Restores the default icon on the last share view that was animated and sets shareIcon to -1.
     * That blocks setShareAnim until a new URL starts playing on the home page and resets
     * shareIcon to 0.
     */
    public void cancelShareIvAnim() {
        if (mShareIv != null) {
            mShareIv.setImageResource(R.mipmap.small_video_share);
            mShareIv.clearAnimation();
        }

        if (mShareAnim != null) {
            mShareAnim.cancel();
        }

        shareIcon = -1;
    }


    private void setAdlabelMarginLeft(final TextView adlable, final TextView tv_title, String title) {
        tv_title.setText(title + "站位一");
        tv_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean isfirstRunning = true;

            @Override
            public void onGlobalLayout() {
                if (!isfirstRunning) {
                    return;
                }
                isfirstRunning = false;

                String str = title;
                Layout layout = tv_title.getLayout();
                if (tv_title != null && layout != null) {

                    int lines = layout.getLineCount();
                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                    boolean isandmore = lines >= 2 && ellipsisCount != 0;
                    if (isandmore) {
                        int start = layout.getLineVisibleEnd(lines - 1);
                        start = start - ellipsisCount - 3;
                        if (start < str.length()) {
                            str = str.substring(0, start) + "...";
                        }
                    }

                    LogUtils.d(TAG, "当前行数是" + layout.getLineCount());
                    LogUtils.d(TAG, "被省略的字符数量是" + layout.getEllipsisCount(lines - 1));
                    LogUtils.d(TAG, "被省略的字符起始位置是" + layout.getEllipsisStart(lines - 1));
                    LogUtils.d(TAG, "最后一个可见字符的偏移是" + layout.getLineVisibleEnd(lines - 1));

                    SpannableStringBuilder spanString = new SpannableStringBuilder();
                    spanString.append(str);
                    spanString.append("站位一");

                    AdBackgroundSpan span = new AdBackgroundSpan(context.getResources().getDrawable(R.mipmap.ic_small_video_ad), ScreenUtils.dip2px(TaoApplication.getInstance(), 4));
                    spanString.setSpan(span, spanString.length() - 3, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_title.setText(spanString);
                }


            }
        });
    }

    /**
     * Reports a broken video on an io thread without waiting for it. member_id is the user's id,
     * or 0 when there is no user; the response is ignored and errors are only logged.
     */
    private void uploadErrorVideo(VideoEntity videoEntity) {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", TaoApplication.getInstance().getUser_2() == null ? "0" : TaoApplication.getInstance().getUser_2().id);
        map.put("vid", videoEntity.id);
        map.put("type", "1");
        map.put("appid", "1");

        ApiService.getInstance(context).apiInterface.uploadErrorVideo(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {

                    }
                });
    }


    /**
     * Rebinds every row from position to the end after the removal, because each row's listeners
     * captured its old position. Removing index 3 of 10 rebinds indices 3 to 8.
     */
    public void removeItem(int position) {
        getData().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    /**
     * Replaces the whole list rather than appending to it, and a null list is ignored. Only rows
     * from playPos onward are notified; earlier rows are not rebound, and rows past the old end
     * are inserted.
     */
    public void addNewData(int playPos, List<VideoEntity> newData) {
        if (newData == null) {
            return;
        }
        // The count is taken before the lists are swapped, so the inserted range starts at the old
        // end: 10 old items and 15 new ones insert positions 10 to 14.
        int oldCount = getItemCount();
        list = newData;
        notifyItemRangeChanged(playPos, list.size());
        if (list.size() > oldCount) {
            notifyItemRangeInserted(oldCount, list.size() - oldCount);
        }
    }

    /**
     * Returns null for -1, RecyclerView's no-position value; any other out-of-range position
     * throws from List.get.
     */
    public VideoEntity getItemVideoEntity(int position) {
        if (position == -1) {
            return null;
        }
        return (VideoEntity) getData().get(position);
    }

    /**
     * Credits a share to mVideoEntity. It reports the share to the database, requests a share
     * reward when the user is logged in, and raises the cached share count shown in the last share
     * view released. Nothing happens when there is no current entity.
     */
    public void addShareCount() {
        if (mVideoEntity != null) {
            DBService.getInstance(context).videoCount("3", mVideoEntity.id, null);
            getShareNewsReward(mVideoEntity);
        }
        if (mShareTv != null && mVideoEntity != null) {
            int share_count = mVideoEntity.getShare_count() + 1;
            mVideoEntity.setShare_count(share_count);
            mShareTv.setText(StringUtil.numToLength(share_count));
        }
    }

    /**
     * Sends no request for logged-out users. Otherwise the parameters are serialised with
     * StringUtil.getMapToString and sent on an io thread, and the result is ignored.
     */
    private void getShareNewsReward(VideoEntity videoEntity) {
        if (!TaoApplication.getInstance().isLogin()) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());
        map.put("vid", videoEntity.id);
        map.put("type", "201");

        ApiService.getInstance(context).apiInterface.getShareNewsReward(StringUtil.getMapToString(map))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {

                    }
                });
    }

    private void refreshLikeIv(VideoEntity videoEntity, ImageView likeIv) {
        boolean isCollection = videoEntity.is_coll == 1;
        refreshLikeIv(likeIv, isCollection);
    }

    private void refreshLikeIv(ImageView likeIv, boolean isCollection) {
        if (isCollection) {
            likeIv.setImageResource(R.mipmap.small_video_like_check);
        } else {
            likeIv.setImageResource(R.mipmap.small_video_like);
        }
    }

    /**
     * Must run after is_coll has been flipped, because the count moves by one in the direction of
     * the new state. A count of 10 with is_coll now 1 shows 11; a count of 11 with is_coll now 0
     * shows 10.
     */
    private void refreshLikeView(VideoEntity videoEntity, TextView likeTv, ImageView likeIv) {
        LogUtils.d(TAG, "refreshLikeView");
        boolean isCollection = videoEntity.is_coll == 1;
        refreshLikeIv(likeIv, isCollection);
        int like_count = videoEntity.getLike_count();

        if (isCollection) {
            likeIv.setImageResource(R.mipmap.small_video_like_check);
            like_count += 1;
            videoEntity.setLike_count(like_count);
            likeTv.setText(StringUtil.numToLength(like_count));
        } else {
            like_count -= 1;
            videoEntity.setLike_count(like_count);
            likeTv.setText(StringUtil.numToLength(like_count));
            likeIv.setImageResource(R.mipmap.small_video_like);
        }
    }

    private void videoCollection(final VideoEntity videoEntity, TextView likeTv, ImageView likeIv) {
        videoCollection(videoEntity, likeTv, likeIv, false);
    }

    /**
     * The callback is always told first, logged in or not. A logged-out tap only remembers the
     * views for likeAfterLogin. Otherwise is_coll 0 saves a like and is_coll 1 removes it, and
     * is_coll and the count change only when the database reports success. A double tap on an item
     * that is already liked does nothing further.
     */
    private void videoCollection(final VideoEntity videoEntity, TextView likeTv, ImageView likeIv, boolean isDoubleClick) {
        if (mCallBack != null) {
            mCallBack.like(videoEntity);
        }
        // 如果未登录，记住喜欢点赞的相关数据，登录时再执行点赞动作
        if (!TaoApplication.getInstance().isLogin()) {
            this.likeIv = likeIv;
            this.likeTv = likeTv;
            return;
        }
        if (videoEntity.getIs_coll() == 0) {
            if (isDoubleClick) {
                MobclickAgent.onEvent(context, "xiaoshipinshuangjixihuan");
            } else {
                MobclickAgent.onEvent(context, "xiaoshipindianjixihuan");
            }
            DBService.getInstance(context).saveVideoCollection(videoEntity, new DBService.CollectionCallBack() {
                @Override
                public void onCallBack(boolean isOk, String message) {
                    if (isOk) {
                        videoEntity.setIs_coll(1);
                        LogUtils.d(TAG, "saveVideoCollection");
                        refreshLikeView(videoEntity, likeTv, likeIv);
                    }
                }
            });
        } else {
            if (isDoubleClick) {
                return;
            }
            MobclickAgent.onEvent(context, "xiaoshipinquxiaoxihuan");
            DBService.getInstance(context).delVideoCollection(videoEntity, new DBService.CollectionCallBack() {
                @Override
                public void onCallBack(boolean isOk, String message) {
                    if (isOk) {
                        videoEntity.setIs_coll(0);
                        refreshLikeView(videoEntity, likeTv, likeIv);
                    }
                }
            });
        }
    }

    /**
     * Completes a like that was deferred while logged out: it marks the entity liked and updates
     * the views remembered by videoCollection, raising the count by one.
     */
    public void likeAfterLogin(VideoEntity videoEntity) {
        videoEntity.setIs_coll(1);
        refreshLikeView(videoEntity, likeTv, likeIv);
    }

    /**
     * Used for cover images in onHolder, so no placeholder drawable shows while a cover loads.
     */
    private RequestOptions mNullRequestOptions = new RequestOptions()
            .placeholder(null);

    private RequestOptions mRequestOptions = new RequestOptions()
            .centerInside();

    /**
     * View types are ad_type values: 3 gives an SN ad row, 2 and 4 give an LY ad row, and anything
     * else, including 0 for an empty list, gives a plain video row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3:
                return new SNAdViewHolder(getViewByRes(R.layout.small_video_snad_item, parent));
            case 2:
            case 4:
                return new LYAdViewHolder(getViewByRes(R.layout.small_video_ly_item, parent));
            default:
                return new ViewHolder(getViewByRes(R.layout.small_video_item, parent));
        }
    }

    /**
     * A null or empty list returns 0 instead of indexing into it, which maps to the plain video
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        if (getData() == null || getData().size() == 0) {
            return 0;
        }
        return ((VideoEntity) getData().get(position)).ad_type;
    }

    /**
     * Consumes every event by returning true, so all press feedback and actions happen here. A
     * like toggles when the button is pressed; a share is acted on 200 after release, while the
     * scale-up animation starts at once.
     */
    View.OnTouchListener mBtnOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (v.getId()) {
                        case R.id.like_ll:
                            final TextView likeTv = (TextView) v.findViewById(R.id.like_tv);
                            final ImageView likeIv = (ImageView) v.findViewById(R.id.like_iv);
                            VideoEntity videoEntity = (VideoEntity) v.getTag();
                            videoCollection(videoEntity, likeTv, likeIv);
                            mAnimation = AnimationUtils.loadAnimation(context, R.anim.btn_scale_down);
                            likeIv.startAnimation(mAnimation);
                            break;
                        case R.id.share_ll:
                            ImageView shareIv = (ImageView) v.findViewById(R.id.share_iv);
                            mAnimation = AnimationUtils.loadAnimation(context, R.anim.btn_scale_down);
                            shareIv.startAnimation(mAnimation);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    switch (v.getId()) {
                        case R.id.like_ll:
                            final ImageView likeIv = (ImageView) v.findViewById(R.id.like_iv);
                            mAnimation = AnimationUtils.loadAnimation(context, R.anim.btn_scale_up);
                            likeIv.startAnimation(mAnimation);
                            break;
                        case R.id.share_ll:
                            mShareTv = (TextView) v.findViewById(R.id.share_tv);
                            ImageView shareIv = (ImageView) v.findViewById(R.id.share_iv);
                            mShareIv = shareIv;
                            mVideoEntity = (VideoEntity) v.getTag();
                            RxTimer rxTimer = new RxTimer();
                            rxTimer.timer(200, new RxTimer.RxAction() {
                                @Override
                                public void action(long number) {
                                    // The analytics event depends on which icon setShareAnim
                                    // chose; when shareIcon is 0 or -1, no event is sent.
                                    if (shareIcon == R.mipmap.small_video_share_wechat) {
                                        MobclickAgent.onEvent(context, "fenxianganniuweixindianji");
                                    } else if (shareIcon == R.mipmap.small_video_share_wxcircle) {
                                        MobclickAgent.onEvent(context, "fenxianganniupengyouquandianji");
                                    }
                                    // Cancelling sets shareIcon to -1, so the icon stays at its
                                    // default for this video after a share.
                                    cancelShareIvAnim();
                                    // The actual share is left to whoever handles ShareEvent,
                                    // which carries the entity taken from the tag.
                                    EventBus.getDefault().post(new ShareEvent(mVideoEntity));
                                }
                            });
                            mAnimation = AnimationUtils.loadAnimation(context, R.anim.btn_scale_up);
                            shareIv.startAnimation(mAnimation);
                            break;
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Ignores out-of-range positions and items that are not VideoEntity. Setup and start run 50 ms
     * later through the player view's postDelayed; exceptions thrown while reading the item are
     * printed and swallowed.
     */
    public void setVideoUp(final SmallVideoJzvdStd video, final int position) {
        if (position >= 0 && position < getData().size()) {
            try {
                final Object item = getData().get(position);
                if (item != null && item instanceof VideoEntity) {
                    video.postDelayed(() -> {
                        final VideoEntity videoEntity = (VideoEntity) item;
                        String url = videoEntity.getUrl();
                        LogUtils.d(TAG, "setVideoUp->url" + url);
                        video.setUp(url, videoEntity.getTitle(), 1);
                        video.startVideo();
                    }, 50);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps an entity into position and keeps the replaced one, which changeItem(position) swaps
     * back. For example, changeItem(4, ad) followed by changeItem(4) restores item 4 and leaves ad
     * as mPreChangeItem. Without an earlier call, the value restored is null.
     */
    public void changeItem(int position, final VideoEntity videoEntity) {
        this.mPreChangeItem = (VideoEntity) getData().get(position);
        getData().remove(position);
        getData().add(position, videoEntity);
        notifyItemChanged(position);
    }

    public void changeItem(int position) {
        changeItem(position, mPreChangeItem);
    }

    /**
     * Handed to each video row's player when it is bound, so only rows bound after a change pick
     * it up.
     */
    public void setLoadingProgressBar(boolean isShowLoadingProgressBar) {
        mShowLoadingProgressBar = isShowLoadingProgressBar;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setAdLisenter(AdLisenter adLisenter) {
        mAdLisenter = adLisenter;
    }

    /**
     * Host hooks for player state and list events; every count passed is the adapter-wide replay
     * counter.
     */
    public interface CallBack {
        void onStatePlaying(int videoPlayCount, int position);

        void onReplay(int videoPlayCount, int position);

        void onStatePause();

        void onStateBuffering();

        void onStateAutoComplete();

        void onStateError();

        void loadMoreData();

        void playNextVideo(int position);

        void like(VideoEntity videoEntity);

        void share(VideoEntity videoEntity);

        void showOneCaseTip(RewardTimerView rewardTimerView);

        void hideOneCaseTip();
    }

    /**
     * Asked to show a dialog for an SN ad button once setBtnAd's 10000 delay passes.
     */
    public interface AdLisenter {
        void showAdBtnDialog(View btnAd, int position);
    }

    /**
     * Static, unlike the other two holders; ButterKnife.bind fills its fields from the row view.
     */
    public static class SNAdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout videoLayout;
        TextView tvAdTitle;
        TextView btnAd;
        ImageView ivIcon;
        public TextView shareTv;
        public TextView likeTv;
        public View likeLl;
        public View shareLl;
        public TextView tvAdLable;

        public SNAdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class LYAdViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        FrameLayout flVideo;
        TextView tvTitle;
        TextView btnAd;
        public TextView shareTv;
        public TextView likeTv;
        public TextView tvAdLable;
        public TextView tvJump;

        public LYAdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Plain video row; its player is the only view bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public SmallVideoJzvdStd video;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
