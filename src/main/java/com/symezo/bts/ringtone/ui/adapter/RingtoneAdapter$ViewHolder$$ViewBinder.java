/*
 * Binds the five views of one ringtone row to a RingtoneAdapter.ViewHolder. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it in the holder. It
 * then returns an unbinder that later sets those same five fields back to null. createUnbinder is
 * the hook for supplying a different InnerUnbinder. The unbinder keeps its target only until the
 * first unbind call, and a second call throws IllegalStateException.
 */
package com.symezo.bts.ringtone.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.symezo.bts.ringtone.R;

public class RingtoneAdapter$ViewHolder$$ViewBinder<T extends RingtoneAdapter.ViewHolder> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// The quoted description names the holder field, so the error raised for an id missing
		// from the row layout points at it.
		view = finder.findRequiredView(source, R.id.img_play, "field 'mBtnPlay'");
		target.mBtnPlay = finder.castView(view, R.id.img_play, "field 'mBtnPlay'");
		view = finder.findRequiredView(source, R.id.img_heart, "field 'mBtnFavourite'");
		target.mBtnFavourite = finder.castView(view, R.id.img_heart, "field 'mBtnFavourite'");
		view = finder.findRequiredView(source, R.id.img_menu, "field 'mBtnSetRingtone'");
		target.mBtnSetRingtone = finder.castView(view, R.id.img_menu, "field 'mBtnSetRingtone'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.tv_duration, "field 'mTvDuration'");
		target.mTvDuration = finder.castView(view, R.id.tv_duration, "field 'mTvDuration'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends RingtoneAdapter.ViewHolder> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// Once the first unbind has cleared target, any later call ends here instead of
			// touching the holder again.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		protected void unbind(T target) {
			target.mBtnPlay = null;
			target.mBtnFavourite = null;
			target.mBtnSetRingtone = null;
			target.mTvTitle = null;
			target.mTvDuration = null;
		}
	}
}
