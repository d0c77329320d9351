/*
 * Base for screens that own one data-bound layout and one view model. onCreate runs the superclass
 * setup and then the subclass's bindViewModel, which is where mBinding and mViewModel must be
 * assigned, for example through bindView with a layout id. Both fields are lateinit and throw if
 * read before that.
 */
package com.taldavo.android.member.mvvm.base.view

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity
import com.taldavo.android.member.mvvm.base.api.BaseRepository
import com.taldavo.android.member.mvvm.base.viewmodel.BaseAndroidViewModel

abstract class BaseActivity<VM : BaseAndroidViewModel<BaseRepository>, B : ViewDataBinding> : BaseApplicationFragmentActivity() {

    lateinit var mBinding: B
    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel()
    }

    abstract fun bindViewModel()

    protected open fun bindView(layoutId: Int) {
        mBinding = DataBindingUtil.setContentView(this, layoutId)
    }
}
