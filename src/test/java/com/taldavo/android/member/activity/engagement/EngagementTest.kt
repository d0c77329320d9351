/*
 * Robolectric tests for three engagement pieces: the insurance description screen opened through
 * HealthPlanHelper, AttachDocumentHelper's chooser, type and size rules, and the primary address
 * form. AddressHost is a bare activity that implements the form's listener, so the test can see
 * which addresses the form hands on. Two tests change the MemberAppData singleton, adding an event
 * tracker or an installation configuration, before calling the code that reads it. The file-level
 * suppression silences deprecation warnings for every call in the file.
 */
@file:Suppress("DEPRECATION")

package com.taldavo.android.member.activity.engagement

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper.getMainLooper
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.engagement.DocumentRecordType
import com.taldavo.android.member.entities.installations.InstallationConfiguration
import com.taldavo.android.member.entities.pharmacies.AddressContainer
import com.taldavo.android.member.tracking.EventTracker
import com.taldavo.android.member.util.HealthPlanHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Host activity for the address fragment. The fragment reaches it through the listener, and each
 * continue appends the address it receives.
 */
class AddressHost : AppCompatActivity(), PrimaryAddressFragment.PrimaryAddressFragmentListener {
    /**
     * Every address the fragment passed on, in order; the list stays empty while validation fails.
     */
    val addresses = mutableListOf<AddressContainer?>()
    override fun onPrimaryAddressContinue(addressContainer: AddressContainer?) {
        addresses.add(addressContainer)
    }
}

@RunWith(RobolectricTestRunner::class)
class EngagementTest {
    private val context = RuntimeEnvironment.getApplication()

    /** P4: the insurance description slides up with its toolbar and text, and slides down on close and Back. */
    @Test
    fun insuranceDescriptionOpensAndCloses() {
        // The tracker records only event names and ignores their values, so the list shows which
        // events fired and how often.
        val events = mutableListOf<String>()
        MemberAppData.getInstance().eventTrackerCollection.addEventTracker(object : EventTracker {
            override fun track(event: String, vararg values: Any?) {
                events.add(event)
            }
        })
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Opening the description sets the slide-in-up enter transition on the host and fires the
        // modal-shown event once.
        HealthPlanHelper.openInsuranceDescriptionActivity(host, R.string.insurance_description_sample)
        assertEquals(R.anim.slide_in_up, shadowOf(host).pendingTransitionEnterAnimationResourceId)
        assertEquals(listOf("trackInsuranceModalShown"), events)
        // The started intent is reused below to build a fresh screen for each way of closing.
        val intent = shadowOf(host).nextStartedActivity

        // Two ways to close: the toolbar's navigation button, found as its first ImageButton
        // child, and Back.
        for (close in listOf<(InsuranceDescriptionActivity) -> Unit>(
            { it.findViewById<Toolbar>(R.id.toolbar).let { t -> (0 until t.childCount).map(t::getChildAt).first { v -> v is ImageButton }.performClick() } },
            { it.onBackPressed() })) {
            val activity = Robolectric.buildActivity(InsuranceDescriptionActivity::class.java, intent).setup().get()
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            assertEquals("Insurance", toolbar.title)
            assertNotNull(toolbar.navigationIcon)
            assertEquals(context.getString(R.string.insurance_description_sample),
                activity.findViewById<TextView>(R.id.insurance_description_text_view).text.toString())
            close(activity)
            assertTrue(activity.isFinishing)
            // Either way, the screen finishes with the slide-out-down exit transition.
            assertEquals(R.anim.slide_out_down, shadowOf(activity).pendingTransitionExitAnimationResourceId)
        }
        // a rotation keeps one description
        val rotated = Robolectric.buildActivity(InsuranceDescriptionActivity::class.java, intent).setup().recreate().get()
        // Recreating the screen, as a rotation would, still leaves one fragment, so the
        // description is not added again on restore.
        assertEquals(1, rotated.supportFragmentManager.fragments.size)
    }

