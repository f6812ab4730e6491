/*
 * Activity base that owns a PermissionsRequester, forwards permission results to its manager, and
 * sets the action bar title for the ActivityActionBar contract.
 */
package de.zenvevan.presentation;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import de.zenvevan.presentation.components.interfaces.ActivityActionBar;
import de.zenvevan.utils.permissionCard.PermissionsRequester;

public class BaseActivity extends AppCompatActivity implements ActivityActionBar {
    private PermissionsRequester permissionsRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so getPermissionsRequester returns null before onCreate
        // has run.
        permissionsRequester = new PermissionsRequester(this);
    }

    public PermissionsRequester getPermissionsRequester() {
        return permissionsRequester;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are forwarded; the permission names are dropped.
        permissionsRequester.getPermissionManager().handlePermissionResult(requestCode, grantResults);
    }

    @Override
    public void displayActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar the title is ignored.
        if (actionBar != null) actionBar.setTitle(title);
    }
}
