/*
 * Base binding type for a layout holding one VideoView, exposed as a non-null field fixed at
 * construction; it declares no bindable variables.
 */
package com.taldavo.android.member.databinding;

import android.view.View;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import java.lang.Object;

public abstract class EditVideoBinding extends ViewDataBinding {
  @NonNull
  public final VideoView videoView;

  protected EditVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
  }
}
