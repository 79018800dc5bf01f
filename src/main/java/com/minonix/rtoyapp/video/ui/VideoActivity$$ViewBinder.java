/*
 * Binds VideoActivity's view fields and click handlers to a view hierarchy through ButterKnife's
 * Finder. bind looks up each of 24 ids in source, casts the view to the field's type and stores it
 * on the target. 16 of those views also get a click listener that forwards to either onClick or
 * onClickControlView; the other 8 are bound as fields only. unbind clears the same 24 fields
 * afterwards, which is why the activity null-checks its views.
 */
package com.minonix.rtoyapp.video.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

/**
 * T is bounded by VideoActivity so bind can assign its package-visible view fields and call its
 * two click handlers directly.
 */
public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required. If an id is absent from source, findRequiredView fails, and its
	 * quoted description names the field and the method that depend on it, so a layout that drops
	 * one of these ids makes the whole bind fail instead of leaving a null field. The local view
	 * is reused for each id in turn.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// castView checks the found view against the field's declared type, GLSurfaceView here. A
		// layout that declares a different widget for sview makes binding fail with the same
		// description.
		view = finder.findRequiredView(source, R.id.sview, "field 'surfaceView'");
		target.surfaceView = finder.castView(view, R.id.sview, "field 'surfaceView'");
		// fsBack is both a field and a click source, so its description names both, and a lookup
		// failure reports everything that depends on the id.
		view = finder.findRequiredView(source, R.id.fsBack, "field 'fsBack' and method 'onClick'");
		target.fsBack = finder.castView(view, R.id.fsBack, "field 'fsBack'");
		// DebouncingOnClickListener drops a click that arrives while the previous click's reset is
		// still pending on the main thread, so a fast double tap reaches the handler once.
		// Declaring target final lets each anonymous listener capture it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// Routing is decided by which handler each listener calls, while the handlers themselves
		// switch on the view id. An id sent to a handler whose switch does not list it does
		// nothing, so moving an id between onClick and onClickControlView means changing both this
		// binding and that handler's case list.
		view = finder.findRequiredView(source, R.id.cbRecordFs, "field 'cbRecordFs' and method 'onClickControlView'");
		target.cbRecordFs = finder.castView(view, R.id.cbRecordFs, "field 'cbRecordFs'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickControlView(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.fsPhoto, "field 'fsPhoto' and method 'onClick'");
		target.fsPhoto = finder.castView(view, R.id.fsPhoto, "field 'fsPhoto'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.fsScreenshot, "field 'fsScreenshot' and method 'onClickControlView'");
		target.fsScreenshot = finder.castView(view, R.id.fsScreenshot, "field 'fsScreenshot'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickControlView(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.imgVideoFormat, "field 'imgVideoFormat' and method 'onClickControlView'");
		target.imgVideoFormat = finder.castView(view, R.id.imgVideoFormat, "field 'imgVideoFormat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickControlView(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.cbFsIntercom, "field 'cbFsIntercom' and method 'onClickControlView'");
		target.cbFsIntercom = finder.castView(view, R.id.cbFsIntercom, "field 'cbFsIntercom'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickControlView(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.fsFullScreen, "field 'fsFullScreen' and method 'onClick'");
		target.fsFullScreen = finder.castView(view, R.id.fsFullScreen, "field 'fsFullScreen'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.cbFsSoundSwitch, "field 'cbFsSoundSwitch' and method 'onClickControlView'");
		target.cbFsSoundSwitch = finder.castView(view, R.id.cbFsSoundSwitch, "field 'cbFsSoundSwitch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickControlView(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.cbFsStart, "field 'cbFsStart' and method 'onClick'");
		target.cbFsStart = finder.castView(view, R.id.cbFsStart, "field 'cbFsStart'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// Layout-only views such as fsControlView, imgScreenshot, tvRecord and videoView get no
		// listener. The activity resizes them, or shows and hides them, itself.
		view = finder.findRequiredView(source, R.id.fsControlView, "field 'fsControlView'");
		target.fsControlView = finder.castView(view, R.id.fsControlView, "field 'fsControlView'");
		view = finder.findRequiredView(source, R.id.imgScreenshot, "field 'imgScreenshot'");
		target.imgScreenshot = finder.castView(view, R.id.imgScreenshot, "field 'imgScreenshot'");
		view = finder.findRequiredView(source, R.id.tvRecord, "field 'tvRecord'");
		target.tvRecord = finder.castView(view, R.id.tvRecord, "field 'tvRecord'");
		view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
		target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
		view = finder.findRequiredView(source, R.id.cbIntercom, "field 'cbIntercom' and method 'onClickControlView'");
		target.cbIntercom = finder.castView(view, R.id.cbIntercom, "field 'cbIntercom'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickControlView(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.imgFullScreen, "field 'imgFullScreen' and method 'onClick'");
		target.imgFullScreen = finder.castView(view, R.id.imgFullScreen, "field 'imgFullScreen'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.cbSoundSwitch, "field 'cbSoundSwitch' and method 'onClickControlView'");
		target.cbSoundSwitch = finder.castView(view, R.id.cbSoundSwitch, "field 'cbSoundSwitch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickControlView(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.controlView, "field 'controlView'");
		target.controlView = finder.castView(view, R.id.controlView, "field 'controlView'");
		view = finder.findRequiredView(source, R.id.cbRecord, "field 'cbRecord' and method 'onClickControlView'");
		target.cbRecord = finder.castView(view, R.id.cbRecord, "field 'cbRecord'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickControlView(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.cbStart, "field 'cbStart' and method 'onClick'");
		target.cbStart = finder.castView(view, R.id.cbStart, "field 'cbStart'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tvScreenshot, "field 'tvScreenshot' and method 'onClickControlView'");
		target.tvScreenshot = finder.castView(view, R.id.tvScreenshot, "field 'tvScreenshot'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickControlView(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.controlView2, "field 'controlView2'");
		target.controlView2 = finder.castView(view, R.id.controlView2, "field 'controlView2'");
		view = finder.findRequiredView(source, R.id.btnBabyPhotoAlbum, "field 'btnBabyPhotoAlbum' and method 'onClick'");
		target.btnBabyPhotoAlbum = finder.castView(view, R.id.btnBabyPhotoAlbum, "field 'btnBabyPhotoAlbum'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
		target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
	}

	/**
	 * Nulls each field bound above but leaves the click listeners on the views. A listener that
	 * fires after unbind therefore still calls into the target, whose view null checks cover that
	 * window.
	 */
	@Override public void unbind(T target) {
		target.surfaceView = null;
		target.fsBack = null;
		target.cbRecordFs = null;
		target.fsPhoto = null;
		target.fsScreenshot = null;
		target.imgVideoFormat = null;
		target.cbFsIntercom = null;
		target.fsFullScreen = null;
		target.cbFsSoundSwitch = null;
		target.cbFsStart = null;
		target.fsControlView = null;
		target.imgScreenshot = null;
		target.tvRecord = null;
		target.videoView = null;
		target.cbIntercom = null;
		target.imgFullScreen = null;
		target.cbSoundSwitch = null;
		target.controlView = null;
		target.cbRecord = null;
		target.cbStart = null;
		target.tvScreenshot = null;
		target.controlView2 = null;
		target.btnBabyPhotoAlbum = null;
		target.cardView = null;
	}
}
