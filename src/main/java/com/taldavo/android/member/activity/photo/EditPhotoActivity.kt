package com.taldavo.android.member.activity.photo

import android.net.Uri
import android.os.Bundle
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity
import com.taldavo.android.member.entities.engagement.DocumentRecordType

/**
 * The preview of a document the member is about to attach: reads the document's Uri and record
 * from the intent, sets the content and shows the preview, both of which the subclass provides.
 */
abstract class EditPhotoActivity : BaseApplicationFragmentActivity() {

    protected var documentUri: Uri? = null
    protected var documentRecordType: DocumentRecordType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        documentUri = intent.getParcelableExtra("documentUri")
        documentRecordType = intent.getParcelableExtra("documentRecord")
        setContentView()
        showPreview()
    }

    protected abstract fun setContentView()

    protected abstract fun showPreview()
}
