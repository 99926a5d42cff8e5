/*
 * Reads one monster kind from a DataInputStream: a UTF name, a byte kind, a four-byte int colour
 * and a byte speed, in this order.
 */
package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A monster kind (monsterbase.dat).
 */
public final class MonsterBase
{
    public String name;
    public byte kind;
    public int color;
    public byte speed;

    public MonsterBase( DataInputStream dis ) throws IOException
    {
        name = dis.readUTF();
        kind = dis.readByte();
        color = dis.readInt();
        speed = dis.readByte();
    }
}
