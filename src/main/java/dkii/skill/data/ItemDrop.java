package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The rare drop of a monster kind (itemdrop.dat).
 */
public final class ItemDrop
{
    public short code;
    public short chance;

    public ItemDrop( DataInputStream dis ) throws IOException
    {
        code = dis.readShort();
        chance = dis.readShort();
    }
}
