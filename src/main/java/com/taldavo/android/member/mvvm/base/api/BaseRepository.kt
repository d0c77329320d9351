/*
 * Contract for data sources: one suspending fetch that turns a request into an entity, or null.
 */
package com.taldavo.android.member.mvvm.base.api

import com.taldavo.android.member.entities.AbsEntity
import com.taldavo.android.member.mvvm.base.model.BaseRequest

abstract class BaseRepository {

    abstract suspend fun getData(request: BaseRequest): AbsEntity?
}
