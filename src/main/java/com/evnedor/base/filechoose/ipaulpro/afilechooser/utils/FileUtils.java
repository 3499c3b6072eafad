package com.evnedor.base.filechoose.ipaulpro.afilechooser.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers.
 */
public class FileUtils {

    /** Closes the stream, ignoring null and errors on close. */
    public static void closeInputStream(InputStream is) {
        if (is == null)
            return;
        try {
            is.close();
        } catch (IOException e) {
        }
    }
}
