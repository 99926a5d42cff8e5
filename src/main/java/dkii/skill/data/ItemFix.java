package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An item effect or set bonus: one stat raised by a value (itemfix.dat).
 */
public final class ItemFix
{
    public String name;
    public String text;
    public byte stat;
    public short value;
    public byte recipeIndex;

    public ItemFix( DataInputStream dis ) throws IOException
    {
        name = dis.readUTF();
        text = dis.readUTF();
        stat = dis.readByte();
        value = dis.readShort();
        recipeIndex = dis.readByte();
    }
}
