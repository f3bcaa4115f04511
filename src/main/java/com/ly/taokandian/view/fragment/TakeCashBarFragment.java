/*
 * Shows a bar with the user's cash, level and round avatar, and opens a take-cash popup when the
 * cash or level area is tapped. onCreateView binds the views, registers on the default EventBus
 * and fills the bar from the locally stored user. A TakeCashBarEvent either redraws from that
 * stored user or, when it asks for a request, fetches the account later, writes coin, cash and
 * level back into the stored user and redraws. The view binding and the EventBus registration are
 * made in onCreateView and released in onDestroyView, so the two must stay paired.
 */
package com.ly.taokandian.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.bg;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.eventbus.TakeCashBarEvent;
import com.ly.taokandian.model.taskcenter.AccountEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.TakeCashWindowHolder;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description: 提现bar
 */
public class TakeCashBarFragment extends Fragment {

    /**
     * Entry types passed to newInstance; the only thing they change is which click-event name
     * onClick logs.
     */
    public static final int TYPE_ENTER_SHORT_PLAY = 1;      //入口-短剧
    public static final int TYPE_ENTER_SMALL_VIDEO = 2;     //入口-小视频
    private static final String ARG_PARAM_TYPE = "param_type";
    private static final String TAG = TakeCashBarFragment.class.getSimpleName();

    ImageView ivHead;
    View vLevel;
    TextView tvCash;
    TextView tvLevel;
    View vCash;

    private Unbinder unbinder;
    private int type;

    /**
     * The type goes into the arguments Bundle, so it is read back in onCreateView and is kept when
     * the system recreates the fragment.
     */
    public static TakeCashBarFragment newInstance(int type) {
        TakeCashBarFragment fragment = new TakeCashBarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_cash_bar, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // A missing argument falls back to 0, which matches neither entry type, so clicks then log
        // the short-play event name.
        type = getArguments().getInt(ARG_PARAM_TYPE, 0);
        // Draws from the stored user at once, so the bar has values before any network refresh.
        setData();
        return view;
    }

    /**
     * Delivered on the main thread because setData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(TakeCashBarEvent event) {
        if (event.isRequest()) {
            // 延迟1秒后请求账户数据
            bg.a(this::getAccount, 1000L);
        } else {
            setData();
        }
    }

    /**
     * Fetches the account for the current token; when logged out it only redraws, which shows the
     * fixed sample values if getUser_2 returns null.
     */
    private void getAccount() {
        if (!TaoApplication.getInstance().isLogin()) {
            setData();//更改显示
            return;
        }

        // The query string has the form token=<token>.
        StringBuffer sb = new StringBuffer();
        sb.append("token=").append(TaoApplication.getInstance().getToken());

        ApiService.getInstance(getActivity()).apiInterface
                .getAccount(sb.toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity<AccountEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Only code 0 updates coin, cash and level on the stored user before
                    // redrawing; code 142 logs out and shows the server message; any other code,
                    // and any error, leaves the bar unchanged.
                    @Override
                    public void onNext(BaseEntity<AccountEntity> resp) {
                        if (resp.code == 0) {
                            UserEntity user = TaoApplication.getInstance().getUser_2();
                            user.coin = resp.data.coin;
                            user.cash = resp.data.cash;
                            user.level = resp.data.level;

                            // setData does not take this object; it reads the user again through
                            // getUser_2.
                            TaoApplication.getInstance().saveUser(user);//保存本地
                            setData();//更改显示
                        } else if (resp.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(resp.message);
                        }
                    }
                });
    }

    /**
     * Returns early when the views are not bound, either before onCreateView or after unbind has
     * nulled tvCash, so late event or network callbacks do not touch a destroyed view.
     */
    private void setData() {
        if (tvCash == null) {
            return;
        }
        UserEntity user = TaoApplication.getInstance().getUser_2();
        //显示现金和等级
        if (user != null) {
            vLevel.setVisibility(View.VISIBLE);
            // Cash goes through MoneyUtils.toYuan and gets the 元 suffix; the avatar URL loads with
            // the default head as placeholder and is cropped to a circle.
            tvCash.setText(MoneyUtils.toYuan(user.cash) + "元");
            tvLevel.setText(user.level + "");
            Glide.with(getContext())
                    .load(user.icon)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.img_edit_userinfo_head)
                            .circleCrop())
                    .into(ivHead);
        } else {
            // Without a user, fixed sample values are shown: 100元, level 1 and the default head
            // image.
            tvCash.setText("100元");
            tvLevel.setText("1");
            Glide.with(getContext())
                    .load(R.mipmap.img_edit_userinfo_head)
                    .apply(new RequestOptions().circleCrop())
                    .into(ivHead);
        }
    }

    /**
     * Called by the view binding for the level, cash and head views. A level or cash tap logs an
     * event by entry type, then asks MainActivity for its login prompt when logged out, or opens
     * the take-cash popup otherwise. A head tap switches MainActivity to channel item 17. Both
     * casts need the host activity to be a MainActivity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_level:
            case R.id.v_cash:
                if (type == TYPE_ENTER_SMALL_VIDEO) {
                    ClickEventUtil.event("shipintabdakaitixian");
                } else {
                    ClickEventUtil.event("duanjutabdakaitixian");
                }
                if (!TaoApplication.getInstance().isLogin()) {
                    ((MainActivity) getActivity()).unLoginDialog();
                    return;
                }
                showTakeCashWindow(getActivity());
                break;
            case R.id.iv_head:
                ((MainActivity) getActivity()).setCurrentItemByChannel(17);
                break;
            default:
                break;
        }
    }

    private void showTakeCashWindow(Context context) {
        // Non-cancelable popup around a TakeCashWindowHolder, queued on PopUpWindowUtil's shared
        // instance; its callback returns true for every entity.
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(new TakeCashWindowHolder(context, null), entity -> true);
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields, which is what makes setData return early afterwards;
        // unregistering stops events arriving once the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
/*************************************Dev***************************************/
    private void dev() {

    }
}
