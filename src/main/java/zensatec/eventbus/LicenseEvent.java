package zensatec.eventbus;

/**
 * Published when the licence file changed, so that subscribers read it again.
 */
public class LicenseEvent
{
}
