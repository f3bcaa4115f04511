/*
 * Banner container that sizes itself to a 32:5 width-to-height ratio and switches among a pager of
 * ads, a hidden options overlay and a small looping animated icon. Construction builds the pager,
 * then the overlay, then the icon, so later children draw on top. Tapping the icon shows the
 * overlay; the overlay's close image returns to the icon; its cancel choice calls dimiss and the
 * listener's onClose. After dimiss, the icon's first tap brings back the pager and ad icons and
 * then restores its overlay-opening handler.
 */
package com.calroza.adsdk.view.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calroza.adsdk.listener.OnAdListener;
import com.calroza.adsdk.utils.AssetsUtil;
import com.calroza.adsdk.utils.ScreenUtils;
import com.calroza.adsdk.widget.AutoScrollViewPager;
import com.calroza.adsdk.widget.webview.MobFoxWebView;

public class AdBanner extends RelativeLayout {
	private AutoScrollViewPager viewPager;
	private MobFoxWebView webView;
	private BannerView bannerView;
	private ImageView animIcon;
	private AnimationDrawable animation;
	private ImageView ivIcon;
	private Context context;
	private OnAdListener onAdListener;
	private ImageView adIcon;

	public AdBanner(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public AdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		// Display way 1 builds the pager; a later call with another value adds a web view without
		// removing the pager.
		setDisplayWay(1);
		initBannerView();
		initAnimIcon();
		addLayoutListener();
	}

	public void setOnAdListener(OnAdListener onAdListener) {
		this.onAdListener = onAdListener;
	}

	private void initAnimIcon() {
		animIcon = new ImageView(context);
		animation = new AnimationDrawable();
		// Two frames of 2000 ms each, looping, so the icon alternates every two seconds.
		animation.setOneShot(false);
		Drawable left = AssetsUtil.getInstance(context).getDrawable(
				"animation_x_calroza_sdk.png");
		Drawable right = AssetsUtil.getInstance(context).getDrawable(
				"animation_bang_calroza_sdk.png");
		animation.addFrame(left, 2000);
		animation.addFrame(right, 2000);
		animIcon.setImageDrawable(animation);
		animation.start();
		animIcon.setVisibility(View.VISIBLE);
		// Starts at 30 by 30 pixels; resizeAnimIcon replaces this after the first layout pass.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				30, 30);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Initial handler; dimiss swaps in a different one.
		animIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animIcon.setVisibility(View.GONE);
				bannerView.setVisibility(VISIBLE);
			}
		});
		addView(animIcon, layoutParams);

	}

	private void initBannerView() {
		bannerView = new BannerView(context);
		RelativeLayout cancelRl = bannerView.getCancelRelativeLayout();
		RelativeLayout dianKaiRl = bannerView.getDiankaiRelativeLayout();
		TextView dianKaiTv = bannerView.getDiankaiTextView();
		TextView cancelTv = bannerView.getCancelTextView();
		ImageView bangIv = bannerView.getImageView();
		dianKaiTv.setText("\u5173\u4e8e\u793a\u4f8b\u5e7f\u544a\u5e73\u53f0");
		cancelTv.setText("\u53d6\u6d88\u5e7f\u544a");
		dianKaiRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent("android.intent.action.VIEW",
						Uri.parse("http://www.adsdk.example/"));
				// Opens the fixed address in whatever app handles the VIEW action.
				context.startActivity(i);
			}
		});

		cancelRl.setOnClickListener(new OnClickListener() {
			@Keep
			@Override
			public void onClick(View v) {
				dimiss();
				if (onAdListener != null) {
					onAdListener.onClose();
				}

			}

		});
		bangIv.setOnClickListener(new OnClickListener() {

			@Override
			public @Keep void onClick(View v) {
				bannerView.setVisibility(View.GONE);
				animIcon.setVisibility(View.VISIBLE);
			}
		});
		// Hidden until the animated icon is tapped.
		bannerView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(bannerView, layoutParams);
	}

	private void initViewPager() {
		viewPager = new AutoScrollViewPager(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);
		addView(viewPager, layoutParams);
	}

	private void initWebView() {

		webView = new MobFoxWebView(context);
		int screenWidth = ScreenUtils.getScreenWidth(context);
		// For a screen width of 1080, height is 1080 * 5 / 32 = 168 after integer truncation.
		int height = screenWidth * 5 / 32;
		webView.setLayoutParams(new LayoutParams(screenWidth, height));
		// Index 0 puts the web view beneath every other child.
		addView(webView, 0);
	}

	public void setDisplayWay(int displayWay) {
		if (displayWay == 1) {
			initViewPager();
		} else {
			initWebView();
		}
	}

	/**
	 * Created and added once, 50 by 26 pixels at the top right; later calls return the same view,
	 * and a failure returns null.
	 */
	public ImageView getAdIcon() {
		try {
			if (adIcon == null) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						50, 26);
				adIcon = new ImageView(context);
				adIcon.setScaleType(ImageView.ScaleType.FIT_XY);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				addView(adIcon, layoutParams);
			}
			return adIcon;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Created once, 40 by 42 pixels at the bottom right, center-cropped.
	 */
	public ImageView getIvIcon() {
		try {
			if (ivIcon == null) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						40, 42);
				ivIcon = new ImageView(context);
				ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				addView(ivIcon, layoutParams);
			}
			return ivIcon;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null unless display way 1 built the pager.
	 */
	public AutoScrollViewPager getViewPager() {
		if (viewPager == null) {
			return null;
		}
		return viewPager;
	}

	/**
	 * Only stops the animation; the views stay in place.
	 */
	public void clear() {
		animation.stop();
	}

	@Override
	public void setVisibility(int visibility) {
		// The layout listener removes itself after one pass, so each show re-registers it to
		// recompute the height.
		if (visibility == View.VISIBLE) {
			addLayoutListener();
		}
		super.setVisibility(visibility);
	}

	private void addLayoutListener() {
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed in its first callback, so each registration adjusts the size
						// exactly once.
						getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
						// banner height follows a 32:5 aspect ratio
						int height = getWidth() * 5 / 32;
						// Example: a width of 720 gives height 720 * 5 / 32 = 112, and the icon
						// becomes 112 / 4 = 28 pixels square.
						ViewGroup.LayoutParams layoutParams = getLayoutParams();
						layoutParams.height = height;
						setLayoutParams(layoutParams);
						resizeAnimIcon(height);

					}
				});

	}

	private void resizeAnimIcon(int height) {
		RelativeLayout.LayoutParams layoutParams = (LayoutParams) animIcon
				.getLayoutParams();
		// Icon side is a quarter of the banner height.
		layoutParams.width = height/4;
		layoutParams.height = height/4;
		animIcon.setLayoutParams(layoutParams);
	}

	public void dimiss() {
		bannerView.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		if (adIcon != null) {
			adIcon.setVisibility(View.INVISIBLE);
		}
		if (ivIcon != null) {
			ivIcon.setVisibility(View.INVISIBLE);
		}
		animIcon.setVisibility(View.VISIBLE);
		// Replaces the tap handler: the first tap after dismissal restores the pager and ad icons
		// but leaves this icon showing, then reinstalls the handler that opens the overlay.
		animIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setVisibility(View.VISIBLE);
				if (adIcon != null) {
					adIcon.setVisibility(View.VISIBLE);
				}
				if (ivIcon != null) {
					ivIcon.setVisibility(View.VISIBLE);
				}
				animIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						animIcon.setVisibility(View.GONE);
						bannerView.setVisibility(View.VISIBLE);
					}
				});
			}
		});

	}

}
