/*
 * Pairs a check Type with a mutable three-state result starting at DEFAULT.
 */
package com.taldavo.android.member.mvvm.techcheck.model

import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean

data class TechCheckData(
    val type: Type,
    var state: ThreeStateBoolean = ThreeStateBoolean.DEFAULT
)
