// Stand-in for the APK expansion zip reader ZipResourceFile (Google's expansion library), which
// GameSDK_EX uses from this package: opens a zip file with java.util.zip and reads its entries.
package jp.co.calreza.warofcivilization.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    private final ZipFile zip;

    public ZipResourceFile(String zipFileName) throws IOException {
        zip = new ZipFile(zipFileName);
    }

    /** The entry's own stream, as the expansion library gives a compressed one: a read may return part of it. */
    public InputStream getInputStream(String assetPath) throws IOException {
        ZipEntry entry = zip.getEntry(assetPath);
        if (entry == null) {
            throw new FileNotFoundException(assetPath + " not in " + zip.getName());
        }
        return zip.getInputStream(entry);
    }
}
