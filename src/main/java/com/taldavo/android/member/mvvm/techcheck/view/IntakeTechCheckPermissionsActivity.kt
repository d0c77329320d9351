/*
 * Shows a tech check screen only once camera and microphone access are both available. On first
 * creation it checks the two permissions and either shows the fragment at once or requests them.
 * The callbacks overridden from the base class then either show the fragment or show a dialog that
 * leads to the app's settings page. While the fragment is visible, Back asks for confirmation
 * before the activity finishes.
 */
package com.taldavo.android.member.mvvm.techcheck.view

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentTransaction
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.BaseManagePermissionsActivity
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams
import com.taldavo.android.member.util.CustomAlertDialogFragment

class IntakeTechCheckPermissionsActivity : BaseManagePermissionsActivity() {

    /**
     * One array drives both the check and the request, so the two always cover the same
     * permissions.
     */
    private var REQUIRED_PERMISSIONS =
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

    companion object {
        const val VERIFY_CANCEL_TAG = "VERIFY_CANCEL_TAG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment and its back stack, so checking
        // again here would add a second copy.
        if (savedInstanceState == null) showTechCheck()
    }

    /**
     * Confirming finishes the whole activity, and cancelling leaves the tech check open.
     */
    private fun confirmAndCancel() {
        val params = CustomAlertDialogBuilderParams()
        params.buildTwoButtonDialog(
            getString(R.string.matchmaker_search_cancel_verify), R.string.payment_info_visit_cancel_button,
            R.string.matchmaker_search_goback_button, true
        )
        CustomAlertDialogFragment.showDialog(this, VERIFY_CANCEL_TAG, params, object :
            CustomAlertDialogFragment.CustomAlertDialogListener {
            override fun onPositiveClick(which: Int) {
                finish()
            }

            override fun onNegativeClick(which: Int) {
            }
        })
    }

    override fun onBackPressed() {
        // This tag must match the one given in showTechCheckFragment, or Back never asks for
        // confirmation.
        val fragment = supportFragmentManager.findFragmentByTag("IntakeTechCheckFragment")
        if (fragment != null && fragment.isVisible) {
            confirmAndCancel()
        } else
            super.onBackPressed()
    }

    override fun permissionsAlreadyGranted() {
        // Both grant paths lead to the same fragment.
        showTechCheckFragment()
    }

    override fun permissionsGranted() {
        showTechCheckFragment()
    }

    override fun permissionsDenied(permissionsDenied: List<String>) {
        // Only the first denied permission chooses the dialog text, so the list must not be empty.
        val permission = permissionsDenied[0]
        // No dialog is shown while the activity is finishing.
        if (!isFinishing) {
            var titleText: String? = null
            var messageText: String? = null
            when (permission) {
                Manifest.permission.CAMERA -> {
                    titleText = getString(R.string.camera_permission_denied_title)
                    messageText = getString(R.string.camera_permission_denied_text)
                }
                Manifest.permission.RECORD_AUDIO -> {
                    titleText = getString(R.string.audio_permission_denied_title)
                    messageText = getString(R.string.audio_permission_denied_text)
                }
            }

            // A permission other than camera or audio leaves the message null, so no dialog
            // appears.
            messageText?.let {
                val params = CustomAlertDialogBuilderParams()
                params.buildOneButtonDialog(
                    messageText,
                    R.string.permissions_settings_button, true
                )

                titleText?.let {
                    params.setTitleText(titleText)
                }
                // Inside the listener object, `this` would mean the listener, so the activity is
                // captured here.
                val activity = this
                CustomAlertDialogFragment.showDialog(
                    this, "permissions_denied_dialog", params, object :
                        CustomAlertDialogFragment.CustomAlertDialogListener {

                        override fun onPositiveClick(which: Int) {
                            // Open this app's settings page, or the app list if it is unavailable
                            try {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri = Uri.parse("package:" + activity.packageName)
                                intent.data = uri
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                                startActivity(intent)
                            }
                        }

                        override fun onNegativeClick(which: Int) {
                        }
                    })
            }
        }
    }

    override fun permissionsDeniedShowRationale(permissions: List<String>) {
        // A denial that calls for a rationale gets the same settings dialog as a plain denial.
        permissionsDenied(permissions)
    }

    fun showTechCheck() {
        if (checkPermissions(this, REQUIRED_PERMISSIONS)) {
            showTechCheckFragment()
        } else {
            // The result comes back through the permissionsGranted and permissionsDenied callbacks
            // above.
            requestPermissions(REQUIRED_PERMISSIONS)
        }
    }

    fun showTechCheckFragment() {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val techCheckFragment = IntakeTechCheckFragment.newInstance()
        // The fragment replaces the whole content view, and its tag is what onBackPressed looks
        // up.
        transaction.replace(android.R.id.content, techCheckFragment, "IntakeTechCheckFragment")
        transaction.addToBackStack(null)
        transaction.commit()
    }
}
