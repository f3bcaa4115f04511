// Stands in for Kuaishou's proxy activity that hosts a page's detail screen (the app watches FragmentActivity5 by name).
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.kwad.sdk.api.KsPage;

public class BaseFragmentActivity extends FragmentActivity {
    private static KsPage opening;
    private KsPage page;

    public static void open(Activity host, KsPage page) {
        opening = page;
        host.startActivity(new Intent(host, FragmentActivity5.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = opening;
        if (page == null) {
            finish();
            return;
        }
        setContentView(page.createView(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) page.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) page.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page != null) page.leave();
    }

    public static class FragmentActivity5 extends BaseFragmentActivity {
    }
}
