package com.taldavo.android.member.entities.wrapper

import com.google.gson.annotations.Expose

/**
 * A legal notice as the server wraps it.
 */
class LegalNoticeWrapper {
    @Expose
    var wrapped: LegalNotice = LegalNotice()

    /**
     * A legal notice (terms of use, privacy policy): its title and text (HTML).
     */
    class LegalNotice {
        @Expose
        var title: String = ""

        @Expose
        var legalText: String = ""
    }
}
