/*
 * Reads one entry from the stream in fixed order (a UTF name, a byte kind, then two shorts), so
 * the writer must emit exactly that layout.
 */
package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 从数据流读取的配置条目
 */
public final class ConfigEntry
{
    public String name;
    public byte kind;
    public short requiredExp;
    public short maxExp;

    public ConfigEntry( DataInputStream dis ) throws IOException
    {
        name = dis.readUTF();
        kind = dis.readByte();
        requiredExp = dis.readShort();
        maxExp = dis.readShort();
    }
}
