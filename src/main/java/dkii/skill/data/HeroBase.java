/*
 * Reads one class record from a DataInputStream in fixed order: a UTF name, four signed bytes for
 * the base attributes, then four big-endian shorts for life and mana and their growth; the reads
 * must follow the file's layout exactly.
 */
package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A class's starting attributes and growth (herobase.dat).
 */
public final class HeroBase
{
    public String name;
    public byte forces, agile, mentality, defense;
    public short life, lifeGrow, mana, manaGrow;

    public HeroBase( DataInputStream dis ) throws IOException
    {
        name = dis.readUTF();
        forces = dis.readByte();
        agile = dis.readByte();
        mentality = dis.readByte();
        defense = dis.readByte();
        life = dis.readShort();
        lifeGrow = dis.readShort();
        mana = dis.readShort();
        manaGrow = dis.readShort();
    }
}
