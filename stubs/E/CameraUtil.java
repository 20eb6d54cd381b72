// Stand-in for Coil's ImageSource.Metadata (the Coil image loader is not served): the base type of the
// metadata an image source carries (io.ByteBufferSource, FileDescriptorSource, PathSource, TextSource).
package E;

public abstract class CameraUtil {
}
