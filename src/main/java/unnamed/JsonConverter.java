/*
 * Contract for writing an object to an output stream and reading a typed value back from an input
 * stream.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public interface JsonConverter {
    public boolean serialize(OutputStream outputStream, Object object);

    public <T> T deserialize(InputStream inputStream, Type type);
}
