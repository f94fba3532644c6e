package zensatec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Drives the program from a test thread: starts it once as its main() does, runs code on the event
 * thread, and works the modal dialogs that the actions open.
 */
public class Gui
{
    private static ApplicationFrame frame;

    public static synchronized ApplicationFrame frame()
    {
        try
        {
            if (frame == null)
            {
                Application.main(new String[0]);
                frame = waitFor(() -> {
                    for (Frame each : Frame.getFrames())
                        if (each instanceof ApplicationFrame && each.isShowing())
                            return (ApplicationFrame)each;
                    return null;
                });
            }
            return frame;
        } catch (Exception ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    public static <T> T onEdt(Callable<T> callable) throws Exception
    {
        FutureTask<T> task = new FutureTask<T>(callable);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    public static void run(Runnable runnable) throws Exception
    {
        SwingUtilities.invokeAndWait(runnable);
    }

    /**
     * Performs the action on the event thread without waiting, as it may open a modal dialog.
     */
    public static void start(Action action)
    {
        SwingUtilities.invokeLater(() -> action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null)));
    }

    /**
     * The newest showing dialog of the title.
     */
    public static JDialog dialog(String title) throws Exception
    {
        return waitFor(() -> {
            JDialog dialog = null;
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog)window).getTitle()))
                    dialog = (JDialog)window;
            return dialog;
        });
    }

    /**
     * The index-th component of the type below the container, depth first.
     */
    public static <T extends Component> T find(Container container, Class<T> type, int index)
    {
        return type.cast(search(container, type, new int[] {index}));
    }

    private static Component search(Container container, Class<?> type, int[] left)
    {
        for (Component component : container.getComponents())
        {
            if (type.isInstance(component) && left[0]-- == 0)
                return component;
            if (component instanceof Container && (component = search((Container)component, type, left)) != null)
                return component;
        }
        return null;
    }

    /**
     * Whether a label below the container holds the text.
     */
    public static boolean shows(Container container, String text)
    {
        JLabel label;
        for (int i = 0; (label = find(container, JLabel.class, i)) != null; i++)
            if (label.getText() != null && label.getText().contains(text))
                return true;
        return false;
    }

    public static void click(Container container, String text) throws Exception
    {
        AbstractButton button = waitFor(() -> {
            for (int i = 0; ; i++)
            {
                AbstractButton each = find(container, AbstractButton.class, i);
                if (each == null || text.equals(each.getText()))
                    return each;
            }
        });
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Chooses the file in the file chooser that the dialog of the title shows.
     */
    public static void choose(String title, File file) throws Exception
    {
        JFileChooser chooser = find(dialog(title), JFileChooser.class, 0);
        run(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    public static <T> T waitFor(Callable<T> callable) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            T value = callable.call();
            if (value != null)
                return value;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
