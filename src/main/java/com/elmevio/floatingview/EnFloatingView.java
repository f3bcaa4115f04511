/*
 * A floating magnetic widget that counts reading rounds on a RewardTimerView and turns every full
 * cycle of rounds into a red envelope the user can open for a cash reward. Each finished timer
 * round arrives in onRoundFinish, which either reports the round to the server for coins or, on
 * the last round of a cycle, moves straight to advanceRewardProgress to show the envelope. Opening
 * the envelope plays a reward video, reports the verified amount, and then goes to tryTakeCash,
 * which picks a direct withdrawal or a cash reward window. Round counters, envelope counts, the
 * pending-envelope flag and the accumulated reward are persisted in SharedPreferences so a new
 * instance resumes where the last one stopped. The current timer progress is shared through
 * TaoApplication, written by onProgressUpdate and read by resume and continueRewardTimer.
 */
package com.elmevio.floatingview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ay;
import com.blankj.utilcode.util.bf;
import com.blankj.utilcode.util.bg;
import com.ly.taokandian.R;
import com.ly.taokandian.admanager.RewardVideoAdManager;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.ReadRewardEntity;
import com.ly.taokandian.model.eventbus.TaskEnterEvent;
import com.ly.taokandian.model.newuser.RedPackRewardEntity;
import com.ly.taokandian.model.takecash.DirectWithdrawalModel;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.RxTimer;
import com.ly.taokandian.utils.SecretKey;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.TimeUtils;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.XXTEA;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.my.BindWeixinActivity;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.CashRewardViewHolder;
import com.ly.taokandian.view.dialog.viewholder.DefaultWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalErrorWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.ExperienceRewardWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.LevelUpgradeSuccWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.RedPacketOpenViewHolder;
import com.ly.taokandian.widget.RewardTimerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import rx.Subscriber;

/**
 * Registers itself as the timer's action listener, so round completion and progress callbacks from
 * RewardTimerView drive all the reward logic below.
 */
public class EnFloatingView extends FloatingMagnetView implements RewardTimerView.OnActionListener {

    /**
     * Set by the reward video callbacks; onAdClose acts only when the last verification result was
     * true.
     */
    private boolean videoRewardVerified;
    /**
     * Rounds needed per envelope; recomputed in updateCountText and 0 when no value is stored.
     */
    private int maxRewardCount;

    /**
     * Cast to Activity when building popup windows, so it must hold an Activity when a window is
     * shown or the cast throws ClassCastException.
     */
    private Context context;

    private  final RewardTimerView rewardTimerView;
    private final ImageView redEnvelopeView;
    private final TextView countTextView;
    /**
     * One-based position of the current round within the cycle, persisted as SP_READ_REWARD_NUM.
     */
    private int currentRewardNum;
    /**
     * Envelopes earned so far; 0 selects the first-envelope round count in updateCountText.
     */
    private int readRedEnvelopeNum;
    /**
     * Verified reward videos watched since the last direct withdrawal, compared with
     * TRIGGER_ONE_AD_ORDER in shouldShowTakeCash.
     */
    private int videoAdNum;
    /**
     * Kept so onAdClose can close the envelope window once the video has been watched.
     */
    private PopUpWindowUtil.PopUpWindow redPacketWindow;
    /**
     * Successful direct withdrawals, compared with the daily limit in shouldShowTakeCash.
     */
    private int takeCashNum;

    private final String TAG = EnFloatingView.class.getSimpleName();

