// Stand-in for the camera helper library's callbacks: told the taken photo's file, or what went wrong.
package pl.aprilapps.easyimage;

import java.io.File;

public abstract class DefaultCallback {
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    /**
     * Abstract here; the library gives an empty default.
     */
    public abstract void onImagePickerError(Exception error, EasyImage.ImageSource source, int type);
}
