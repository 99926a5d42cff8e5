package dkii.skill;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's whole state: the hero, gold, items, skills, progress and the paid unlocks, saved in one RMS record.
 */
public final class GameState
{
    /** A place on the map (81..89: the dungeon floors). */
    public static final class Location
    {
        private int id;

        public int getId()
        {
            return id;
        }

        public void setId( int id )
        {
            this.id = id;
        }
    }

    /** The story: the next mission id, the last quest begun and the last one done (-1: none). */
    public static final class Progress
    {
        private int step, quest = -1, done = -1;

        public int getStep()
        {
            return step;
        }

        public void setEventId( int id )
        {
            step = id;
        }

        /** A new quest (one of MissionScreen's titles) begins. */
        public void begin()
        {
            quest++;
        }

        public int getQuest()
        {
            return quest;
        }

        /** A stage of that world is cleared: the quest that opened it (quest q opens world q + 1) is done. */
        public void clearWorld( int world )
        {
            // Clearing any other world leaves done unchanged.
            if ( world == quest + 1 )
            {
                done = quest;
            }
        }
    }

    /** The number of stage rewards shown. */
    public static final class RewardCounter
    {
        private int count;

        public int getCount()
        {
            return count;
        }

        public void setCount( int count )
        {
            this.count = count;
        }
    }

    /**
     * These flags and the class flags share the one saved byte, so class 1 (32 << 1 = 64) and
     * class 2 (32 << 2 = 128) take its top bits.
     */
    private static final int TRIPLE_EXP = 1, LEVEL_CAP = 2, DOUBLE_DROP = 4, EXTRA_PAGES = 8, FULL_GAME = 16;
    /** Flags of the bought classes: 1 << (5 + class index). */
    private static final int CLASS_FLAG = 32;
    private static final int PAGE = 16;

    private static int recordSlot, flags, difficulty, unlockedDifficulty, gold, potions, chapter;
    private static boolean started;
    /**
     * One count per purchase mode, each saved as a signed byte (-128..127).
     */
    private static int[] sentCounts = new int[11];
    private static Attributes player;
    /**
     * All 4 bag pages exist even when only 2 are open, so the saved record always has the same
     * length.
     */
    private static Item[] bag = new Item[4 * PAGE], chest = new Item[48];
    private static Skill[] skills = new Skill[30];
    private static int[] keys = new int[4];
    private static Location location;
    private static Progress progress;
    private static RewardCounter rewardCounter;
    private static Warehouse warehouse = new Warehouse( 0 );
    private static RecordStore store;

    public static void setRecordSlot( int slot )
    {
        recordSlot = slot;
    }

    /** The state of a first start: no unlocks, a default game that is not saved until it is played. */
    public static void init()
    {
        flags = 0;
        difficulty = 0;
        unlockedDifficulty = 0;
        // A fresh array clears every SMS counter.
        sentCounts = new int[sentCounts.length];
        warehouse = new Warehouse( 0 );
        // This sets up the default hero. started is cleared afterwards so that save() writes
        // nothing until a game is really begun or loaded.
        setCharacterType( 0 );
        started = false;
    }

    /** Starts a new game as that class; the unlocks, SMS counters and difficulties stay. */
    public static void setCharacterType( int classIndex )
    {
        player = new Attributes( classIndex );
        for ( int i = 0; i < bag.length; i++ )
        {
            bag[i] = new Item();
        }
        for ( int i = 0; i < chest.length; i++ )
        {
            chest[i] = new Item();
        }
        for ( int i = 0; i < skills.length; i++ )
        {
            skills[i] = new Skill( i, 0 );
        }
        for ( int i = 0; i < keys.length; i++ )
        {
            // -1 marks a hot key with no skill.
            keys[i] = -1;
        }
        gold = 1000;
        potions = 3;
        chapter = 0;
        location = new Location();
        progress = new Progress();
        rewardCounter = new RewardCounter();
        started = true;
    }

    public static Attributes player()
    {
        return player;
    }

    // ---- record

    private static RecordStore store() throws RecordStoreException
    {
        if ( store == null )
        {
            // Opened once, created if absent, and kept open until release().
            store = RecordStore.openRecordStore( "dkii", true );
        }
        return store;
    }

    public static boolean hasRecord()
    {
        try
        {
            // RMS record ids start at 1, so slot n lives in record n + 1. A missing record throws
            // and counts as no record.
            return store().getRecordSize( recordSlot + 1 ) > 0;
        }
        catch ( Exception e )
        {
            return false;
        }
    }

