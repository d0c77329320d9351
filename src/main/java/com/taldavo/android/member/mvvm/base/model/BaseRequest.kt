package com.taldavo.android.member.mvvm.base.model

/**
 * What a repository is asked for; each screen's request extends it.
 */
open class BaseRequest
