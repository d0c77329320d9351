/*
 * Verifies that member entities parse from JSON with Gson and come back unchanged after passing
 * through an Intent and a Parcel. acrossIntent performs that round trip the way extras travel
 * between components. Each entity is then compared by class and by its Gson JSON form, so a field
 * lost or altered in parceling shows up as a JSON difference. Practice parsing also checks that
 * the logo and card overlay URLs are picked out of its links list by rel.
 */
package com.taldavo.android.member.entities

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.taldavo.android.member.entities.engagement.DocumentRecordType
import com.taldavo.android.member.entities.hours.OpeningHours
import com.taldavo.android.member.entities.practices.Practice
import com.taldavo.android.member.entities.providers.PracticeProviders
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberEntitiesTest {

    /** Puts the entity in an Intent, sends the Intent through a Parcel and reads the entity back. */
    private fun <T : Parcelable> acrossIntent(entity: T): T {
        val parcel = Parcel.obtain()
        Intent().putExtra("entity", entity).writeToParcel(parcel, 0)
        // Rewinds to the start of the parcel; without it reading would begin after the written
        // data.
        parcel.setDataPosition(0)
        val intent = Intent.CREATOR.createFromParcel(parcel)
        // Unparceling uses this class loader for the extras, so the entity's own loader is set to
        // let its class be found.
        intent.setExtrasClassLoader(entity.javaClass.classLoader)
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra<T>("entity")!!.also { parcel.recycle() }
    }

    /** P8: the entities read from JSON and cross a Parcel unchanged. */
    @Test
    fun entitiesReadFromJsonAndCrossAParcel() {
        val practice = Gson().fromJson("""{"id": {"encryptedId": "p-1"}, "name": "Main Street Clinic", "practiceType": "ONLINE",
            "hasLogo": true, "showScheduling": true, "availableModalities": [{"name": "VIDEO"}], "deviceIntegrationMode": "OPTIONAL",
            "links": [{"rel": "logo", "url": "http://localhost:8642/logo"}, {"rel": "cardOverlay", "url": "http://localhost:8642/overlay"}]}""",
            Practice::class.java)
        assertEquals("Main Street Clinic", practice.name)
        assertEquals("http://localhost:8642/logo", practice.logoUrl)
        assertEquals("http://localhost:8642/overlay", practice.cardOverlayUrl)
        assertEquals("OPTIONAL", practice.tytoIntegrationMode)
        assertTrue(practice.hasLogo() && practice.isShowScheduling)
        // An empty object with no links yields a null logo URL rather than an error.
        assertNull(Gson().fromJson("{}", Practice::class.java).logoUrl)

        val providers = Gson().fromJson(File("stubs/input/practice_providers.json").readText(), PracticeProviders::class.java)
        val provider = providers.onlineProviders[0]
        assertEquals("Family Medicine", provider.specialty.title)
        assertEquals(listOf("es", "en"), provider.languages.map { it.key })
        val hours = Gson().fromJson("""{"periods": [{"open": {"day": 1, "time": "0900"}, "close": {"day": 1, "time": "1700"}}]}""",
            OpeningHours::class.java)
        assertEquals("1700", hours.periods[0].close.time)
        val record = DocumentRecordType(DocumentRecordType.DocumentType.VIDEO)

        for (entity in listOf(practice, providers, provider, hours, record)) {
            val back = acrossIntent(entity)
            assertEquals(entity.javaClass, back.javaClass)
            // Comparing Gson output checks every serialized field at once, without needing equals
            // on the entities.
            assertEquals(Gson().toJson(entity), Gson().toJson(back))
        }
        assertEquals(DocumentRecordType.DocumentType.VIDEO, acrossIntent(record).type)
    }
}
