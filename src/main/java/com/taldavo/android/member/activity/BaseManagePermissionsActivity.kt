package com.taldavo.android.member.activity

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions and tells the subclass how the request ended: all granted, some denied, or some
 * denied where the system advises explaining why (rationale).
 */
abstract class BaseManagePermissionsActivity : BaseApplicationFragmentActivity() {

    abstract fun permissionsAlreadyGranted()

    abstract fun permissionsGranted()

    abstract fun permissionsDenied(permissionsDenied: List<String>)

    abstract fun permissionsDeniedShowRationale(permissions: List<String>)

    fun checkPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Requests those of the permissions not granted yet; when none is missing, reports them granted at once.
     */
    fun requestPermissions(permissions: Array<String>) {
        val missing = permissions.filter { !checkPermissions(this, arrayOf(it)) }
        if (missing.isEmpty()) {
            permissionsAlreadyGranted()
        } else {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), PERMISSIONS_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request comes back with no results: nothing was decided.
        if (requestCode != PERMISSIONS_REQUEST_CODE || grantResults.isEmpty()) return
        val denied = permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
        val rationale = denied.filter { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
        when {
            denied.isEmpty() -> permissionsGranted()
            rationale.isNotEmpty() -> permissionsDeniedShowRationale(rationale)
            else -> permissionsDenied(denied)
        }
    }

    companion object {
        const val PERMISSIONS_REQUEST_CODE = 4100
    }
}
