/*
 * Base binding type for the camera check layout. It exposes the camera switch button, the
 * device-not-available TextView, an AutoFitTextureView and its ConstraintLayout container as
 * non-null fields fixed at construction. It also holds an IntakeTechCheckViewModel variable.
 * getViewModel returns the mViewModel field, which stays null until a subclass assigns it.
 */
package com.taldavo.android.member.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.taldavo.android.member.mvvm.techcheck.view.AutoFitTextureView;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;
import java.lang.Object;

public abstract class IntakeTechCheckCameraLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton cameraSwitchBtn;

  @NonNull
  public final TextView deviceNotAvailableIcon;

  @NonNull
  public final AutoFitTextureView texture;

  @NonNull
  public final ConstraintLayout textureViewLayout;

  /**
   * Protected so the implementing subclass can assign it when the variable is set.
   */
  @Bindable
  protected IntakeTechCheckViewModel mViewModel;

  protected IntakeTechCheckCameraLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton cameraSwitchBtn, TextView deviceNotAvailableIcon, AutoFitTextureView texture,
      ConstraintLayout textureViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraSwitchBtn = cameraSwitchBtn;
    this.deviceNotAvailableIcon = deviceNotAvailableIcon;
    this.texture = texture;
    this.textureViewLayout = textureViewLayout;
  }

  public abstract void setViewModel(@Nullable IntakeTechCheckViewModel viewModel);

  @Nullable
  public IntakeTechCheckViewModel getViewModel() {
    return mViewModel;
  }
}