  public EnFloatingView(Context context, int layoutId) {
    super(context, null);
    this.context = context;
    inflate(context, layoutId, this);

    rewardTimerView = (RewardTimerView) this.findViewById(R.id.rewardtimerview);
    // Must come before any timer starts, otherwise onRoundFinish and onProgressUpdate would never
    // reach this view.
    rewardTimerView.setOnActionListener(this);

    redEnvelopeView = (ImageView) this.findViewById(R.id.iv_red_envelope);
    redEnvelopeView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        ClickEventUtil.event("yuedujianglihongbaocishu");
        rewardTimerView.pause();
        // Resetting here starts the next cycle at round 1 and clears the shared progress before
        // the envelope is handled.
        resetRewardProgress();
        rewardTimerView.setVisibility(GONE);

        redEnvelopeView.setVisibility(GONE);
        // Hiding the envelope also ends the repeating shake, whose next step checks visibility.
        redEnvelopeView.clearAnimation();
        showRedPacketWindow();
        // Clearing the pending flag stops initRewardTimerView from showing this envelope again.
        SharedPreferencesUtil.saveDataByName(context, "today", "SP_READ_RED_ENVELOPE_ISSHOW",
                0);
      }
    });

    countTextView = (TextView) this.findViewById(R.id.tv_count);

    // Counters are restored from the store named "today"; the round defaults to 1 and envelope and
    // withdrawal counts to 0.
    currentRewardNum = (int)SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(),"today", "SP_READ_REWARD_NUM", 1);
    readRedEnvelopeNum = (int)SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(),"today", "SP_READ_RED_ENVELOPE_NUM", 0);

    // Kept in the default store rather than "today", so this count survives independently of the
    // other counters.
    videoAdNum = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SP_SHOW_VIDEO_AD_NUM", 0);
    takeCashNum = (int)SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(), "today", "SP_READ_TAKE_CASH_NUM", 0);
  }

  public EnFloatingView(Context context) {
    this(context, R.layout.en_floating_view);
    this.context = context;
  }

  @Override
  public void setOnClickListener(OnClickListener clickListener){
    rewardTimerView.setOnClickListener(clickListener);
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public RewardTimerView getRewardTimerView(){
    return rewardTimerView;
  }

  private int firstRewardFlag;
  /**
   * Shows and re-enables the timer after reportReadReward may have disabled it, and refreshes the
   * round text, which also recomputes maxRewardCount.
   */
  public void initRewardTimerView() {
    LogUtils.d(TAG,"initRewardTimerView->isLogin:"+TaoApplication.getInstance().isLogin());
    if(rewardTimerView == null){
      return;
    }
    rewardTimerView.setVisibility(VISIBLE);
    rewardTimerView.setEnabled(true);
    updateCountText();
    boolean automaticReward = TaoApplication.getInstance().getSwitch_info().automatic_reward;
    // A pending red envelope from an earlier round is shown again instead of the timer
    if(!automaticReward && (int)SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(), "today", "SP_READ_RED_ENVELOPE_ISSHOW", 0) == 1
            && TaoApplication.getInstance().isLogin()){
      redEnvelopeView.setVisibility(VISIBLE);
      (new RxTimer()).timer(2000L, new RxTimer.RxAction() {
        @Override
        public void action(long number) {
          // The first shake is started by the RxTimer action given 2000L; shakeView then repeats
          // itself.
          shakeView(redEnvelopeView);
        }
      });

      rewardTimerView.setVisibility(GONE);
    }
  }

  public void shakeView(final View view) {

    // Rotates between 0 and 10 degrees around the view's centre; CycleInterpolator(5f) swings it
    // five times within the 1000 ms duration.
    RotateAnimation rotateAnimation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setInterpolator(new CycleInterpolator(5f));
    rotateAnimation.setDuration(1000);
    view.startAnimation(rotateAnimation);

    // Repeat the shake while the view stays visible
    if(view.getVisibility() == View.VISIBLE){
      (new RxTimer()).timer(11000L, new RxTimer.RxAction() {
        @Override
        public void action(long number) {
          // Visibility is checked again when the action runs, so hiding the view between shakes
          // ends the chain.
          if(view.getVisibility() == View.VISIBLE){
            shakeView(view);
          }
        }
      });
    }
  }

    /**
     * Moves to the next round and, when it passes maxRewardCount, wraps to round 1 and earns an
     * envelope; for example with maxRewardCount 3, round 3 becomes 4, which is >= 4, so it wraps
     * to 1 and readRedEnvelopeNum goes up by one.
     */
    private void advanceRewardProgress() {
        currentRewardNum++;
        if(currentRewardNum >= maxRewardCount + 1){
            currentRewardNum = 1;
            readRedEnvelopeNum++;
            SharedPreferencesUtil.saveDataByName(context, "today", "SP_READ_RED_ENVELOPE_NUM",
                    readRedEnvelopeNum);
            // Once cash rewards are over the count still rises but no envelope is shown and the
            // pending flag stays as it was.
            if(!isCashRewardOver()) {
                SharedPreferencesUtil.saveDataByName(context, "today", "SP_READ_RED_ENVELOPE_ISSHOW",
                        1);
                redEnvelopeView.setVisibility(VISIBLE);
                shakeView(redEnvelopeView);
                rewardTimerView.setVisibility(GONE);
            }
            // Reset runs after readRedEnvelopeNum has grown, so updateCountText now reads
            // SP_READ_DAY_REMAIN_TIMES for the new cycle.
            resetRewardProgress();
        }else{
            // An unfinished cycle clears the pending-envelope flag.
            SharedPreferencesUtil.saveDataByName(context, "today", "SP_READ_RED_ENVELOPE_ISSHOW",
                    0);
        }
        // Saved on both paths so a later instance restores the same round.
        SharedPreferencesUtil.saveDataByName(context, "today", "SP_READ_REWARD_NUM",
                currentRewardNum);
    }


    /**
     * Decides whether a verified video leads to a direct withdrawal instead of the cash reward
     * window, checking a closed flag, the daily limit, a one-time first trigger and then the
     * accumulated reward.
     */
    private boolean shouldShowTakeCash(){
        // A value of 1 read through ay under SP_READ_TAKE_CASH_OVER ends direct withdrawals at
        // once.
        if(ay.a("today").c("SP_READ_TAKE_CASH_OVER", 0) == 1){
            return false;
        }
        int num = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "trigger_num_ad_order", 0);
        int maxTaskCount = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "trigger_good_id_day_limit", 0);
        // With no stored limit maxTaskCount is 0, so this branch is taken and the closed flag is
        // written.
        if(takeCashNum >= maxTaskCount){
            ay.a("today").b("SP_READ_TAKE_CASH_OVER", 1);
            return false;
        }

        // Accumulated verified reward amount, added to by reportCashReward and cleared after a
        // successful withdrawal.
        long price= (long)SharedPreferencesUtil.getData(getContext(), "SP_READ_TAKE_CASH_PRICE", 0l);
        LogUtils.d(TAG, "isShowReadTakeCash->price:"+price);

        // While the value read through ay for SP_READ_ONE_TAKE_CASH_OVER is 0, the first
        // withdrawal depends on the video count alone, and writing 1 makes that path fire once.
        if(ay.a().c("SP_READ_ONE_TAKE_CASH_OVER", 0) == 0){
            int triggerOrder = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "TRIGGER_ONE_AD_ORDER", 0);
            if(videoAdNum >= triggerOrder){
                ay.a().b("SP_READ_ONE_TAKE_CASH_OVER", 1);
                return true;
            }
        }else {
            // Integer division in units of 10000: a price of 25000 gives 2, which meets a num of
            // 2, while 19999 gives 1 and does not.
            if(price/10000 >= num){
                return true;
            }
        }

        return false;
    }


  private void tryTakeCash() {
    // The timer is shown again before either window, so reading continues whichever path follows.
    showRewardTimer();
      if(shouldShowTakeCash()){
        // The video count restarts at zero once a withdrawal is attempted, before its result is
        // known.
        videoAdNum = 0;
        SharedPreferencesUtil.saveData(TaoApplication.getInstance(), "SP_SHOW_VIDEO_AD_NUM", videoAdNum);
        String goodId = (String) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "trigger_good_id", "");
        new DirectWithdrawalModel().takeCash(getContext(), goodId, new DirectWithdrawalModel.OnListener() {
          @Override
          public void onSucc() {
            // Only a successful withdrawal clears the accumulated reward and counts toward the
            // daily limit; a failure keeps both.
            SharedPreferencesUtil.saveData(TaoApplication.getInstance(), "SP_READ_TAKE_CASH_PRICE", 0l);
            SharedPreferencesUtil.saveDataByName(TaoApplication.getInstance(), "today", "SP_READ_TAKE_CASH_NUM", ++takeCashNum);
            showDirectWithdrawalWindow(getContext());
          }

          @Override
          public void onFail(int errorCode, String errorMsg) {
            showDirectWithdrawalError(getContext(), errorCode, errorMsg);
          }
        });
      }else {
        showCashRewardWindow();
      }
  }

  private void showDirectWithdrawalWindow(Context context) {
    // The amount shown comes from trigger_good_id_cash and defaults to 0 when nothing is stored.
    int cash = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "trigger_good_id_cash", 0);
    Map<String, Object> data = new HashMap<>();
    data.put("cash", cash);
    PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context)
            .setCancelable(false)
            .create(
                    new DirectWithdrawalWindowHolder(context,data),
                    buttonId -> true
            );

    PopUpWindowUtil.getInstance().insertPop(window, false);
  }

  private void showDirectWithdrawalError(Context context, int errorCode, String errorMsg) {
    // Carries the server's code and message into the error window along with the amount tried.
    int cash = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "trigger_good_id_cash", 0);
    Map<String, Object> data = new HashMap<>();
    data.put("cash", cash);
    data.put("msg", errorMsg);
    data.put("code", errorCode);
    PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context)
            .setCancelable(false)
            .create(
                    new DirectWithdrawalErrorWindowHolder(context,data),
                    buttonId -> true
            );

    PopUpWindowUtil.getInstance().insertPop(window, false);
  }

  /**
   * True on the last round of a cycle while cash rewards remain, which makes onRoundFinish skip
   * the server report and go straight to the envelope.
   */
  private boolean isRewardRoundDone(){
    if(isCashRewardOver()){
      return false;
    }

    return currentRewardNum ==  maxRewardCount;
  }


  /**
   * Only the SP_READ_CASH_REWARD_OVER value decides the result; a value of 1 stops both new
   * envelopes and opening one.
   */
  private boolean isCashRewardOver(){
      int cashRewardOver = ay.a("today").c("SP_READ_CASH_REWARD_OVER", 0);
      int takeCashOver = ay.a("today").c("SP_READ_TAKE_CASH_OVER", 0);
      return cashRewardOver == 1;
  }

    /**
     * The count text is hidden when logged out but still updated, so it is correct once it is
     * shown.
     */
    public void updateCountText() {
        if(!TaoApplication.getInstance().isLogin()){
            countTextView.setVisibility(GONE);
        }else {
            countTextView.setVisibility(VISIBLE);
        }
        LogUtils.i(TAG,"updateCountTv->readRedEnvelopeNum:"+readRedEnvelopeNum);

        // The first red envelope of the day may need a different number of rounds
        if(readRedEnvelopeNum == 0){
            // Both round counts default to 0 when not stored; for example with round 2 and 5
            // remaining-day rounds the text reads "2/5".
            maxRewardCount = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SP_READ_DAY_FIRST_TIMES", 0);
        }else{
            maxRewardCount  = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SP_READ_DAY_REMAIN_TIMES", 0);
        }
        countTextView.setText(String.format("%d/%d",currentRewardNum, maxRewardCount));
    }

    private boolean isDailyRewardOver() {
        if(TaoApplication.getInstance().getUser_2() == null){
            return true;
        }
        if(TaoApplication.getInstance().getUser_2() != null){
            long overTime = (long) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "ALL_SMALLVIDEO_REWARD_OVER_TIME"+TaoApplication.getInstance().getUser_2().id, 0l);
            long over = TimeUtils.dataToLong(overTime);
            long now = TimeUtils.dataToLong(TaoApplication.getInstance().getServerTime());
            if(over >= now){
                return true;
            }
        }
        return false;
    }

    /**
     * Restarts the timer for one reading step from the progress stored in TaoApplication; a hidden
     * timer (envelope showing or server stop) is left alone.
     */
    public void resume(){
        LogUtils.i(TAG, "resume->:"+rewardTimerView.getVisibility());
        if(rewardTimerView.getVisibility() == GONE){
            return;
        }

        rewardTimerView.setMsg("");

        // A timer disabled by reportReadReward is not restarted until initRewardTimerView enables
        // it again.
        if(rewardTimerView.isEnabled()){

            int allReadLoadSec = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SP_READ_ALL_READ_LOAD_SEC", 10);
            int singleReadLoadSec = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SP_READ_SINGLE_READ_LOAD_SEC", 10);
            float progress = TaoApplication.getInstance().getSmallVideoProgress();
            rewardTimerView.resume();
            rewardTimerView.setProgress(progress);
            // Each step adds singleReadLoadSec/allReadLoadSec of a full round plus 0.5; with 30
            // and 10 and progress 80 this gives 100/30*10 + 0.5 + 80 = 113.83.
            float to = 100f / allReadLoadSec * singleReadLoadSec + 0.5f + progress;
            int stepSeconds = singleReadLoadSec;
            // Progress past 100 finishes this round first and carries the rest into the next one
            if(to > 100f){
                float overProgress = to - 100f;
                float currProgress = 100f - progress;
                // Continuing that example, overProgress is 13.83, currProgress is 20, and the
                // seconds to finish this round are (int)(20/100*30) = 6, replacing the 10-second
                // step.
                int stepSecoindsT = (int) (currProgress / 100.0 * allReadLoadSec);
                stepSeconds = stepSecoindsT;
                to = 100f;

                // On the last round of a cycle the carry is dropped, since finishing that round
                // leads to the envelope instead of a new round.
                if(currentRewardNum != maxRewardCount){
                    LogUtils.i(TAG,"overProgress:"+overProgress + " currProgress:"+currProgress + " stepSecoindsT:"+stepSecoindsT);
                    if(TaoApplication.getInstance().isLogin()){
                        // bg.a is given a call to continueRewardTimer and the value
                        // stepSeconds*1000 + 100, 6100 in the example; the callback reads the
                        // shared progress to decide whether to go on.
                        bg.a(() -> continueRewardTimer(overProgress, singleReadLoadSec, stepSecoindsT), stepSeconds*1000 + 100);
                    }
                }
            }
            LogUtils.i(TAG,"progress:"+progress + " to:"+to + " stepSeconds:"+stepSeconds);
            // The final flag is true on the last round of the cycle.
            rewardTimerView.startTimerReward(progress, to, stepSeconds, currentRewardNum == maxRewardCount);
        }
    }

    private void continueRewardTimer(float overProgress, int singleReadLoadSec, int stepSecoindsT) {
        // Carries on only after the round it followed finished: a round paused or restarted since is still under way
        if(TaoApplication.getInstance().getSmallVideoProgress() > 0f) return;
        // Zeroes the shared progress so the carried step starts a fresh round.
        TaoApplication.getInstance().setSmallVideoProgress(0f);
        rewardTimerView.setProgress(0f);
        // Uses the seconds left of the step, 10 - 6 = 4 in the resume example, to reach the
        // carried 13.83 percent.
        rewardTimerView.startTimerReward( 0f, overProgress, singleReadLoadSec - stepSecoindsT, !TaoApplication.getInstance().isLogin());
    }

    /**
     * Clears the round to 1 and the shared progress together, then refreshes the text so
     * maxRewardCount matches the current envelope count.
     */
    public void resetRewardProgress() {
        if(rewardTimerView != null){
            TaoApplication.getInstance().setSmallVideoProgress(0f);
            currentRewardNum = 1;
            rewardTimerView.setProgress(0f);
            rewardTimerView.setMsg("");
            updateCountText();
        }
    }

    @Override
    public void onAnimFinish() {

    }

    /**
     * Called by RewardTimerView when a round completes; logged-out users only get a login prompt
     * message and no progress is recorded.
     */
    @Override
    public void onRoundFinish() {
        if(rewardTimerView != null){
            if(TaoApplication.getInstance().isLogin()){
                if(isRewardRoundDone()){
                    advanceRewardProgress();
                }else {
                    // The round only advances when the server reports a reward, through
                    // handleResponse in reportReadReward.
                    reportReadReward();
                }
            }else {
                rewardTimerView.setMsg("登录领取现金红包");
            }
        }
    }

    @Override
    public void onProgressUpdate(float progress) {
        // Shared through TaoApplication so resume and continueRewardTimer can pick up from the
        // same point.
        TaoApplication.getInstance().setSmallVideoProgress(progress);
    }

    private void showCashRewardWindow(){
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(
                        new CashRewardViewHolder(context,null),
                        buttonId -> {
                            // Closing the cash reward window goes on to request the experience
                            // reward.
                            if(buttonId == R.id.btn_close){
                                showExperienceReward(context);
                            }
                            return true;
                        }
                );

        PopUpWindowUtil.getInstance().insertPop(window, false);
    }


    private void showExperienceReward(Context mContext){
        Map<String, Object> data = new HashMap<>();
        data.put("open_red_envelope", true);
        ExperienceRewardWindowHolder holder = new ExperienceRewardWindowHolder(getContext(),data);

        // The window is built only after the request succeeds, so the reward and level flag are in
        // the holder's data before it is shown.
        holder.request(new ExperienceRewardWindowHolder.OnListener() {
            @Override
            public void onSucc(int experience_reward, boolean isAddLevel) {
                data.put("num", experience_reward);
                data.put("isAddLevel", isAddLevel);
                holder.setData(data);
                PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) mContext)
                        .setCancelable(false)
                        .create(
                                holder,
                                buttonId -> true
                        );
                PopUpWindowUtil.getInstance().insertPop(window, false);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void showRedPacketWindow() {
        redPacketWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(
                        new RedPacketOpenViewHolder(context,null),
                        buttonId -> {
                            // Opening first requires the bind check and remaining cash rewards;
                            // failing either keeps the window open and plays no video.
                            if(buttonId == R.id.btn_open){
                                if(!needsWeixinBind()){
                                    showBindWeixinDialog((BaseActivity) getContext());
                                    return false;
                                }

                                if(isCashRewardOver()){
                                    ToastUtils.showShort(R.string.ad_over);
                                    return false;
                                }

                                // Cleared before each video so an earlier verification cannot let
                                // a later close through.
                                videoRewardVerified = false;
                                RewardVideoAdManager.getInstance().showRewardVideoAd((Activity) context,"YOUR_REWARD_VIDEO_AD_ID", new RewardVideoAdManager.RewardVideoListener() {
                                    @Override
                                    public void onError() {
                                        videoRewardVerified = false;
                                    }

                                    @Override
                                    public void onRewardVerify(boolean rewardVerify, long rewardAmount) {
                                        videoRewardVerified = rewardVerify;
                                        if(videoRewardVerified){
                                            ClickEventUtil.event("yuedujianglilingquchenggong");
                                            // Reporting happens as soon as the reward is verified,
                                            // before the ad closes and before tryTakeCash runs.
                                            reportCashReward(rewardAmount);
                                        }
                                    }

                                    @Override
                                    public void onAdClose() {
                                        if(videoRewardVerified){
                                            // Counted only for verified videos and persisted,
                                            // since shouldShowTakeCash compares this count with
                                            // TRIGGER_ONE_AD_ORDER.
                                            videoAdNum += 1;
                                            SharedPreferencesUtil.saveData(TaoApplication.getInstance(), "SP_SHOW_VIDEO_AD_NUM", videoAdNum);
                                            tryTakeCash();
                                            if(redPacketWindow != null && redPacketWindow.isShowing()){
                                                redPacketWindow.close();
                                            }
                                        }
                                    }
                                });
                                // The window stays open until the ad is closed
                                return false;
                            }else {
                                ClickEventUtil.event("yuedujianglitanchuangguanbi");
                                // Dismissing without opening brings the timer back; the envelope
                                // count earned for this cycle stays.
                                showRewardTimer();
                            }
                            return true;
                        }
                );

        PopUpWindowUtil.getInstance().insertPop(redPacketWindow, false);
    }

    /**
     * Returns true when there is no user, otherwise the negation of bf.a applied to
     * weixin_id_card; the envelope window shows the bind dialog only when this is false.
     */
    private boolean needsWeixinBind() {
        UserEntity user = TaoApplication.getInstance().getUser_2();
        if (user == null) {
            return true;
        }
        return !bf.a((CharSequence) user.weixin_id_card);
    }

    public void showBindWeixinDialog(BaseActivity activity) {
        // A finishing activity gets no dialog, since the window is built on it.
        if (activity.isFinishing()) {
            return;
        }
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        Map<String, Object> data = new HashMap<>();
        data.put("content", "提现需要实名认证，你当前还未实名认证，请去填写信息");
        data.put("confirm_text", "前往");
        PopUpWindowUtil.PopUpWindow window = builder.setCancelable(true).setCover(false).create(
                new DefaultWindowHolder(activity, data, R.layout.popupwindow_default),
                confirmed -> openBindWeixin(activity, confirmed)
        );
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private static boolean openBindWeixin(BaseActivity activity, Boolean confirmed) {
        // Boolean.TRUE.equals treats a null or false answer as a refusal without unboxing.
        if (Boolean.TRUE.equals(confirmed)) {
            activity.startActivity(BindWeixinActivity.class);
        }

        return true;
    }


    /**
     * Reports a finished round for coins; both a user and a context are needed, and network errors
     * are dropped, leaving the round unadvanced until a later report succeeds.
     */
    private void reportReadReward(){
        if(TaoApplication.getInstance().getUser_2() == null){
            return;
        }

        if(context == null){
            return;
        }

        // Captured before the request so the stored stop time uses the user who made it.
        final String userId = TaoApplication.getInstance().getUser_2().id;

        Map<String, String> data = new HashMap<>();
        data.put("token", TaoApplication.getInstance().getToken());
        data.put("timestamp", String.valueOf(System.currentTimeMillis()));


        ApiService.getInstance(context).apiInterface.readReport(StringUtil.getMapToString(data))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseEntity) o);
                    }

                    public void handleResponse(BaseEntity<ReadRewardEntity> entity) {

                        // A zero or missing num leaves the round where it was.
                        if(entity == null){
                            return;
                        }

                        if(entity.code == 0){
                            ReadRewardEntity mReadRewardEntity = entity.data;
                            if(mReadRewardEntity != null && mReadRewardEntity.num > 0){
                                if(firstRewardFlag == 0){
                                    RedPackRewardEntity.getInstance().addVideoReward(mReadRewardEntity.num);
                                }
                                UserEntity user = TaoApplication.getInstance().getUser_2();
                                // Coins are added locally and written through DBService, so the
                                // shown balance changes before any other refresh.
                                user.coin += mReadRewardEntity.num;
                                DBService.getInstance(context).updateUser(user);
                                rewardTimerView.showRewardToast(mReadRewardEntity.num, 0);
                                // Advancing here is what moves the count after a rewarded round;
                                // advanceRewardProgress may show the envelope when the cycle ends.
                                advanceRewardProgress();
                                updateCountText();

                                if(mReadRewardEntity.isAddLevel == 1){
                                    // bg.a is handed showLevelUp and 2000L, so the level dialog
                                    // follows the reward toast.
                                    bg.a(this::showLevelUp, 2000L);
                                }

                            }
                        }else if(entity.code == 5002){
                            // Codes 5002, 5001, 102 and 5003 hide and disable the timer, so resume
                            // will not start it again.
                            rewardTimerView.setVisibility(GONE);
                            rewardTimerView.setMsg(entity.message);
                            rewardTimerView.setEnabled(false);
                        }else if(entity.code == 5001 || entity.code == 102){
                            rewardTimerView.setVisibility(GONE);
                            rewardTimerView.setMsg(entity.message);
                            rewardTimerView.setEnabled(false);
                            // The server time is saved under a key holding the user id, read back
                            // as the reward end time for that user.
                            SharedPreferencesUtil.saveData(context, "ALL_SMALLVIDEO_REWARD_OVER_TIME"+userId, entity.server_time);
                        }else if(entity.code == 5003){
                            rewardTimerView.setVisibility(GONE);
                            rewardTimerView.setMsg(entity.message);
                            rewardTimerView.setEnabled(false);
                            ToastUtils.showShort(entity.message);
                        }else if(entity.code == 142){
                            // Code 142 logs out and disables the timer but leaves it visible with
                            // the server's message.
                            TaoApplication.getInstance().logOut();
                            rewardTimerView.setMsg(entity.message);
                            rewardTimerView.setEnabled(false);
                            ToastUtils.showShort(entity.message);

                        }else{
                            // Any other code only shows the message, and the timer stays enabled.
                            rewardTimerView.setMsg(entity.message);
                        }
                    }

                    private void showLevelUp() {
                        showLevelUpDialog(context);
                    }
                });
    }

    private void showLevelUpDialog(Context context) {

        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(
                        new LevelUpgradeSuccWindowHolder(context,null),
                        buttonId -> true
                );

        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void reportCashReward(long rewardAmount) {
        // The task report is a separate request sent before the reward report, with its own
        // response.
        reportTaskEnter();
        Map<String, String> data;
        try {
            data = new HashMap<>();
            data.put("token", TaoApplication.getInstance().getToken());
            data.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // The amount is XXTEA-encrypted with the second secret key, Base64-encoded and then
            // URL-encoded as UTF-8.
            data.put("cash", URLEncoder.encode(XXTEA.encryptToBase64(String.valueOf(rewardAmount), SecretKey.getSecretKey2()), "UTF-8"));
            data.put("type", String.valueOf(1));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this early return is not expected to happen; if it
            // did, neither the report nor the price update would occur.
            return;
        }
        ApiService.getInstance(context).apiInterface.reportVideoAd(StringUtil.getMapToString(data))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseEntity) o);
                    }

                    public void handleResponse(BaseEntity entity) {
                        if(entity.code == 0){
                            // Only a confirmed report adds to the accumulated price that
                            // shouldShowTakeCash divides by 10000.
                            long price= (long)SharedPreferencesUtil.getData(getContext(), "SP_READ_TAKE_CASH_PRICE", 0l);
                            price +=rewardAmount;
                            SharedPreferencesUtil.saveData(getContext(), "SP_READ_TAKE_CASH_PRICE", price);
                        }
                    }
                });
    }

    private void reportTaskEnter(){
        Map<String, String> data = new HashMap<>();
        data.put("token", TaoApplication.getInstance().getToken());
        data.put("timestamp", String.valueOf(System.currentTimeMillis()));

        ApiService.getInstance(context).apiInterface.reportTask(StringUtil.getMapToString(data))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseEntity) o);
                    }

                    public void handleResponse(BaseEntity entity) {
                        if(entity.code == 0){
                            // Other screens are told of the task through EventBus only on code 0.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new TaskEnterEvent());
                        }
                    }
                });
    }

    /**
     * Switching back from the envelope also stops its shake chain, which checks visibility.
     */
    private void showRewardTimer(){
        rewardTimerView.setVisibility(VISIBLE);
        redEnvelopeView.setVisibility(GONE);
        updateCountText();
    }


    private boolean shouldShowFullScreenAd(){
        int enable = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SP_COIN_FULL_SCREEN_STATUS", 0);
        if(enable == 0){
            return false;
        }
        int rate = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SP_COIN_FULL_SCREEN_RATE", 0);
        // Draws 1 to 100, so a rate of 30 succeeds for 30 of the 100 values and a rate of 0 never
        // does.
        int i = new Random().nextInt(100) + 1;
        if(i <= rate){
            return true;
        }
        return false;
    }
}
