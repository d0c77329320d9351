/*
 * Abstract data-binding class for one tech-check list item. It exposes the item's title, yes and
 * no buttons and test container, and holds three bindable variables: the view model, the item's
 * data and whether the item is expanded. The getters return the stored fields directly. The
 * abstract setters are left to the generated subclass, which also marks dirty flags and requests a
 * rebind.
 */
package com.taldavo.android.member.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.taldavo.android.member.mvvm.techcheck.model.TechCheckData;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;
import java.lang.Object;

public abstract class TechCheckItemBinding extends ViewDataBinding {
  @NonNull
  public final Button techCheckNoButton;

  @NonNull
  public final FrameLayout techCheckTestLayout;

  @NonNull
  public final TextView techCheckTypeTitle;

  @NonNull
  public final Button techCheckYesButton;

  /**
   * Stored for the layout. The subclass stores it without scheduling a rebind.
   */
  @Bindable
  protected IntakeTechCheckViewModel mViewModel;

  /**
   * Supplies the item's type, which picks the title and question, and its state, which feeds the
   * status icon.
   */
  @Bindable
  protected TechCheckData mItemData;

  /**
   * Decides whether the item's expandable section is shown.
   */
  @Bindable
  protected boolean mIsExpanded;

  protected TechCheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button techCheckNoButton, FrameLayout techCheckTestLayout, TextView techCheckTypeTitle,
      Button techCheckYesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.techCheckNoButton = techCheckNoButton;
    this.techCheckTestLayout = techCheckTestLayout;
    this.techCheckTypeTitle = techCheckTypeTitle;
    this.techCheckYesButton = techCheckYesButton;
  }

  public abstract void setViewModel(@Nullable IntakeTechCheckViewModel viewModel);

  @Nullable
  public IntakeTechCheckViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations mark this variable dirty and schedule a rebind, so a new value reaches the
   * views on the next binding pass.
   */
  public abstract void setItemData(@Nullable TechCheckData itemData);

  @Nullable
  public TechCheckData getItemData() {
    return mItemData;
  }

  public abstract void setIsExpanded(boolean isExpanded);

  public boolean getIsExpanded() {
    return mIsExpanded;
  }
}
