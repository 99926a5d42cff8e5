/*
 * Reads one roster entry from a DataInputStream: two bytes (base kind, rank), then level as a
 * short, life as a full int, and attack, defense, exp and gold as shorts, in that order.
 */
package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A monster of a battle roster: kind, rank, level and values (monstervalue.dat).
 */
public final class MonsterValue
{
    public byte base;
    public byte rank;
    public short level;
    public int life;
    public short attack;
    public short defense;
    public short exp;
    public short gold;

    public MonsterValue( DataInputStream dis ) throws IOException
    {
        base = dis.readByte();
        rank = dis.readByte();
        level = dis.readShort();
        life = dis.readInt();
        attack = dis.readShort();
        defense = dis.readShort();
        exp = dis.readShort();
        gold = dis.readShort();
    }
}
