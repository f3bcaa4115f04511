/*
 * Builds the real-name agreement popup from the layout returned by initView. startAction formats a
 * string resource with a policy address, turns that HTML into spanned text, and lays a clickable
 * span over each link so a tap opens WebViewActivity with the address under the "URL" extra. Taps
 * on the cancel and confirm buttons come in through the generated binding to onViewClicked, which
 * passes the view id on to the listener if one is set. startAction uses
 * btnWondowRealnameAgreementTv, so the binding must have filled that field first.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.WebViewActivity;

/**
 * 实名认证-协议
 */
public class RealnameAgreementWindowHolder extends BaseHolder<Integer> {
    /**
     * Set by the generated binding from R.id.btn_wondow_realname_agreement_tv and set back to null
     * by unbind.
     */
    TextView btnWondowRealnameAgreementTv;

    public RealnameAgreementWindowHolder(Context context) {
        super(context);
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_realname_useragreement;
    }

    @Override
    public void startAction() {
        // The address is the only format argument, so it appears only where the resource has a
        // placeholder; if the resource has none, String.format ignores the extra argument and no
        // link is built.
        String s = String.format(getContext().getResources().getString
                (R.string.window_realname_agreement_tv), "http://docs.example/privacy-policy/privacy.html");
        btnWondowRealnameAgreementTv.setText(getClickableHtml(s));
        // Without LinkMovementMethod the spans are still drawn, but taps never reach their
        // onClick.
        btnWondowRealnameAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    // Replaces a URL span with one that opens the link in WebViewActivity
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        // Start, end and flags are copied so the new span covers exactly the link's text range and
        // behaves the same when the text is edited.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // The URL is read from the captured span only when the user taps, not when the
                // span is built.
                String url = urlSpan.getURL();
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // NEW_TASK is needed because getContext() may not be an Activity, and starting an
                // activity from a non-activity context requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with opaque green (70, 207, 137) and no
                // underline.
                ds.setColor(Color.argb(255, 70, 207, 137));
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // All URLSpans are collected before any span is added. If the HTML has no anchors, the
        // array is empty and the text is returned with no clickable spans.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Shared by the cancel and confirm buttons, so the listener tells them apart by view id. With
     * no listener set, the click is ignored.
     */
    public void onViewClicked(View view) {
        if (getListener() != null)
            getListener().onClick(view.getId());
    }
}
