/*
 * Specialty with a nullable title and key, compared and hashed by key alone.
 */
package com.taldavo.android.member.entities.provider.info

/**
 * Entity class representing a medical specialty.
 */
data class Specialty(
    var title: String? = null,
    var key: String? = null
) {
    override fun equals(other: Any?) =
        this === other || (other?.javaClass == javaClass && key == (other as Specialty).key)

    /**
     * A null key hashes to 0 through Kotlin's nullable hashCode extension.
     */
    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String = title ?: ""
}
