package com.sangcomz.fishbun.e;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class a_2 {
    Context a;
    public a_2(Context context){
        this.a = context;
    }

    @TargetApi(23)
    public boolean a() {

        int readStoragePermission = ContextCompat.checkSelfPermission(a, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(a, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        boolean isPermissionGranted = readStoragePermission == PackageManager.PERMISSION_GRANTED
                && writeStoragePermission == PackageManager.PERMISSION_GRANTED;

        if (!isPermissionGranted) {
            // Both branches send the same request, so the rationale check does not change the
            // outcome.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) a, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions((Activity) a, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
            } else {
                ActivityCompat.requestPermissions((Activity) a, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
            }
        }

        return isPermissionGranted;
    }

    public void b(){
        Toast.makeText(a, "permission deny", Toast.LENGTH_SHORT).show();
    }

}