    public static void loadRecord() throws IOException, RecordStoreException
    {
        // Fields are read in exactly the order save() writes them. progress, location,
        // rewardCounter and the skills must already exist (init() or setCharacterType()), because
        // their fields are filled in place.
        DataInputStream dis = new DataInputStream( new ByteArrayInputStream( store().getRecord( recordSlot + 1 ) ) );
        // Read unsigned so the class flag 128 does not come back negative.
        flags = dis.readUnsignedByte();
        difficulty = dis.readByte();
        unlockedDifficulty = dis.readByte();
        for ( int i = 0; i < sentCounts.length; i++ )
        {
            sentCounts[i] = dis.readByte();
        }
        gold = dis.readInt();
        potions = dis.readByte();
        progress.step = dis.readShort();
        progress.quest = dis.readByte();
        progress.done = dis.readByte();
        location.id = dis.readShort();
        rewardCounter.count = dis.readInt();
        for ( int i = 0; i < skills.length; i++ )
        {
            skills[i].load( dis );
        }
        for ( int i = 0; i < keys.length; i++ )
        {
            keys[i] = dis.readByte();
        }
        for ( int i = 0; i < bag.length; i++ )
        {
            // Every slot gets a new Item, so Item references taken before the load no longer point
            // into the bag or coffer.
            bag[i] = Item.read( dis );
        }
        for ( int i = 0; i < chest.length; i++ )
        {
            chest[i] = Item.read( dis );
        }
        warehouse.load( dis );
        // The hero, with his equipment, is replaced too.
        player = new Attributes( dis );
        started = true;
    }

