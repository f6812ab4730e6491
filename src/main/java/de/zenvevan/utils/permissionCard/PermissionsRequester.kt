/*
 * Requests runtime permissions through one PermissionManager created from the constructor's
 * activity. The storage request chooses its permission by SDK level, shows the same rationale
 * dialog when a rationale is due and when access is denied, and passes only a grant on to the
 * caller. The location request gives every outcome to one caller callback.
 */
package de.zenvevan.utils.permissionCard

import android.Manifest
import android.app.Activity
import android.os.Build

import com.github.buchandersenn.android_permission_manager.PermissionManager
import com.github.buchandersenn.android_permission_manager.callbacks.OnPermissionCallback
import com.github.buchandersenn.android_permission_manager.callbacks.OnPermissionGrantedCallback

import de.zenvevan.R
import de.zenvevan.utils.UtilsGUI

class PermissionsRequester(activity: Activity) {
    var permissionManager : PermissionManager

    init {
        // Every request goes through this manager, so it stays bound to the constructor's
        // activity.
        permissionManager = PermissionManager.create(activity);
    }

    /**
     * The activity passed here is used only to build the dialog and read its strings.
     */
    fun requestStoragePermissionsForApplication(activity: Activity, onPermissionGrantedCallback: OnPermissionGrantedCallback){
        // if the SDK-Version >= Android T(13) the permission READ_EXTERNAL_STORAGE is split into 3 permissions
        // READ_MEDIA_IMAGES, READ_MEDIA_VIDEO & READ_MEDIA_AUDIO
        // READ_MEDIA_IMAGES will be requested there
        var permission: String = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permission = Manifest.permission.READ_MEDIA_IMAGES

        permissionManager
                .with(permission)
                .onPermissionShowRationale(){

                    UtilsGUI.displayRationaleDialogForPermissions(
                            activity,
                            activity.getString(R.string.permissions_info),
                            activity.getString( R.string.permission_write_external_storage )
                    )
                }
                .onPermissionDenied{
                    // Denial shows the same dialog as the rationale case, and the caller's
                    // callback does not hear of it.
                    UtilsGUI.displayRationaleDialogForPermissions(
                            activity,
                            activity.getString(R.string.permissions_info),
                            activity.getString( R.string.permission_write_external_storage )
                    )
                }
                .onPermissionGranted( onPermissionGrantedCallback )
                .request();
    }

    /**
     * No rationale dialog is shown here, so the callback must handle every result.
     */
    fun requestLocationPermission(onPermissionCallback: OnPermissionCallback){
        permissionManager
                .with(Manifest.permission.ACCESS_FINE_LOCATION)
                .onCallback( onPermissionCallback )
                .request();
    }
}
