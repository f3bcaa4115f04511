package com.ly.taokandian.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.ly.taokandian.R;
import com.ly.taokandian.admanager.AdManager;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.utils.DialogSUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.LoginViewHolder;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Base of the app's screens: getContextView (which may set isTransparent) -> setContentView ->
 * ButterKnife.bind -> title -> initView -> initData. The log-in screen is opened for request 101
 * and answers 102 on success.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** From getApplication(): TaoApplication.getInstance() is null until initConfig has run. */
    public TaoApplication app;
    public BaseActivity context;
    /** Set in getContextView to draw the layout under a transparent status bar. */
    protected boolean isTransparent;
    protected View btnBack;

    public abstract int getContextView();

    /** The text for the title bar (tv_item_title), or null to leave it. */
    public abstract String setTitle();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (TaoApplication) getApplication();
        context = this;
        int layout = getContextView();
        if (isTransparent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(layout);
        ButterKnife.bind(this);
        btnBack = findViewById(R.id.im_item_back);
        if (btnBack != null) btnBack.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_item_title);
        String title = setTitle();
        if (tvTitle != null && title != null) tvTitle.setText(title);
        initView();
        initData();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void showProgressDialog() {
        DialogSUtils.showProgressDialog(this);
    }

    public void dimissProgressDialog() {
        DialogSUtils.dimissProgressDialog();
    }

    /** The log-in prompt; its log-in button only gets through once the agreement box is ticked. */
    public void showLoginWindow() {
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(this)
                .setCancelable(false)
                .create(new LoginViewHolder(this, R.layout.popupwindow_login), id -> {
                    if (id == R.id.btn_login) wchatLogin(true);
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    /** Opens the WeChat log-in screen for request 101; agreed tells it the user agreement is accepted. */
    public void wchatLogin(boolean agreed) {
        startActivityForResult(new Intent(this, WChatLoginActivity.class).putExtra("agreed", agreed), 101);
    }

    /**
     * After a coin reward window: a full-screen video ad when the init config's coin switch
     * (SP_COIN_FULL_SCREEN_STATUS) is on and a roll of 1..100 falls within its rate.
     */
    public void showRewardWindowFullVideoAd() {
        if (SharedPreferencesUtil.getData(this, "SP_COIN_FULL_SCREEN_STATUS", 0) == 0) return;
        if (new Random().nextInt(100) + 1 > SharedPreferencesUtil.getData(this, "SP_COIN_FULL_SCREEN_RATE", 0)) return;
        AdManager.getInstance().loadFullVideoAd(this, "YOUR_FULL_VIDEO_AD_ID", null);
    }

    /**
     * A form of one field: the button sends the field's trimmed text under key, with the token,
     * through request. Empty text shows emptyHint; an answer of 0 shows doneText and runs onDone,
     * another answer its message.
     */
    protected void submitOneField(int fieldId, int buttonId, String key, String emptyHint,
                                  Func1<String, Observable<? extends BaseEntity>> request, String doneText, Runnable onDone) {
        EditText field = findViewById(fieldId);
        findViewById(buttonId).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String text = field.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort(emptyHint);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("token", app.getToken());
                map.put(key, text);
                send(request.call(StringUtil.getMapToString(map)), "提交失败，请稍后重试", entity -> {
                    ToastUtils.showShort(doneText);
                    onDone.run();
                });
            }
        });
    }

    /** Runs onSuccess for an answer of 0; another answer shows its message, a failure failText. */
    protected void send(Observable<? extends BaseEntity> request, String failText, Action1<BaseEntity> onSuccess) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(failText);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.code == 0) {
                            onSuccess.call(entity);
                        } else {
                            ToastUtils.showShort(entity.message);
                        }
                    }
                });
    }
}
