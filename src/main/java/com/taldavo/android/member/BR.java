/*
 * Integer ids of the bindable variables; the bindings' setVariable and notifyPropertyChanged calls
 * use viewModel.
 */
package com.taldavo.android.member;

public class BR {
  public static final int _all = 0;

  public static final int isExpanded = 1;

  public static final int itemData = 2;

  public static final int viewModel = 3;
}
