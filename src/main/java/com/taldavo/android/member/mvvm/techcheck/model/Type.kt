package com.taldavo.android.member.mvvm.techcheck.model

/**
 * The tech checks in the order the list shows them; the ordinal is the row's position and view type.
 */
enum class Type {
    CAMERA,
    MICROPHONE,
    SPEAKER,
    INTERNET
}
