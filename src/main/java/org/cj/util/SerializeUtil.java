/*
 * Converts an object to text by writing it with Java serialization and Base64-encoding the bytes;
 * deserialize reverses both steps. A non-Serializable object makes serialize throw. deserialize
 * returns null on any failure, including bad Base64 and unknown classes.
 */
package org.cj.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * Objects to text and back: Java serialization, Base64-encoded. deserialize gives null when it fails.
 */
public class SerializeUtil {

    public static String serialize(Object object) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(object);
        // Closing flushes the stream's buffered block data; without it, toByteArray could return a
        // truncated stream.
        oos.close();
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    public static Object deserialize(String text) {
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text))).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
