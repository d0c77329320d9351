/*
 * Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime (not served): the base of the
 * generated mappers that make the binding for an inflated layout.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** The binding for a layout's root view, or null when this mapper does not know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
