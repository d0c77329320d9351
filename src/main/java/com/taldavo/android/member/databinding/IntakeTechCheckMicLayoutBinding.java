/*
 * Base binding type for the microphone check layout: a non-null ProgressBar fixed at construction
 * and an IntakeTechCheckViewModel variable whose setter subclasses implement; getViewModel returns
 * the stored field, null until one is assigned.
 */
package com.taldavo.android.member.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;
import java.lang.Object;

public abstract class IntakeTechCheckMicLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @Bindable
  protected IntakeTechCheckViewModel mViewModel;

  protected IntakeTechCheckMicLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable IntakeTechCheckViewModel viewModel);

  @Nullable
  public IntakeTechCheckViewModel getViewModel() {
    return mViewModel;
  }
}
