/*
 * Base binding type for the speaker check layout: a play ImageButton and a ProgressBar as non-null
 * fields fixed at construction, and an IntakeTechCheckViewModel variable with an abstract setter;
 * getViewModel returns the stored field, null until a subclass assigns it.
 */
package com.taldavo.android.member.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;
import java.lang.Object;

public abstract class IntakeTechCheckSpeakerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton speakerPlayButton;

  @NonNull
  public final ProgressBar speakerProgressBar;

  @Bindable
  protected IntakeTechCheckViewModel mViewModel;

  protected IntakeTechCheckSpeakerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton speakerPlayButton, ProgressBar speakerProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speakerPlayButton = speakerPlayButton;
    this.speakerProgressBar = speakerProgressBar;
  }

  public abstract void setViewModel(@Nullable IntakeTechCheckViewModel viewModel);

  @Nullable
  public IntakeTechCheckViewModel getViewModel() {
    return mViewModel;
  }
}
