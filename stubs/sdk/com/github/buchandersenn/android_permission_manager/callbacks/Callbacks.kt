// Stand-in for android-permission-manager's callbacks (not served).
package com.github.buchandersenn.android_permission_manager.callbacks

import com.github.buchandersenn.android_permission_manager.PermissionRequest

fun interface OnPermissionGrantedCallback {
    fun onPermissionGranted()
}

fun interface OnPermissionDeniedCallback {
    fun onPermissionDenied()
}

fun interface OnPermissionShowRationaleCallback {
    fun onPermissionShowRationale(request: PermissionRequest)
}

interface OnPermissionCallback {
    fun onPermissionGranted()
    fun onPermissionDenied()
}
