/*
 * Stand-in for androidx.databinding.DataBindingUtil of the data-binding runtime (not served): inflates a layout or
 * sets it as an activity's content and makes its binding through the app's generated mapper.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            return bindToAddedView(parent, layoutId);
        }
        return bind(view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedView(contentView, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return (T) sMapper.getDataBinder(sDefaultComponent, root, layoutId);
    }

    /** Inflating into a parent returns the parent: the layout's root is the child just added. */
    private static <T extends ViewDataBinding> T bindToAddedView(ViewGroup parent, int layoutId) {
        return bind(parent.getChildAt(parent.getChildCount() - 1), layoutId);
    }
}
