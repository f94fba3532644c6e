package zensatec.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileUtils
{
    /**
     * Copies the file over any file of the target name.
     */
    public static void copyFile(String source, String target) throws IOException
    {
        Files.copy(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
    }
}
