/*
 * Carries a message that the frame shows in its status line.
 */
package zensatec.eventbus;

public class StatusEvent
{
    private String message;

    public StatusEvent(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }
}
