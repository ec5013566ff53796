/*
 * Lets ImageDecoder read a file descriptor in tests by reading its bytes and decoding them as a
 * byte array.
 */
package kasper.moodbook;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric's ImageDecoder decodes no file descriptor, the source ImageView.setImageURI uses on SDK 35
 * for a file uri: its bytes are decoded instead (registered in robolectric.properties).
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source source) throws IOException {
        // Reads the descriptor from its current position to its end, then hands the whole buffer
        // to the shadow's byte-array decoder.
        byte[] bytes = new FileInputStream(fd).readAllBytes();
        return nCreate(bytes, 0, bytes.length, preferAnimation, source);
    }
}
