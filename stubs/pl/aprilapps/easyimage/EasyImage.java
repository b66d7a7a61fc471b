// Stand-in for the camera helper library: opens the camera into a file of its own and hands that file back.
package pl.aprilapps.easyimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class EasyImage {
    public enum ImageSource { CAMERA, GALLERY }

    private static final int REQUEST = 7458;

    /** The path and type are kept in prefs so they survive the activity being recreated. */
    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("easyimage", Context.MODE_PRIVATE);
    }

    /** Starts the camera, which writes its photo to a new timestamped file in the app's pictures dir. */
    public static void openCamera(Activity activity, int type) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        prefs(activity).edit().putString("path", file.getPath()).putInt("type", type).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST);
    }

    /** Handles a camera result of its own request code; other codes and a cancel do nothing. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        // A cancel is dropped silently here, while the library reports it through onCanceled.
        if (requestCode != REQUEST || resultCode != Activity.RESULT_OK) return;
        String path = prefs(activity).getString("path", null);
        int type = prefs(activity).getInt("type", 0);
        if (path != null && new File(path).exists()) {
            callbacks.onImagePicked(new File(path), ImageSource.CAMERA, type);
        } else {
            callbacks.onImagePickerError(new FileNotFoundException("No photo at " + path), ImageSource.CAMERA, type);
        }
    }
}
