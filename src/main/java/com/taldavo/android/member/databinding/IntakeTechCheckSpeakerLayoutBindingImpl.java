/*
 * Binds the speaker check layout: a root LinearLayout, a play button and a ProgressBar, with
 * IntakeTechCheckViewModel as the variable. The constructor maps three view slots, creates a click
 * callback with id 2 and invalidates everything. On a full invalidation, executeBindings attaches
 * that callback to the play button. Whenever the model or everything has changed, it gives the
 * model's speakerLiveData to two adapters, one for the button and one for the progress bar. A
 * click reaches _internalCallbackOnClick, which forwards it to the model's
 * mediaPlayerButtonPressed.
 */
package com.taldavo.android.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.BR;

public class IntakeTechCheckSpeakerLayoutBindingImpl extends IntakeTechCheckSpeakerLayoutBinding implements com.taldavo.android.member.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public IntakeTechCheckSpeakerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the play button and 2 the progress bar, matching the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IntakeTechCheckSpeakerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags are cleared once mapBindings has used them to place the views.
        this.speakerPlayButton.setTag(null);
        this.speakerProgressBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.taldavo.android.member.generated.callback.OnClickListener(this, 2);
        // Runs after mCallback2 is assigned, so the first binding pass has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for everything, and it is the only bit that attaches the click
                // listener again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // Only bit 0x1 is set: a model change reruns the adapters but does not set the
            // listener again, which stays attached from the first pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.taldavo.android.member.mvvm.techcheck.model.SpeakerData> viewModelSpeakerLiveData = null;
        com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel viewModel = mViewModel;

        // Trace: after construction and setViewModel the flags are 0x3, so the listener is set and
        // both adapters run; a later setViewModel alone gives 0x1, 0x1 & 0x2 is 0, and only the
        // adapters run.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.speakerLiveData
                    viewModelSpeakerLiveData = viewModel.getSpeakerLiveData();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.speakerPlayButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.taldavo.android.member.adapters.BindingAdaptersKt.setSpeakerPlayStatusBinding(this.speakerPlayButton, viewModelSpeakerLiveData);
            // Both adapters receive the same LiveData object, which is null when no model is set.
            com.taldavo.android.member.adapters.BindingAdaptersKt.setSpeakerProgressBarBinding(this.speakerProgressBar, viewModelSpeakerLiveData);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read at click time, not at bind time, so a click goes to the current model
        // and is ignored when none is set; sourceId is not checked because mCallback2 is the only
        // callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.mediaPlayerButtonPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
