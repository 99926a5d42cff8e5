package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An item set: its bonus effect and the pieces that activate it (itemset.dat).
 */
public final class Recipe
{
    public short itemIndex;
    public byte pieces;
    public short baseValue;
    public short bonusValue;

    public Recipe( DataInputStream dis ) throws IOException
    {
        itemIndex = dis.readShort();
        pieces = dis.readByte();
        baseValue = dis.readShort();
        bonusValue = dis.readShort();
    }
}
