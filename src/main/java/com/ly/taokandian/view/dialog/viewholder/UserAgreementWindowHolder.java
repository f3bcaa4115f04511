/*
 * Shows the user-agreement popup. Two HTML string resources fill tv5 and tv6. The window_agreement
 * resource, formatted with the service and privacy URLs, becomes text whose links open
 * WebViewActivity. The agree and disagree buttons report true or false to the holder listener.
 * getClickableHtml parses the HTML and hands each link span to setLinkClickable, which lays a
 * styled ClickableSpan over it.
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
import com.ly.taokandian.listener.MOnClickListener;
import com.ly.taokandian.view.activity.WebViewActivity;

public class UserAgreementWindowHolder extends BaseHolder<Boolean> {

    TextView tv5;
    TextView tv6;

    TextView tvWindowAgreement;
    TextView btnWondowDisagree;
    TextView btnWondowAgreement;

    public UserAgreementWindowHolder(Context context) {
        super(context);
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_useragreement;
    }

    @Override
    public void startAction() {
        tv5.setText(Html.fromHtml(getContext().getString(R.string.window_agreement_tv5)));
        tv6.setText(Html.fromHtml(getContext().getString(R.string.window_agreement_tv6)));

        // The service URL is the first format argument and the privacy URL the second; the
        // resource decides where each one appears.
        String str1 = String.format(getContext().getResources().getString(R.string.window_agreement),
            "http://static.example/policy/app/service.html",
            "http://static.example/policy/app/privacy.html");
        tvWindowAgreement.setText(getClickableHtml(str1));
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvWindowAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        btnWondowAgreement.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(true);
                }
            }
        });

        btnWondowDisagree.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(false);
                }
            }
        });
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        // The new span copies the link's start, end and flags, so it covers exactly the same
        // characters and reacts the same way when text is inserted at its edges.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // The URL is read at tap time from the URLSpan that Html.fromHtml built from the
                // link's href.
                String url = urlSpan.getURL();
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {// 设置链接的样式
                // Draws link text in a fixed opaque colour with no underline, instead of the
                // default link style.
                ds.setColor(Color.argb(0xFF, 0x46, 0xCF, 0x89));
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);

    }

    /**
     * Parses source html text and makes its links clickable.
     */
    private CharSequence getClickableHtml(String htmlText) {
        final Spanned spannedHtml = Html.fromHtml(htmlText);
        // The parsed result is typed Spanned, which has no setSpan, so it is copied into a
        // SpannableStringBuilder that can take the new spans.
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // If the text has no links, the array is empty and the copy is returned without changes.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
}
