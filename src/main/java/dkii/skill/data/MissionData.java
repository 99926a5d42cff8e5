/*
 * Reads one mission page from a DataInputStream: title and speaker indexes, the next page's index,
 * then a byte count followed by that many UTF text lines.
 */
package dkii.skill.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A mission page: title, speaker, text and the next page (mission.dat).
 */
public final class MissionData
{
    public byte titleIndex;
    public byte npcIndex;
    public short nextMission;
    public String[] lines;

    public MissionData( DataInputStream dis ) throws IOException
    {
        titleIndex = dis.readByte();
        npcIndex = dis.readByte();
        nextMission = dis.readShort();
        // The count is a signed byte, so one page holds at most 127 lines.
        lines = new String[dis.readByte()];
        for ( int i = 0; i < lines.length; i++ )
        {
            lines[i] = dis.readUTF();
        }
    }
}
