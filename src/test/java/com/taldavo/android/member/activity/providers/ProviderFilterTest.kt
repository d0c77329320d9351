/*
 * Exercises the provider filter screen and the provider list that opens it, using providers parsed
 * from a JSON stub file. The filter writes its choices into the shared selection held by
 * ProviderHelper, which reset clears before each test. The list screen reads that same selection
 * when a filter result arrives, so the list test fills it directly and then delivers RESULT_OK. A
 * tracker registered on the app data records each event name with its arguments, so tracking calls
 * can be asserted as strings. openFilter installs the providers and idles the main looper so that
 * rows exist before they are read.
 */
package com.taldavo.android.member.activity.providers

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.providers.PracticeProviders
import com.taldavo.android.member.tracking.EventTracker
import com.taldavo.android.member.util.ProviderHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProviderFilterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Read relative to the working directory of the test run; the section labels, provider names
     * and languages asserted below all come from this data.
     */
    private val practice = Gson().fromJson(File("stubs/input/practice_providers.json").readText(), PracticeProviders::class.java)
    /**
     * The tests rely on this being the same selection the screens read and write: choices clicked
     * on screen show up here, and values added here change what the list keeps.
     */
    private val selection = ProviderHelper.selectedFilteredProviderValues

    /**
     * Each entry is the event name followed by the string form of its argument list, so a call
     * with one value holding gender_female reads
     * trackProviderFilterAllSelections[[gender_female]].
     */
    private val events = java.util.Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun reset() {
        selection.clearAll()
        // A fresh tracker is added before each test so that events from this test land in this
        // instance's list.
        MemberAppData.getInstance().eventTrackerCollection.addEventTracker(object : EventTracker {
            override fun track(event: String, vararg values: Any?) {
                events.add(event + values.toList())
            }
        })
    }

    private fun openFilter(providers: PracticeProviders = practice): ProviderFilterActivity {
        // The combined providers are set before the activity is built, so they are already in
        // place while the activity sets up.
        ProviderHelper.setCombinedProviders(providers)
        val activity = Robolectric.buildActivity(ProviderFilterActivity::class.java,
            ProviderFilterActivity.makeIntent(context, providers)).setup().get()
        // Three idle passes run work posted during setup and any work that work posts in turn,
        // such as list binding after layout.
        repeat(3) { shadowOf(getMainLooper()).idle() }
        return activity
    }

    /**
     * Rows are the RecyclerView's attached children, so only rows that have been laid out are
     * counted, and each must be a CheckBox or the cast throws.
     */
    private fun Activity.rows(listId: Int) = findViewById<RecyclerView>(listId).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) as CheckBox }
    }

    private fun Activity.labels(listId: Int) = rows(listId).map { it.text.toString() }

    /**
     * first throws NoSuchElementException when no attached row has that label, for example a
     * language hidden while the list is collapsed.
     */
    private fun Activity.row(listId: Int, label: String) = rows(listId).first { it.text == label }

    /** P1: sections, selection, show more / less, clear, and View providers returning OK. */
    @Test
    fun filterSelectsAndReturns() {
        events.clear()
        val activity = openFilter()
        assertEquals(listOf("Male", "Female"), activity.labels(R.id.gender_list_recyclerview))
        assertEquals(listOf("Cardiology", "Dermatology", "Family Medicine"), activity.labels(R.id.speciality_list_recyclerview))
        // Only the first three languages are checked because the collapsed list's height fits
        // three rows, though the RecyclerView may attach more children than that.
        assertEquals(listOf("Czech", "English", "French"), activity.labels(R.id.language_list_recyclerview).take(3))

        val languages = activity.findViewById<RecyclerView>(R.id.language_list_recyclerview)
        val showMore = activity.findViewById<Button>(R.id.show_more_languages_button)
        assertEquals("Show more", showMore.text)
        // Collapsed height is exactly three row heights; with 48-pixel rows it would be 144
        // pixels.
        assertEquals(3 * languages.getChildAt(0).height, languages.layoutParams.height)
        showMore.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("Show less", showMore.text)
        // Expanded, the list wraps its content, so all six languages are laid out and counted by
        // labels.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, languages.layoutParams.height)
        assertEquals(listOf("Czech", "English", "French", "German", "Mandarin", "Spanish"),
            activity.labels(R.id.language_list_recyclerview))

        activity.row(R.id.gender_list_recyclerview, "Female").performClick()
        activity.row(R.id.language_list_recyclerview, "English").performClick()
        // Genders are stored as uppercase codes and languages by key, not by the labels shown on
        // the rows.
        assertEquals(listOf("FEMALE"), selection.filteredGenders)
        assertEquals(listOf("en"), selection.filteredLanguages.map { it.key })
        // A second click on the same row removes the choice, so each row toggles its value in the
        // selection.
        activity.row(R.id.language_list_recyclerview, "English").performClick()
        assertTrue(selection.filteredLanguages.isEmpty())

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // Clear is fired through the toolbar's menu item id, then the looper idles so the rows
        // rebind with their check marks removed.
        toolbar.menu.performIdentifierAction(R.id.filters_clear_menu_item, 0)
        shadowOf(getMainLooper()).idle()
        assertEquals(0, selection.numFilterSelections)
        assertFalse(activity.row(R.id.gender_list_recyclerview, "Female").isChecked)

        activity.row(R.id.gender_list_recyclerview, "Female").performClick()
        // View providers finishes the screen with RESULT_OK and the slide-down exit animation.
        activity.findViewById<Button>(R.id.view_providers_button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(R.anim.slide_out_down, shadowOf(activity).pendingTransitionExitAnimationResourceId)
        // The two events are polled for up to five seconds instead of being checked right after
        // the click returns.
        val deadline = System.currentTimeMillis() + 5000
        while (events.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Order matters: the button click comes first, then one event carrying the whole
        // selection.
        assertEquals(listOf("trackProviderFilterClick[]", "trackProviderFilterAllSelections[[gender_female]]"), events)
    }

    /** Sections hide when disabled or with fewer than two values; Back and close return OK; a selected language opens its list. */
    @Test
    fun sectionsBackAndInitialExpansion() {
        // Gender is turned off by its flag, the only specialty is shared by both providers, and
        // only one provider lists a language, so each of the three sections ends up with fewer
        // than two values or none.
        val narrow = Gson().fromJson("""{"filterProvidersByGenderEnabled": false, "filterProvidersByLanguageEnabled": true,
            "filterProvidersByProviderTypeEnabled": true, "onlineProviders": [
            {"fullName": "A", "gender": "MALE", "specialty": {"title": "Pediatrics", "key": "peds"}, "languages": [{"displayName": "English", "key": "en"}]},
            {"fullName": "B", "gender": "FEMALE", "specialty": {"title": "Pediatrics", "key": "peds"}}]}""", PracticeProviders::class.java)
        val activity = openFilter(narrow)
        for (id in listOf(R.id.gender_list_container, R.id.language_list_container, R.id.speciality_list_container)) {
            assertEquals(View.GONE, activity.findViewById<View>(id).visibility)
        }
        // Cleared here so that only the close event is counted.
        events.clear()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Closing with Back and nothing selected still returns RESULT_OK and records the
        // closed-without-selection event.
        assertEquals(listOf("trackProviderFilterClosedWithoutSelection[]"), events)

        // Seeding the selection before opening makes the language section start expanded, which
        // its button shows by reading Show less.
        selection.filteredLanguages.addAll(practice.scheduledProviders[0].languages) // Czech is selected
        val again = openFilter()
        assertEquals("Show less", again.findViewById<Button>(R.id.show_more_languages_button).text)
        assertTrue(again.row(R.id.language_list_recyclerview, "Czech").isChecked)
        // The toolbar's navigation button closes the screen the same way Back does.
        again.findViewById<Toolbar>(R.id.toolbar).navigationView().performClick()
        assertTrue(again.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)

        // a rotation keeps one filter, which closes the screen
        val rotated = Robolectric.buildActivity(ProviderFilterActivity::class.java,
            ProviderFilterActivity.makeIntent(context, practice)).setup().recreate().get()
        // After recreate the activity holds a single fragment, so restoring its state does not
        // stack a second copy.
        assertEquals(1, rotated.supportFragmentManager.fragments.size)
        rotated.findViewById<Button>(R.id.view_providers_button).performClick()
        assertTrue(rotated.isFinishing)
    }

    /**
     * The navigation button is located as the toolbar's first ImageButton child.
     */
    private fun Toolbar.navigationView() = (0 until childCount).map(::getChildAt).first { it is ImageButton }

    /** P2: the list keeps the providers that the filter leaves, after the filter returns. */
    @Test
    fun practiceProvidersFollowTheFilter() {
        val controller = Robolectric.buildActivity(ShowPracticeProvidersActivity::class.java,
            ShowPracticeProvidersActivity.makeIntent(context, practice)).setup()
        val activity = controller.get()
        val list = activity.findViewById<ListView>(R.id.providers_list)
        // Names are read from the adapter, so providers scrolled off screen are included.
        fun names() = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
        assertEquals(listOf("Dr. Chen Li", "Dr. Dana Weiss", "Dr. Ana Ortiz", "Dr. Ben Carter", "Dr. Emil Novak"), names())

        activity.findViewById<Button>(R.id.filter_providers_button).performClick()
        // The filter screen is only started for a result here, never run; the list reacts to the
        // RESULT_OK delivered below.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ProviderFilterActivity::class.java.name, started.intent.component!!.className)
        assertEquals(ProviderFilterActivity.REQUEST_FILTER_PROVIDER, started.requestCode)
        // The test fills the shared selection itself and delivers the result with no data, since
        // the list takes its choices from that selection.
        selection.filteredGenders.add("MALE")
        selection.filteredLanguages.addAll(practice.onlineProviders[1].languages) // English
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        // With male and English both selected, the five providers narrow to three.
        assertEquals(listOf("Dr. Chen Li", "Dr. Ben Carter", "Dr. Emil Novak"), names())

        // Each filter narrows on its own: a specialty, or a language nobody else speaks.
        selection.clearAll()
        // A specialty alone keeps two providers, and a language that only one offline provider
        // speaks keeps just that one.
        selection.filteredSpecialities.add(practice.onlineProviders[0].specialty)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(listOf("Dr. Dana Weiss", "Dr. Ana Ortiz"), names())
        selection.clearAll()
        selection.filteredLanguages.addAll(practice.offlineProviders[1].languages)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(listOf("Dr. Dana Weiss"), names())
    }
}
