/*
 * Reads the file as gzip-compressed XML, decodes its first object and returns it from the foxtrot
 * task. Closing the decoder also closes the streams beneath it, whether reading succeeds or fails.
 */
package zensatec.tasks;

import foxtrot.Task;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads a Model from a data file written by SaveModelTask.
 */
public class LoadModelTask extends Task
{
    private File file;

    public LoadModelTask(File file)
    {
        this.file = file;
    }

    public Object run() throws Exception
    {
        try (XMLDecoder decoder = new XMLDecoder(new GZIPInputStream(new FileInputStream(file))))
        {
            return decoder.readObject();
        }
    }
}
