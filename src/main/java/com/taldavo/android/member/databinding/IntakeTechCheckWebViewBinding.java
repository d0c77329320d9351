/*
 * Abstract data-binding class for a layout whose one bound view is a WebView. The generated
 * subclass maps the inflated views and passes the WebView in, and the constructor keeps it in a
 * public final field.
 */
package com.taldavo.android.member.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;

public abstract class IntakeTechCheckWebViewBinding extends ViewDataBinding {
  @NonNull
  public final WebView networkTestWebView;

  protected IntakeTechCheckWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView networkTestWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.networkTestWebView = networkTestWebView;
  }
}