    /** P5: the chooser offers the camera (a new file through the FileProvider) and the picker; type, thumbnail and size rules. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the thumbnail is decoded for real
    fun attachDocument() {
        // Registers an activity for image capture so the helper sees a camera to offer.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        // Maps the two extensions that the type checks below look up.
        shadowOf(MimeTypeMap.getSingleton()).apply {
            addExtensionMimeTypeMapping("jpg", "image/jpeg")
            addExtensionMimeTypeMapping("mp4", "video/mp4")
        }
        val helper = AttachDocumentHelper()
        // The chooser wraps a picker for images and videos and offers exactly one camera intent as
        // its initial intent.
        val chooser = helper.createChooser(context)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val picker = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera writes to a content URI from the app's FileProvider. The URI is backed by a
        // file the helper has already created in the external Pictures directory.
        val photoUri = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", photoUri.scheme)
        assertEquals("com.taldavo.android.member.provider", photoUri.authority)
        val photo = File(helper.cameraPhotoPath.path!!)
        assertTrue(photo.exists() && photo.parentFile == context.getExternalFilesDir("Pictures"))
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals(listOf("image/*", "video/*"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())

        // A real 64 by 48 PNG is written to the photo so the native decoder can produce a
        // thumbnail, and the URI resolves to the image type.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val record = DocumentRecordType()
        assertNotNull(helper.getThumbnail(context, photoUri, record))
        assertEquals(DocumentRecordType.DocumentType.IMAGE, record.type)
        // Neither of the other two files exists, so their types follow from the extension: mp4
        // gives VIDEO with no thumbnail, and txt gives UNKNOWN.
        assertNull(helper.getThumbnail(context, Uri.fromFile(File(photo.parent, "clip.mp4")), record))
        assertEquals(DocumentRecordType.DocumentType.VIDEO, record.type)
        helper.getThumbnail(context, Uri.fromFile(File(photo.parent, "notes.txt")), record)
        assertEquals(DocumentRecordType.DocumentType.UNKNOWN, record.type)

        // The limit is the installation's, in kilobytes.
        MemberAppData.getInstance().installationConfiguration =
            Gson().fromJson("""{"attachmentMaxSize": 1}""", InstallationConfiguration::class.java)
        // With a limit of 1, 1025 bytes is too large and 1024 is not. So one kilobyte counts as
        // 1024 bytes, and a file exactly at the limit passes.
        photo.writeBytes(ByteArray(1025))
        assertTrue(helper.isFileTooLarge(context, photoUri))
        photo.writeBytes(ByteArray(1024))
        assertFalse(helper.isFileTooLarge(context, photoUri))
    }

    /** P6: the primary address form stops at the first invalid field and hands a valid address to its host. */
    @Test
    fun primaryAddressValidatesInOrder() {
        val host = Robolectric.buildActivity(AddressHost::class.java).setup().get()
        // commitNow adds the fragment at once, so its views and the title can be read without
        // idling.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PrimaryAddressFragment.newInstance()).commitNow()
        assertEquals("Primary address", host.title)
        assertEquals("A primary address is required", host.findViewById<TextView>(R.id.shipping_address_header).text)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.shipping_address_required_text).visibility)

        val ids = listOf(R.id.shipping_address1, R.id.shipping_address2, R.id.shipping_city, R.id.shipping_state, R.id.shipping_zip)
        // Sets the fields pairwise from the values and clicks continue. It then idles the main
        // looper and returns which fields carry an error, in field order.
        fun submit(vararg values: String): List<Boolean> {
            ids.zip(values).forEach { (id, v) -> host.findViewById<EditText>(id).setText(v) }
            host.findViewById<Button>(R.id.shipping_continue_button).performClick()
            shadowOf(getMainLooper()).idle()
            return ids.map { host.findViewById<EditText>(it).error != null }
        }
        // Only the first invalid field gets an error, and each row fixes the field flagged before
        // it. The rows cover an empty street, a symbol in the second line, an empty city, an
        // unknown state and a four-digit zip.
        assertEquals(listOf(true, false, false, false, false), submit("", "", "", "", ""))
        assertEquals(listOf(false, true, false, false, false), submit("12 Main St", "Apt @4", "", "", ""))
        assertEquals(listOf(false, false, true, false, false), submit("12 Main St", "", "", "", ""))
        assertEquals(listOf(false, false, false, true, false), submit("12 Main St", "", "Springfield", "ZZ", ""))
        assertEquals(listOf(false, false, false, false, true), submit("12 Main St", "", "Springfield", "il", "6270"))
        // No failed submission reached the host.
        assertTrue(host.addresses.isEmpty())
        // A lower-case state passes, and the zip may carry a four-digit extension. The address
        // handed to the host has the state upper-cased and country US added.
        assertEquals(listOf(false, false, false, false, false), submit("12 Main St", "Apt 4", "Springfield", "il", "62701-1234"))
        assertEquals(listOf(AddressContainer("12 Main St", "Apt 4", "Springfield", "IL", "62701-1234", "US")), host.addresses)
    }
}
