// Stand-in for android-permission-manager (not served), on ContextCompat and ActivityCompat.
package com.github.buchandersenn.android_permission_manager

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.github.buchandersenn.android_permission_manager.callbacks.*

class PermissionManager private constructor(internal val activity: Activity) {
    internal val pendingRequests = HashMap<Int, PermissionRequest>()

    fun with(permission: String) = PermissionRequest(this, permission)

    fun handlePermissionResult(requestCode: Int, grantResults: IntArray) =
        pendingRequests.remove(requestCode)?.deliver(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })

    companion object {
        @JvmStatic
        fun create(activity: Activity) = PermissionManager(activity)
    }
}

class PermissionRequest(private val manager: PermissionManager, private val permission: String) {
    private var granted: OnPermissionGrantedCallback? = null
    private var denied: OnPermissionDeniedCallback? = null
    private var rationale: OnPermissionShowRationaleCallback? = null
    private var callback: OnPermissionCallback? = null

    fun onPermissionGranted(callback: OnPermissionGrantedCallback) = apply { granted = callback }
    fun onPermissionDenied(callback: OnPermissionDeniedCallback) = apply { denied = callback }
    fun onPermissionShowRationale(callback: OnPermissionShowRationaleCallback) = apply { rationale = callback }
    fun onCallback(callback: OnPermissionCallback) = apply { this.callback = callback }

    fun request() {
        val activity = manager.activity
        val rationale = rationale
        when {
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED -> deliver(true)
            rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ->
                rationale.onPermissionShowRationale(this)
            else -> {
                val requestCode = manager.pendingRequests.size + 1
                manager.pendingRequests[requestCode] = this
                ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            }
        }
    }

    internal fun deliver(isGranted: Boolean) {
        if (isGranted) {
            granted?.onPermissionGranted()
            callback?.onPermissionGranted()
        } else {
            denied?.onPermissionDenied()
            callback?.onPermissionDenied()
        }
    }
}
