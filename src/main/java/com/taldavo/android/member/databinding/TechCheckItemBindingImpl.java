/*
 * Concrete binding for a tech-check list item. The constructor maps seven views and tags, and
 * invalidateAll schedules a first full pass. Each setter records its value, sets its bit in
 * mDirtyFlags under the lock and requests a rebind. executeBindings takes and clears the bits,
 * then runs only the branches whose masks match. Those branches look up the title and question by
 * the item type's ordinal, toggle the expandable section and set the status icon.
 */
package com.taldavo.android.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.BR;
import com.taldavo.android.member.R;

public class TechCheckItemBindingImpl extends TechCheckItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots 4 to 6. Tagged views take slots
        // 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tech_check_test_layout, 4);
        sViewsWithIds.put(R.id.tech_check_no_button, 5);
        sViewsWithIds.put(R.id.tech_check_yes_button, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public TechCheckItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 the title, 2 the expandable section, 3 the question, and 4
        // to 6 are the id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TechCheckItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Binding tags are cleared once the views are mapped, so the views' tags are free again.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.techCheckTypeTitle.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 is part of the 0x9, 0xa and 0xb masks, so a full invalidate runs every
                // branch of executeBindings.
                mDirtyFlags = 0x8L;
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
        if (BR.itemData == variableId) {
            setItemData((com.taldavo.android.member.mvvm.techcheck.model.TechCheckData) variable);
        }
        else if (BR.isExpanded == variableId) {
            // The cast unboxes, so a null value here throws NullPointerException.
            setIsExpanded((boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel) variable);
        }
        else {
            // Ids this layout doesn't declare are reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemData(@Nullable com.taldavo.android.member.mvvm.techcheck.model.TechCheckData ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            // Bit 0x1 marks itemData, which drives the title, question and status-icon branches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }
    public void setIsExpanded(boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            // Bit 0x2 marks isExpanded, which drives the visibility and status-icon branches.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isExpanded);
        super.requestRebind();
    }
    /**
     * Only stores the view model. No expression below reads it, so no flag is set and no rebind is
     * requested.
     */
    public void setViewModel(@Nullable com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
            // Flags are taken and cleared together under the lock. A setter that runs during
            // binding sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldavo.android.member.mvvm.techcheck.model.TechCheckData itemData = mItemData;
        boolean isExpanded = mIsExpanded;
        com.taldavo.android.member.mvvm.techcheck.model.Type itemDataType = null;
        com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean itemDataState = null;
        int itemDataTypeOrdinal = 0;
        java.lang.String techCheckTypeTitleAndroidStringArrayTechCheckTitlesItemDataTypeOrdinal = null;
        java.lang.String mboundView3AndroidStringArrayTechCheckQuestionsItemDataTypeOrdinal = null;
        int isExpandedViewVISIBLEViewGONE = 0;

        // 0x9 means itemData changed or a full invalidate.
        if ((dirtyFlags & 0x9L) != 0) {



                // With no item, type and state stay null.
                if (itemData != null) {
                    // read itemData.type
                    itemDataType = itemData.getType();
                    // read itemData.state
                    itemDataState = itemData.getState();
                }


                // A null type leaves the ordinal at 0, so index 0 of both arrays is used. A type
                // with ordinal 2 reads tech_check_titles[2] and tech_check_questions[2]. Each
                // array needs at least as many entries as there are Type constants, or the lookup
                // throws ArrayIndexOutOfBoundsException.
                if (itemDataType != null) {
                    // read itemData.type.ordinal()
                    itemDataTypeOrdinal = itemDataType.ordinal();
                }


                // read @stringArray/tech_check_titles[itemData.type.ordinal()]
                techCheckTypeTitleAndroidStringArrayTechCheckTitlesItemDataTypeOrdinal = techCheckTypeTitle.getResources().getStringArray(R.array.tech_check_titles)[itemDataTypeOrdinal];
                // read @stringArray/tech_check_questions[itemData.type.ordinal()]
                mboundView3AndroidStringArrayTechCheckQuestionsItemDataTypeOrdinal = mboundView3.getResources().getStringArray(R.array.tech_check_questions)[itemDataTypeOrdinal];
        }
        // 0xa means isExpanded changed or a full invalidate. Expanded shows the section (VISIBLE),
        // and collapsed removes it from layout (GONE).
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(isExpanded) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read isExpanded ? View.VISIBLE : View.GONE
                isExpandedViewVISIBLEViewGONE = ((isExpanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.mboundView2.setVisibility(isExpandedViewVISIBLEViewGONE);
        }
        // The title and question are set only when the item or a full invalidate made them dirty.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            this.mboundView3.setText(mboundView3AndroidStringArrayTechCheckQuestionsItemDataTypeOrdinal);
            this.techCheckTypeTitle.setText(techCheckTypeTitleAndroidStringArrayTechCheckTitlesItemDataTypeOrdinal);
        }
        // 0xb matches a change to either input of the status icon, or a full invalidate. The title
        // view gets both the item's state and the expanded flag.
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            com.taldavo.android.member.adapters.BindingAdaptersKt.setStatusIcon(this.techCheckTypeTitle, itemDataState, isExpanded);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): isExpanded
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): isExpanded ? View.VISIBLE : View.GONE
        flag 5 (0x20L): isExpanded ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