    /** Writes the state into the record slot (nothing before a game is started or loaded). */
    public static void save()
    {
        // The started guard keeps the default state of init() from overwriting a saved game.
        if ( !started )
        {
            return;
        }
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream( bytes );
            dos.writeByte( flags );
            dos.writeByte( difficulty );
            dos.writeByte( unlockedDifficulty );
            for ( int i = 0; i < sentCounts.length; i++ )
            {
                dos.writeByte( sentCounts[i] );
            }
            dos.writeInt( gold );
            dos.writeByte( potions );
            dos.writeShort( progress.step );
            dos.writeByte( progress.quest );
            dos.writeByte( progress.done );
            dos.writeShort( location.id );
            dos.writeInt( rewardCounter.count );
            for ( int i = 0; i < skills.length; i++ )
            {
                skills[i].save( dos );
            }
            for ( int i = 0; i < keys.length; i++ )
            {
                dos.writeByte( keys[i] );
            }
            for ( int i = 0; i < bag.length; i++ )
            {
                bag[i].write( dos );
            }
            for ( int i = 0; i < chest.length; i++ )
            {
                chest[i].write( dos );
            }
            warehouse.save( dos );
            player.save( dos );
            byte[] data = bytes.toByteArray();
            RecordStore rs = store();
            // setRecord needs the id to exist, so empty records are added up to it. For example,
            // slot 2 on an empty store adds ids 1, 2 and 3.
            while ( rs.getNextRecordID() <= recordSlot + 1 )
            {
                rs.addRecord( null, 0, 0 );
            }
            rs.setRecord( recordSlot + 1, data, 0, data.length );
        }
        catch ( Exception e )
        {
            // Failures are only printed; the caller is not told that the save was lost.
            e.printStackTrace();
        }
    }

    /** Closes the record store; a later save() opens it again. */
    public static void release()
    {
        try
        {
            if ( store != null )
            {
                store.closeRecordStore();
            }
        }
        catch ( RecordStoreException e )
        {
        }
        // Cleared even when closing failed, so the next store() opens the store again.
        store = null;
    }

    // ---- gold, difficulty, progress

    public static int getGold()
    {
        return gold;
    }

    public static void addGold( int amount )
    {
        // Not clamped, unlike spendGold, which never drops below 0.
        gold += amount;
    }

    public static void spendGold( int amount )
    {
        gold = Math.max( 0, gold - amount );
    }

    public static int getDifficulty()
    {
        return difficulty;
    }

    public static void setDifficulty( int d )
    {
        difficulty = d;
    }

    public static int getUnlockedDifficulty()
    {
        return unlockedDifficulty;
    }

    public static void setUnlockedDifficulty( int d )
    {
        unlockedDifficulty = d;
    }

    /** The reward scale and item tier of missions: 1 on the first difficulty. */
    public static int getMultiplier()
    {
        // Missions use this as the item tier, one above the difficulty used as the tier of drops
        // and the shop. Difficulty 2 gives tier 3.
        return difficulty + 1;
    }

    public static Location getLocation()
    {
        return location;
    }

    public static Progress getProgress()
    {
        return progress;
    }

    /** The quest begun and not yet done, or -1. */
    public static int getPendingQuest()
    {
        // Both start at -1, so there is no pending quest until begin(). After begin() quest 0
        // stays pending until clearWorld(1).
        return progress.quest > progress.done ? progress.quest : -1;
    }

    public static RewardCounter getRewardCounter()
    {
        return rewardCounter;
    }

    /** The story chapter a new game starts from. */
    public static void setChapter( int c )
    {
        chapter = c;
    }

    // ---- SMS purchases and unlocks

    public static int getSentCount( int mode )
    {
        return sentCounts[mode];
    }

    public static void setSentCount( int mode, int n )
    {
        sentCounts[mode] = n;
    }

    private static boolean has( int flag )
    {
        return ( flags & flag ) != 0;
    }

    public static void unlockTripleExp()
    {
        flags |= TRIPLE_EXP;
    }

    public static boolean isTripleExpUnlocked()
    {
        return has( TRIPLE_EXP );
    }

    public static void unlockLevelCap()
    {
        flags |= LEVEL_CAP;
    }

    public static boolean isLevelCapUnlocked()
    {
        return has( LEVEL_CAP );
    }

    public static void unlockDoubleDrop()
    {
        flags |= DOUBLE_DROP;
    }

    public static boolean isDoubleDropUnlocked()
    {
        return has( DOUBLE_DROP );
    }

    public static void unlockExtraPages()
    {
        flags |= EXTRA_PAGES;
    }

    public static boolean isExtraPagesUnlocked()
    {
        return has( EXTRA_PAGES );
    }

    /** Opens every class. */
    public static void unlockFullGame()
    {
        flags |= FULL_GAME;
    }

    public static boolean isFullGameUnlocked()
    {
        return has( FULL_GAME );
    }

    public static void chooseHunter()
    {
        flags |= CLASS_FLAG << 1;
    }

    public static void chooseMagician()
    {
        flags |= CLASS_FLAG << 2;
    }

    /** Whether a new game may take that class without buying it. */
    public static boolean isClassOpen( int classIndex )
    {
        // Class 0 is always open. Class 1 tests bit 64 and class 2 tests bit 128.
        return classIndex == 0 || has( FULL_GAME ) || has( CLASS_FLAG << classIndex );
    }

    // ---- items

    /** Open bag pages of 16 slots: 2, or 4 with the extra pages. */
    public static int getBagPages()
    {
        return isExtraPagesUnlocked() ? 4 : 2;
    }

    /** Slot 0..15 of bag page 0..3. */
    public static Item getMemberItem( int page, int slot )
    {
        // Page 2, slot 5 is bag[37]. Whether the page is open is not checked here.
        return bag[page * PAGE + slot];
    }

    public static Item getStoredItem( int slot )
    {
        return chest[slot];
    }

    /**
     * The item is copied into the slot's own object, so slot references stay valid and the
     * caller's item stays separate. Only slots 0..count-1 are searched.
     */
    private static boolean putInto( Item[] slots, int count, Item item )
    {
        for ( int i = 0; i < count; i++ )
        {
            if ( slots[i].isEmpty() )
            {
                slots[i].copyFrom( item );
                return true;
            }
        }
        return false;
    }

    /** Puts a copy of the item into the first free slot of the open bag pages; false when full. */
    public static boolean addToBag( Item item )
    {
        // With 2 open pages only slots 0..31 are searched.
        return putInto( bag, getBagPages() * PAGE, item );
    }

    /** Puts a copy of the item into the coffer; false when full. */
    public static boolean putInStorage( Item item )
    {
        return putInto( chest, chest.length, item );
    }

    /** The worn slot an item of that id goes into (StatusScreen swaps the item with it). */
    public static Item getWornItem( int id )
    {
        return player.getEquipment().get( CharacterInfo.itemBases[id % 180].type );
    }

    /** Whether the item is worn (its change needs the stats recomputed). */
    public static boolean isWorn( Item item )
    {
        return player.getEquipment().isWorn( item );
    }

    public static boolean hasSetBonus( Item item )
    {
        return player.getEquipment().hasSetBonus( item );
    }

    public static int getPotionCount()
    {
        return potions;
    }

    public static void setPotionCount( int n )
    {
        // Clamped to 0..max; 12 without the extra pages becomes 10.
        potions = Math.max( 0, Math.min( n, getMaxPotionCount() ) );
    }

    public static int getMaxPotionCount()
    {
        return isExtraPagesUnlocked() ? 15 : 10;
    }

    /** The treasure shop's stock level: grows with the quests begun. */
    public static int getShopLevel()
    {
        // quest starts at -1, so the first shop has level 0 (8 items).
        return progress.quest + 1;
    }

    // ---- skills (10 per class) and their hot keys (0 = 9, 1 = #, 2 = 0, 3 = *)

    public static Skill getSkill( int index )
    {
        return skills[Skill.elementOffsets[player.getClassIndex()] + index];
    }

    public static Skill getEquippedSkill( int key )
    {
        // A free key (-1) gives Skill.EMPTY.
        return keys[key] < 0 ? Skill.EMPTY : skills[keys[key]];
    }

    public static void bindSkill( Skill skill, int key )
    {
        // Unbinding first keeps a skill on at most one key; whatever the target key held is
        // overwritten.
        unequip( skill );
        keys[key] = skill.getId();
    }

    public static void unequip( Skill skill )
    {
        int key = findKeySlot( skill );
        if ( key >= 0 )
        {
            keys[key] = -1;
        }
    }

    public static int findKeySlot( Skill skill )
    {
        for ( int i = 0; i < keys.length; i++ )
        {
            if ( keys[i] >= 0 && keys[i] == skill.getId() )
            {
                return i;
            }
        }
        return -1;
    }
}
