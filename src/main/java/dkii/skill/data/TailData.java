package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A random bonus that identifying an item rolls (tail.dat).
 */
public final class TailData
{
    public String name;
    public byte stat;
    public short min;
    public short max;

    public TailData( DataInputStream dis ) throws IOException
    {
        name = dis.readUTF();
        stat = dis.readByte();
        min = dis.readShort();
        max = dis.readShort();
    }
}
