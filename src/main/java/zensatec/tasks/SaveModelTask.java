package zensatec.tasks;

import zensatec.ApplicationFrame;

import foxtrot.Task;

import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Writes the frame's model to a gzipped XML data file and leaves the frame without unsaved
 * changes.
 */
public class SaveModelTask extends Task
{
    private ApplicationFrame applicationFrame;
    private File file;

    public SaveModelTask(ApplicationFrame applicationFrame, File file)
    {
        this.applicationFrame = applicationFrame;
        this.file = file;
    }

    public Object run() throws Exception
    {
        try (XMLEncoder encoder = new XMLEncoder(new GZIPOutputStream(new FileOutputStream(file))))
        {
            encoder.writeObject(applicationFrame.getModel());
        }
        applicationFrame.setDirty(false);
        return null;
    }
}
