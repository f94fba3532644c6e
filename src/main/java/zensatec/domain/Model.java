package zensatec.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * All the clients of one practice; saved and loaded whole with java.beans.XMLEncoder.
 */
public class Model
{
    private List<Client> clients = new ArrayList<Client>();

    public List<Client> getClients()
    {
        return clients;
    }

    public void setClients(List<Client> clients)
    {
        this.clients = clients;
    }
}
