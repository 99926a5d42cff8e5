/*
 * Reads one skill record from a DataInputStream: four UTF texts, three signed bytes (score,
 * required skill, required level), the active and passive flags as booleans, then the base cost
 * and per-level cost as shorts.
 */
package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A skill's texts, requirements and cost (skillbase.dat).
 */
public final class SkillBase
{
    /**
     * The four strings arrive in declaration order.
     */
    public String name, typeName, description, nextDescription;
    public byte score, requiredSkill, requiredLevel;
    public boolean active, passive;
    public short baseCost, costPerLevel;

    public SkillBase( DataInputStream dis ) throws IOException
    {
        name = dis.readUTF();
        typeName = dis.readUTF();
        description = dis.readUTF();
        nextDescription = dis.readUTF();
        score = dis.readByte();
        requiredSkill = dis.readByte();
        requiredLevel = dis.readByte();
        active = dis.readBoolean();
        passive = dis.readBoolean();
        baseCost = dis.readShort();
        costPerLevel = dis.readShort();
    }
}
