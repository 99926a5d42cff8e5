package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One enhancement level: value raise, cost and chance (itemvalue.dat).
 */
public final class ItemValue
{
    public short rate;
    public int cost;
    public short chance;

    public ItemValue( DataInputStream dis ) throws IOException
    {
        rate = dis.readShort();
        cost = dis.readInt();
        chance = dis.readShort();
    }
}
