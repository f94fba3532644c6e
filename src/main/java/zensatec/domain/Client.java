/*
 * Holds a name and the list of the client's assets. addAsset keeps each asset's back-reference in
 * step with the list, while deleteAsset only removes the asset and leaves its client field as it
 * was.
 */
package zensatec.domain;

import java.util.ArrayList;
import java.util.List;

public class Client
{
    private String name;
    private List<Asset> assets = new ArrayList<Asset>();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<Asset> getAssets()
    {
        return assets;
    }

    public void setAssets(List<Asset> assets)
    {
        this.assets = assets;
    }

    /**
     * Adds the asset and makes this client its owner.
     */
    public void addAsset(Asset asset)
    {
        // The owner is set before the asset joins the list, so every asset in the list already
        // points back to this client.
        asset.setClient(this);
        assets.add(asset);
    }

    public void deleteAsset(Asset asset)
    {
        // Asset does not override equals, so only this very object is removed; a clone of it would
        // not match.
        assets.remove(asset);
    }

    /**
     * The client list shows the name.
     */
    public String toString()
    {
        return name;
    }
}
