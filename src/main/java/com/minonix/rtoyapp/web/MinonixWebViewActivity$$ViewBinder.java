package com.minonix.rtoyapp.web;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * ButterKnife view binder for MinonixWebViewActivity (generated-output form; the sources are compiled with -proc:none).
 */
public class MinonixWebViewActivity$$ViewBinder<T extends MinonixWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minonix_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.minonix_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.webview_progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.webview_progressbar, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
