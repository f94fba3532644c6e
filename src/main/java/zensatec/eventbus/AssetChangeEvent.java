/*
 * Carries the asset that changed to subscribers of the event bus.
 */
package zensatec.eventbus;

import zensatec.domain.Asset;

public class AssetChangeEvent
{
    private Asset asset;

    public AssetChangeEvent(Asset asset)
    {
        this.asset = asset;
    }

    public Asset getAsset()
    {
        return asset;
    }
}
