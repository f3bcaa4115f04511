/*
 * Wraps the cash-out guide view. The constructor binds the two image views from root and loads the
 * guide image into ivImg. Callers then attach their own click handlers to the image and the close
 * button.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.ly.taokandian.R;

public class TakeCashGuideViewHolder {
    ImageView btnClose;
    ImageView ivImg;

    public TakeCashGuideViewHolder(View root){
        // This must run before ivImg is used on the following lines, because it fills the view
        // fields from root.
        ButterKnife.bind(this, root);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.img_takecash_guide);
        // The same drawable serves as placeholder and source, so the image looks the same while it
        // loads.
        Glide.with(root.getContext()).load(Integer.valueOf(R.mipmap.img_takecash_guide)).apply(options).into(ivImg);
    }

    public void takeCash(View.OnClickListener listener){
        ivImg.setOnClickListener(listener);
    }

    public void setBtnCloseListener(View.OnClickListener listener) {
        btnClose.setOnClickListener(listener);
    }
}
