/*
 * Binds the fragment's RecyclerView field from its layout. bind finds the required list view by
 * id, casts it into the target's field and returns an unbinder that nulls that field. Each
 * unbinder may unbind only once: it drops its target afterwards and throws IllegalStateException
 * on a repeat call.
 */
package com.symezo.bts.ringtone.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.symezo.bts.ringtone.R;

public class RingtoneListFragment$$ViewBinder<T extends RingtoneListFragment> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.lv_ringtone, "field 'mLvRingtone'");
		target.mLvRingtone = finder.castView(view, R.id.lv_ringtone, "field 'mLvRingtone'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends RingtoneListFragment> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		protected void unbind(T target) {
			target.mLvRingtone = null;
		}
	}
}
