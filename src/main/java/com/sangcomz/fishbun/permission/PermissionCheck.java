/*
 * Checks storage read and write permissions for a context and, when either is missing, asks the
 * system for both; a toast reports a refusal.
 */
package com.sangcomz.fishbun.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionCheck {
    Context context;
    /**
     * The context must be an Activity whenever a permission is missing, because the request calls
     * cast it.
     */
    public PermissionCheck(Context context){
        this.context = context;
    }

    /**
     * Returns true only when both permissions are already granted; otherwise it starts the request
     * and returns false, and the answer arrives later with request code 28, so callers wait for
     * that callback instead of acting on this result.
     */
    @TargetApi(23)
    public boolean checkStoragePermission() {

        int readStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        boolean isPermissionGranted = readStoragePermission == PackageManager.PERMISSION_GRANTED
                && writeStoragePermission == PackageManager.PERMISSION_GRANTED;

        if (!isPermissionGranted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
            }
        }

        return isPermissionGranted;
    }

    /**
     * Shows the text that PickerPartsTest expects after a refusal.
     */
    public void showPermissionDenied(){
        Toast.makeText(context, "permission deny", Toast.LENGTH_SHORT).show();
    }

}
