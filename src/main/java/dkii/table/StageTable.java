package dkii.table;

/**
 * The battle id of each stage, by world (0..13) and stage.
 */
public final class StageTable
{
    public static final byte[][] battleIds =
    {
        { 0, 1 }, { 2, 3 }, { 4, 5 }, { 6, 7 }, { 8, 9 }, { 10, 11 }, { 12, 13 },
        { 14, 15 }, { 16, 17 }, { 18, 19 }, { 20, 21 }, { 22, 23 }, { 24, 25 }, { 26, 27 }
    };
}
