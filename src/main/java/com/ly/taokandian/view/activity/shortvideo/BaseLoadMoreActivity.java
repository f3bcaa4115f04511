package com.ly.taokandian.view.activity.shortvideo;

/** The paged-list base under the name this package's screens import; the logic is in view.activity. */
public abstract class BaseLoadMoreActivity extends com.ly.taokandian.view.activity.BaseLoadMoreActivity {
}
