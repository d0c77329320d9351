package com.taldavo.android.member.entities.pharmacies

/**
 * Convenience container class for getting address data from pharmacy fields
 */
data class AddressContainer(
    val address1: String,
    val address2: String,
    val city: String,
    val stateCode: String,
    val zip: String,
    val countryCode: String
)
