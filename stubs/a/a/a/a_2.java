// Stand-in for the camera helper library's callbacks: told the taken photo's file, or what went wrong.
package a.a.a;

import java.io.File;

public abstract class a_2 {
    public abstract void a(File imageFile, b.b_2 source, int type);

    public abstract void a(Exception error, b.b_2 source, int type);
}
