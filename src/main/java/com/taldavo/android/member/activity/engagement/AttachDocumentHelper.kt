/*
 * Builds the attachment picker for an engagement screen and inspects what the user picked.
 * createChooser must be called first: it resets cameraPhotoPath, then wraps a get-content intent
 * for images and videos in a chooser that also offers a camera capture, whose target file is
 * recorded in cameraPhotoPath. After a pick, getThumbnail classifies the Uri into the passed
 * DocumentRecordType and renders a preview, and isFileTooLarge checks the Uri's reported size
 * against the installation's attachment limit. The Parcelable form carries only a marker, never
 * the photo path.
 */
package com.taldavo.android.member.activity.engagement

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Size

import androidx.core.content.FileProvider

import com.taldavo.android.member.R
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.engagement.DocumentRecordType
import com.taldavo.android.member.entities.installations.InstallationConfiguration
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.Utils

import java.io.File
import java.io.IOException
import java.util.Date

@Suppress("DEPRECATION")
class AttachDocumentHelper() : Parcelable {

    /**
     * Computed on every read from the installation configuration, whose value is in kilobytes; a
     * configured 2048 gives 2,097,152 bytes.
     */
    var attachmentMaxSizeInBytes: Long = 0
        get() {
            val memberAppData: MemberAppData = MemberAppData.getInstance()
            val installation: InstallationConfiguration = memberAppData.installationConfiguration
            // configured size is in kilobytes
            return installation.attachmentMaxSize.toLong() * 1024
        }
        set(attachmentMaxSizeInBytes) {
            field = attachmentMaxSizeInBytes
        }
    /**
     * Holds the plain file Uri of the capture target, not the FileProvider Uri given to the
     * camera; as a lateinit it throws if read before createChooser assigns it.
     */
    lateinit var cameraPhotoPath: Uri

    private var mimeTypes = arrayOf("image/*", "video/*")

    @Throws(IOException::class)
    private fun createImageFile(context: Context): File {
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File(storageDir , generateFilename(context))
        // The file is created empty up front; createNewFile returns false rather than failing if
        // the name already exists, and the file Uri is recorded as a side effect.
        imageFile.createNewFile()
        cameraPhotoPath = Uri.fromFile(imageFile)
        return imageFile
    }

    private fun generateFilename(context: Context): String {
        return context.getString(R.string.take_photo_filename) +
                "_" + Date().time + ".jpg"
    }

    private fun getPickMediaIntent(): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        // The wildcard type lets EXTRA_MIME_TYPES narrow the picker to both entries of mimeTypes,
        // which a single type string cannot list.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        return intent
    }

    private fun getTakePictureIntent(context: Context): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // Ensure that there's a camera activity to handle the intent
            resolveActivity(context.packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile(context)
                } catch (ex: IOException) {
                    LogUtil.e(LOG_TAG, "Error creating picture file" + ex.message)
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority is the package name plus .provider; FileProvider throws if no
                    // provider with that authority covers the file.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        context,
                        "${context.applicationContext.packageName}.provider",
                        it
                    )
                    putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                }
            }
        }
    }

    fun createChooser(context: Context): Intent {

        // Reset first, so when no capture file is created this time cameraPhotoPath is EMPTY
        // instead of an earlier capture's path.
        cameraPhotoPath = Uri.EMPTY

        val pickMediaIntent = getPickMediaIntent()
        val takePictureIntent = getTakePictureIntent(context)
        val chooserIntent = Intent.createChooser(pickMediaIntent, context.getString(R.string.chooser_intent_title))
        chooserIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            arrayOf(takePictureIntent)
        )

        return chooserIntent
    }

    fun getThumbnail(context: Context, uri: Uri, documentRecordType: DocumentRecordType): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val mimeType: String = Utils.getMimeTypeFromUri(uri, context)
            // Set on the caller's object before any thumbnail work, so it is filled in even when
            // the API 29 branch returns early; the mime string is matched case-insensitively
            // against the enum names, and anything else becomes UNKNOWN.
            documentRecordType.type =
                if (mimeType.equals(DocumentRecordType.DocumentType.IMAGE.name, true))
                    DocumentRecordType.DocumentType.IMAGE
                else if (mimeType.equals(DocumentRecordType.DocumentType.VIDEO.name, true))
                    DocumentRecordType.DocumentType.VIDEO
                else DocumentRecordType.DocumentType.UNKNOWN

            val contentResolver = context.contentResolver
            // From API 29 the resolver renders a MINI_SIZE preview straight from the Uri whatever
            // the type; older versions need a file path and only handle images and videos.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                return contentResolver.loadThumbnail(uri,
                    MINI_SIZE , null)
            }

            val filePath: String? = Utils.getFullPathFromUri(uri,
                contentResolver, context)

            when (documentRecordType.type) {
                DocumentRecordType.DocumentType.IMAGE ->
                    bitmap = ThumbnailUtils.createImageThumbnail(
                        filePath,
                        MediaStore.Images.Thumbnails.MINI_KIND
                    )
                DocumentRecordType.DocumentType.VIDEO ->
                    bitmap = ThumbnailUtils.createVideoThumbnail(
                        filePath,
                        MediaStore.Video.Thumbnails.MINI_KIND
                    )

                else -> LogUtil.e(LOG_TAG, "File is not image or video")
            }
        } catch (e: Exception) {
            // Any failure, including one from the resolver or path lookup, is logged and yields
            // null.
            LogUtil.e(LOG_TAG, "Exception while trying to create thumbnail" + e.message)
            return null
        }

        return bitmap
    }

    fun isFileTooLarge(context: Context, uri: Uri): Boolean {

        // Starting from the limit means a Uri with no cursor or no size column compares equal to
        // it and is reported as not too large.
        var fileSize = attachmentMaxSizeInBytes

        val returnCursor = context.contentResolver.query(uri, null, null, null, null)
        if (returnCursor != null) {
            /*
            * Get the column index of the size,
            * move to the first row in the Cursor
            * and read the size.
            */
            val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
            if (sizeIndex != -1) {
                returnCursor.moveToFirst()
                fileSize = returnCursor.getLong(sizeIndex)
            }
            returnCursor.close()
        }

        // With a 1024 KB limit of 1,048,576 bytes, a reported 1,048,577 is too large, exactly
        // 1,048,576 is not, and zero always passes.
        return fileSize > 0 && fileSize > attachmentMaxSizeInBytes
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written, so no field survives a parcel round trip.
        parcel.writeInt(1)
    }

    companion object {
        private val LOG_TAG = AttachDocumentHelper::class.java.simpleName
        val MINI_SIZE = Size(512,384)
        @JvmField
        val CREATOR: Parcelable.Creator<AttachDocumentHelper> =
            object : Parcelable.Creator<AttachDocumentHelper> {
                override fun createFromParcel(source: Parcel): AttachDocumentHelper? {
                    // A nonzero marker yields a fresh helper whose cameraPhotoPath is unassigned
                    // again.
                    return if (source.readInt() != 0) {
                        AttachDocumentHelper()
                    } else {
                        null
                    }
                }

                override fun newArray(size: Int): Array<AttachDocumentHelper?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
