/*
 * Reads a byte count and then that many shorts into values, so one record holds at most 127
 * entries.
 */
package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A skill value by effective level (skillvalue.dat).
 */
public final class SkillValue
{
    public short[] values;

    public SkillValue( DataInputStream dis ) throws IOException
    {
        values = new short[dis.readByte()];
        for ( int i = 0; i < values.length; i++ )
        {
            values[i] = dis.readShort();
        }
    }
}
