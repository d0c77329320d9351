/*
 * Binds the intake tech-check camera layout to an IntakeTechCheckViewModel. The binding holds four
 * views, observes the view model's camera LiveData, and recomputes view state in executeBindings
 * from a set of dirty bits. setViewModel, LiveData changes and invalidateAll each set a bit under
 * the object lock and request a rebind. executeBindings snapshots the bits, clears them, and
 * updates only the views whose inputs changed. Clicks on the camera switch button reach the view
 * model's cameraSwitch through a callback with id 1.
 */
package com.taldavo.android.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.BR;

public class IntakeTechCheckCameraLayoutBindingImpl extends IntakeTechCheckCameraLayoutBinding implements com.taldavo.android.member.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Created once in the constructor, but attached to the button only on a pass where bit 0x4 is
     * set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public IntakeTechCheckCameraLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 views into an array indexed 0 to 3, which the
        // private constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IntakeTechCheckCameraLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields. Field 0 is the camera LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.taldavo.android.member.mvvm.techcheck.view.AutoFitTextureView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.cameraSwitchBtn.setTag(null);
        this.deviceNotAvailableIcon.setTag(null);
        this.texture.setTag(null);
        this.textureViewLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.taldavo.android.member.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flag value with 0x4, so the first executeBindings runs
        // every branch, including the one that sets the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone still matches the 0x7 and 0x6 masks in executeBindings, so a full
                // invalidate refreshes every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, which holds from the constructor until the first
            // executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as changed, which makes executeBindings reread
            // both the texture listener and the LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the camera LiveData registered through
                // updateLiveDataRegistration(0, ...).
                return onChangeViewModelCameraLiveData((androidx.lifecycle.MutableLiveData<com.taldavo.android.member.mvvm.techcheck.model.CameraData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCameraLiveData(androidx.lifecycle.MutableLiveData<com.taldavo.android.member.mvvm.techcheck.model.CameraData> ViewModelCameraLiveData, int fieldId) {
        // Only the all-properties notification sets bit 0x1. Any other field id returns false and
        // schedules no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during the
            // pass set fresh bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.TextureView.SurfaceTextureListener viewModelGetCameraContainerTextureListener = null;
        androidx.lifecycle.MutableLiveData<com.taldavo.android.member.mvvm.techcheck.model.CameraData> viewModelCameraLiveData = null;
        int cameraShowNoDeviceTextVisibility = 0;
        com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel viewModel = mViewModel;
        com.taldavo.android.member.mvvm.techcheck.model.CameraData viewModelCameraLiveDataGetValue = null;
        boolean viewModelCameraLiveDataGetValueIsCameraAvailable = false;

        // Any of bits 0x1, 0x2 or 0x4 forces the camera-availability state to be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {


            // The texture listener depends only on the view model, so a LiveData change alone
            // (0x1) leaves the listener unread and unset.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cameraContainerTextureListener
                        viewModelGetCameraContainerTextureListener = viewModel.getCameraContainerTextureListener();
                    }
            }
                if (viewModel != null) {
                    // read viewModel.cameraLiveData
                    viewModelCameraLiveData = viewModel.getCameraLiveData();
                }
                // Registration runs on every pass. When the view model has changed, the observer
                // moves to the new LiveData, and with null it stops observing.
                updateLiveDataRegistration(0, viewModelCameraLiveData);


                if (viewModelCameraLiveData != null) {
                    // read viewModel.cameraLiveData.getValue()
                    viewModelCameraLiveDataGetValue = viewModelCameraLiveData.getValue();
                }


                // A null view model, a null LiveData or a null value all leave availability false,
                // so the not-available icon shows. Example: a value reporting the camera available
                // makes the icon GONE, while no value yet makes it VISIBLE.
                if (viewModelCameraLiveDataGetValue != null) {
                    // read viewModel.cameraLiveData.getValue().isCameraAvailable()
                    viewModelCameraLiveDataGetValueIsCameraAvailable = viewModelCameraLiveDataGetValue.isCameraAvailable();
                }
            // Bits 0x8 and 0x10 record which branch of the availability choice was taken. They are
            // set only on the local copy.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelCameraLiveDataGetValueIsCameraAvailable) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.cameraLiveData.getValue().isCameraAvailable() ? View.GONE : View.VISIBLE
                cameraShowNoDeviceTextVisibility = ((viewModelCameraLiveDataGetValueIsCameraAvailable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only invalidateAll sets bit 0x4, so the click listener is attached on the first pass and
        // on full invalidations, not on each data change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cameraSwitchBtn.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.deviceNotAvailableIcon.setVisibility(cameraShowNoDeviceTextVisibility);
            // The aspect-ratio adapter receives the LiveData itself, which may be null, rather
            // than its current value.
            com.taldavo.android.member.adapters.BindingAdaptersKt.setTextureSurfaceAspectRatio(this.texture, viewModelCameraLiveData);
        }
        // Example: setViewModel gives 0x2, which passes this mask and replaces the surface
        // listener. A LiveData change gives 0x1, which skips it.
        if ((dirtyFlags & 0x6L) != 0) {

            this.texture.setSurfaceListener(viewModelGetCameraContainerTextureListener);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so a concurrent setViewModel cannot swap it
        // between the null check and the call. With no view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.cameraSwitch();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cameraLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.cameraLiveData.getValue().isCameraAvailable() ? View.GONE : View.VISIBLE
        flag 4 (0x10L): viewModel.cameraLiveData.getValue().isCameraAvailable() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
