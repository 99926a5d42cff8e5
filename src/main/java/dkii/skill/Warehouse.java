/*
 * Holds one level value that only load assigns; save writes it as a byte, load reads it back from
 * the same stream position, and toString reports it.
 */
package dkii.skill;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 仓库
 */
public final class Warehouse
{
    private int level = 0;

    public Warehouse( int effectCode )
    {
    }

    public final void save( DataOutputStream dos ) throws IOException {
        dos.writeByte( level );
    }

    public final void load( DataInputStream dis ) throws IOException {
        level = dis.readByte();
    }

    public final String toString() {
        return "Thương khố Level =" + level;
    }
}
