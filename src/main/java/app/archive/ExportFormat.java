/*
 * Maps an export file name to a format by its suffix, and gives each format its extension and the
 * extension for a temporary file.
 */
package app.archive;

import android.util.Log;

public enum ExportFormat {
    JSON(".json"), ZIP(".zip");

    public final String extension;

    ExportFormat(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return extension;
    }

    public static ExportFormat forFile(String fileName) {
        for(ExportFormat ef: values()) {
            if(fileName.endsWith(ef.extension)) {
                return ef;
            }
        }
        // A name with no known suffix, such as "notes.txt", logs a warning and falls back to JSON.
        Log.w("ExportFormat", "Unable to find correct extension for "+fileName);
        return JSON;
    }

    public String tempExtension() {
        return ".temp"+extension;
    }
}
