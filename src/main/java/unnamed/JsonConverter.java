package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public abstract interface JsonConverter {
    public abstract boolean serialize(OutputStream outputStream, Object object);

    public abstract <T> T deserialize(InputStream inputStream, Type type);
}
