package zensatec.eventbus;

/**
 * Published when the options changed, so that subscribers read it again.
 */
public class PreferencesEvent
{
}
