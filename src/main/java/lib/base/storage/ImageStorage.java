package lib.base.storage;

import java.io.File;

/**
 * Where the photo screen keeps camera shots and saved pictures; Global sets it in the app's
 * external files, which the file provider shares.
 */
public class ImageStorage {
    /**
     * Null until it is set. Readers expect it set already.
     */
    public static File directory;
}
