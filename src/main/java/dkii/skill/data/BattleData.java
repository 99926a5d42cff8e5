package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A battle: music, map and monster roster, the boss last (battle.dat).
 */
public final class BattleData
{
    public String name;
    public byte musicId;
    public byte mapId;
    public byte[] monsters;

    public BattleData( DataInputStream dis ) throws IOException
    {
        name = dis.readUTF();
        musicId = dis.readByte();
        mapId = dis.readByte();
        monsters = new byte[dis.readByte()];
        dis.readFully( monsters );
    }
}
