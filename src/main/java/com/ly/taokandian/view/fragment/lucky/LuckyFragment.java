/*
 * Loads the card list on every show, not only the first, and switches the status view among no
 * network, log-in prompt, loading, error, empty and content. The adapter is built on mCards
 * itself, so answers clear and refill that list in place and then notify the adapter. A scratch
 * request is not kept; on success it shows the card's coins and calls loadCards, which replaces
 * mListSubscription with the new list request.
 */
package com.ly.taokandian.view.fragment.lucky;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.f_2;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.lucky.LuckyCardEntity;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.fragment.LazyBaseFragment;
import com.ly.taokandian.widget.GoldCoinToast;
import com.ly.taokandian.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The lucky tab (channel 12): the user's scratch cards (scratch/scratch/index). Tapping a card not
 * yet scratched scratches it (scratch/scratch/reward), shows its coins and reloads the cards.
 * Logged out, the page asks to log in and a tap opens the log-in prompt.
 */
public class LuckyFragment extends LazyBaseFragment {

    private MultipleStatusView mMultiplestatusview;
    /**
     * The same list object is the adapter's data, so it is changed in place and never reassigned.
     */
    private final List<LuckyCardEntity.Card> mCards = new ArrayList<>();
    private c_2<LuckyCardEntity.Card, f_2> mAdapter;
    /**
     * Holds the latest list request, which is unsubscribed when the view is destroyed so its
     * callbacks stop touching the status view.
     */
    private Subscription mListSubscription;

    @Override
    public int getContextView() {
        return R.layout.fragment_lucky;
    }

    @Override
    protected void onInit() {
        mMultiplestatusview = getView().findViewById(R.id.mMultiplestatusview);
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        // Cards are laid out three to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new c_2<LuckyCardEntity.Card, f_2>(R.layout.item_lucky_card, mCards) {
            @Override
            protected void convert(f_2 helper, LuckyCardEntity.Card card) {
                helper.a(R.id.tv_title, card.title);
                // Status 1 marks a scratched card, shown with its reward, e.g. a reward of 50
                // gives "已刮开 +50"; any other status invites a tap.
                helper.a(R.id.tv_reward, card.status == 1 ? "已刮开 +" + card.reward : "点击刮开");
            }
        };
        // The tapped position indexes mCards; scratch ignores cards already scratched.
        mAdapter.setOnItemClickListener((adapter, view, position) -> scratch(mCards.get(position)));
        recyclerView.setAdapter(mAdapter);
        // Retry reloads when logged in; logged out, it opens the log-in prompt instead.
        mMultiplestatusview.setOnRetryClickListener(v -> {
            if (TaoApplication.getInstance().isLogin()) loadCards();
            else activity.showLoginWindow();
        });
    }

    @Override
    protected void onFragmentShow() {
        // Reloads each time the page becomes seen, so the list is fetched again on every return to
        // the tab.
        loadCards();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView keeps a late answer from reaching the status
        // view.
        if (mListSubscription != null) mListSubscription.unsubscribe();
        super.onDestroyView();
    }

    private void loadCards() {
        // Network is checked before login, so an offline logged-out user sees the no-network
        // state.
        if (!NetworkUtils.isNetAvailable(context)) {
            mMultiplestatusview.showNoNetwork();
            return;
        }
        if (!TaoApplication.getInstance().isLogin()) {
            mMultiplestatusview.showEmpty("登录后参与幸运抽奖");
            return;
        }
        mMultiplestatusview.showLoading();
        mListSubscription = ApiService.getInstance(context).apiInterface.scratchList("token=" + TaoApplication.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<LuckyCardEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMultiplestatusview.showError();
                    }

                    @Override
                    public void onNext(BaseEntity<LuckyCardEntity> entity) {
                        if (entity.code == 0) {
                            mCards.clear();
                            // Null data or a null list leaves mCards empty, which shows the empty
                            // state.
                            if (entity.data != null && entity.data.list != null) mCards.addAll(entity.data.list);
                            mAdapter.notifyDataSetChanged();
                            if (mCards.isEmpty()) mMultiplestatusview.showEmpty();
                            else mMultiplestatusview.showContent();
                        } else if (entity.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(entity.message);
                            mMultiplestatusview.showEmpty("登录后参与幸运抽奖");
                        } else {
                            mMultiplestatusview.showError();
                        }
                    }
                });
    }

    private void scratch(LuckyCardEntity.Card card) {
        // A card with status 1 sends no request.
        if (card.status == 1) return;
        // The token and the card id go together as one query string.
        ApiService.getInstance(context).apiInterface.scratchReward("token=" + TaoApplication.getInstance().getToken() + "&id=" + card.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.code == 0) {
                            // The coins shown come from the card as listed, not from the reward
                            // response.
                            GoldCoinToast.makeText(context, card.reward, Toast.LENGTH_LONG, "幸运抽奖").show();
                            // Reloading fetches the card's new status and redraws the grid from
                            // the server list.
                            loadCards();
                        } else {
                            ToastUtils.showShort(entity.message);
                        }
                    }
                });
    }
}
