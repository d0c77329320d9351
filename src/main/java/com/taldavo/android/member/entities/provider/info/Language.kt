package com.taldavo.android.member.entities.provider.info

import com.google.gson.annotations.SerializedName

/**
 * Entity class representing a language.
 */
data class Language(
    @SerializedName(value = "displayName", alternate = ["title"])
    val displayName: String,
    val key: String
) {
    /**
     * Matches on key alone, so entries differing only in display name or its title alias count as
     * equal.
     */
    override fun equals(other: Any?) =
        this === other || (other?.javaClass == javaClass && key == (other as Language).key)

    // Equality is by key only, so the hash must be too
    override fun hashCode() = key.hashCode()
}
