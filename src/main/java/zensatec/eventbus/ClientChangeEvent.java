/*
 * Carries the client that changed to subscribers of the event bus.
 */
package zensatec.eventbus;

import zensatec.domain.Client;

public class ClientChangeEvent
{
    private Client client;

    public ClientChangeEvent(Client client)
    {
        this.client = client;
    }

    public Client getClient()
    {
        return client;
    }
}
