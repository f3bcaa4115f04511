/*
 * Connects eleven buttons in an activity's view tree to that activity's single onClick method, and
 * later disconnects them. The constructor looks up each button by id, keeps it in a field, and
 * gives it a debouncing listener that passes the clicked view to target.onClick. unbind undoes
 * this by clearing each listener and reference. It must be called at most once per binding,
 * because the second call finds target already null and throws.
 */
package com.ly.taokandian.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state is what marks the binding as
   * released.
   */
  private TestActivity target;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn4View;

  private View btn5View;

  private View btn6View;

  private View btn7View;

  private View btn8View;

  private View btn9View;

  private View btn10View;

  private View btn11View;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set,
   * or the first lookup fails.
   */
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when R.id.btn1 is missing under source, and the description string
    // becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.btn1, "method 'onClick'");
    btn1View = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread runs its next
    // posted task, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven buttons call the same method, so onClick must tell them apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "method 'onClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "method 'onClick'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "method 'onClick'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "method 'onClick'");
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "method 'onClick'");
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "method 'onClick'");
    btn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "method 'onClick'");
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn10, "method 'onClick'");
    btn10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn11, "method 'onClick'");
    btn11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // Calling unbind a second time is treated as a misuse and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // keep the activity reachable.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
    btn8View.setOnClickListener(null);
    btn8View = null;
    btn9View.setOnClickListener(null);
    btn9View = null;
    btn10View.setOnClickListener(null);
    btn10View = null;
    btn11View.setOnClickListener(null);
    btn11View = null;
  }
}
