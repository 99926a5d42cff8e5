/*
 * Reads one item template from a DataInputStream: a UTF name, three signed bytes (type, class
 * index, level), a short value, an int price and a short fix, in that exact order.
 */
package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An item template, one per code % 180 (itembase.dat).
 */
public final class ItemBase
{
    public String name;
    public byte type;
    public byte classIndex;
    public byte level;
    public short value;
    public int price;
    public short fix;

    public ItemBase( DataInputStream dis ) throws IOException
    {
        name = dis.readUTF();
        type = dis.readByte();
        classIndex = dis.readByte();
        level = dis.readByte();
        value = dis.readShort();
        price = dis.readInt();
        fix = dis.readShort();
    }
}
