/*
 * A ButterKnife binding for GameTakeCashRecordActivity. The base binding runs first for the
 * inherited views, and then this one fills the status view and nickname fields. unbind clears
 * these two fields before handing off to the base unbind, and throws if it is called twice.
 */
package com.ly.taokandian.view.activity.takecash;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.shortvideo.BaseLoadMoreActivity_ViewBinding;
import com.ly.taokandian.widget.MultipleStatusView;

public class GameTakeCashRecordActivity_ViewBinding extends BaseLoadMoreActivity_ViewBinding {
    private GameTakeCashRecordActivity target;

    public GameTakeCashRecordActivity_ViewBinding(GameTakeCashRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GameTakeCashRecordActivity_ViewBinding(GameTakeCashRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.mMultiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    }

    @Override
    public void unbind() {
        GameTakeCashRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multipleStatusView = null;
        target.tvNickname = null;

        super.unbind();
    }
}
