/*
 * Base view model tied to the Application that wires itself up during construction: initViewModel
 * runs first, then initRepository, which must assign mRepo before anything reads it.
 */
package com.taldavo.android.member.mvvm.base.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.taldavo.android.member.mvvm.base.api.BaseRepository

abstract class BaseAndroidViewModel<R : BaseRepository>(application: Application) : AndroidViewModel(application) {

    lateinit var mRepo: R

    init {
        initViewModel(application)
        initRepository()
    }

    open fun activityOnStop() {
    }

    protected abstract fun initViewModel(application: Application)

    protected abstract fun initRepository()
}
