package app.selnolia;

import java.io.File;

public class FileUtils {
    /**
     * Creates the file and its missing parent folders. Returns 1 when the file was created, 0 when
     * it already existed, -1 when it could not be created.
     */
    public static int createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return 0;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile() ? 1 : -1;
        } catch (Exception e) {
            StatsLog.logWarn("create file failed: " + path + ", " + e.getMessage());
            return -1;
        }
    }
}
