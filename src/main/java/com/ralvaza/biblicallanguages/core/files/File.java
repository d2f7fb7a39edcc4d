/*
 * Extends java.io.File with whole-file UTF-8 text reading and writing. The build factories mirror
 * three of the constructors. Both read and write log an IOException through Debug and then carry
 * on: read returns null and write returns silently.
 */
package com.ralvaza.biblicallanguages.core.files;

import com.ralvaza.biblicallanguages.core.debug.Debug;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * java.io.File that reads and writes its content as UTF-8 text.
 */
public class File extends java.io.File {

    public File(String path) {
        super(path);
    }

    public File(String parent, String child) {
        super(parent, child);
    }

    public File(java.io.File parent, String child) {
        super(parent, child);
    }

    /**
     * Copies only the path of the given file.
     */
    public File(java.io.File file) {
        super(file.getPath());
    }

    public static File build(String path) {
        return new File(path);
    }

    public static File build(String parent, String child) {
        return new File(parent, child);
    }

    public static File build(java.io.File parent, String child) {
        return new File(parent, child);
    }

    /**
     * The whole content, or null when the file cannot be read.
     */
    public String read() {
        try (InputStream in = new FileInputStream(this)) {
            // The buffer is sized from the length when the file is opened. If fewer bytes arrive,
            // the loop ends when read returns -1 or 0 and offset marks the bytes actually read.
            // Example: length 10 with reads of 6 then 4 stops at offset 10.
            byte[] data = new byte[(int) length()];
            int offset = 0;
            int count;
            while (offset < data.length && (count = in.read(data, offset, data.length - offset)) > 0) {
                offset += count;
            }
            // Only the bytes actually read are decoded, so a short read leaves no trailing zero
            // characters.
            return new String(data, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Debug.getInstance().exception(e, this);
            return null;
        }
    }

    public void write(String data, boolean append) {
        // append true adds to the end of the file; false truncates it first. try-with-resources
        // closes the stream even when writing fails.
        try (OutputStream out = new FileOutputStream(this, append)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Debug.getInstance().exception(e, this);
        }
    }
}
