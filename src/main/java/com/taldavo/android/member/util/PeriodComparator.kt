/*
 * Orders periods by opening weekday, and within the same weekday by opening time read as an HHmm
 * number; missing values count as 0.
 */
package com.taldavo.android.member.util

import com.taldavo.android.member.entities.hours.Period

class PeriodComparator : Comparator<Period> {
    override fun compare(period: Period?, other: Period?): Int {
        val dayAComp = if (period?.open?.day != other?.open?.day) period?.open?.day ?: 0 else period?.open?.time?.toInt() ?: 0

        val dayBComp = if (period?.open?.day != other?.open?.day) other?.open?.day ?: 0 else other?.open?.time?.toInt() ?: 0

        return dayAComp - dayBComp
    }
}
