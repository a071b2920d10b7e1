/*
 * Binds Main2Activity's drawer field and routes taps on five views to its share, rate, privacy,
 * about and drawer-opening methods. The returned unbinder remembers those views so unbind can
 * clear the field and remove the listeners, which drops their references to the activity.
 */
package com.symezo.bts.ringtone.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.symezo.bts.ringtone.R;

public class Main2Activity$$ViewBinder<T extends Main2Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with a message naming the field or method when the id is missing from
    // source.
    target.mDrawer = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawer'"), R.id.drawer_layout, "field 'mDrawer'");
    unbinder.shareView = finder.findRequiredView(source, R.id.menu_action_share, "method 'share'");
    // Repeated taps in quick succession are debounced before doClick runs.
    unbinder.shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.share();
      }
    });
    unbinder.rateView = finder.findRequiredView(source, R.id.menu_action_rate, "method 'rate'");
    unbinder.rateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.rate();
      }
    });
    unbinder.privacyView = finder.findRequiredView(source, R.id.menu_action_privacy_policy, "method 'privatePolicy'");
    unbinder.privacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.privatePolicy();
      }
    });
    unbinder.aboutView = finder.findRequiredView(source, R.id.menu_action_about, "method 'about'");
    unbinder.aboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.about();
      }
    });
    unbinder.navigationView = finder.findRequiredView(source, R.id.btn_navigation, "method 'openDrawerMenu'");
    unbinder.navigationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.openDrawerMenu();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Main2Activity> implements Unbinder {
    private T target;

    View shareView;

    View rateView;

    View privacyView;

    View aboutView;

    View navigationView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding is one-shot: target is cleared afterwards, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Runs while the target is still set; clearing each listener releases the anonymous class that
     * holds the target.
     */
    protected void unbind(T target) {
      target.mDrawer = null;

      shareView.setOnClickListener(null);
      rateView.setOnClickListener(null);
      privacyView.setOnClickListener(null);
      aboutView.setOnClickListener(null);
      navigationView.setOnClickListener(null);
    }
  }
}
