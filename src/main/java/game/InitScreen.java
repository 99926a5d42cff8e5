/*
 * Runs the startup screen as a state machine over step. Step 0 shows a logo on white for two
 * seconds, and step 1 asks whether sound should be on. Step 2 calls loadStep once per update with
 * loadIndex counting up and paints the returned text. When the text is "Created successfully", the
 * screen switches to a LoadingScreen wrapping OptionsScreen and moves to step 3. Because the
 * loading is spread across frames, each stage's text can be painted before the next stage runs.
 * The failure text is turned into a RuntimeException.
 */
package game;

import dkii.skill.Assets;
import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import dkii.skill.data.BattleData;
import dkii.skill.data.ConfigEntry;
import dkii.skill.data.HeroBase;
import dkii.skill.data.ItemBase;
import dkii.skill.data.ItemDrop;
import dkii.skill.data.ItemFix;
import dkii.skill.data.ItemValue;
import dkii.skill.data.MissionData;
import dkii.skill.data.MonsterBase;
import dkii.skill.data.MonsterValue;
import dkii.skill.data.Recipe;
import dkii.skill.data.SkillBase;
import dkii.skill.data.SkillValue;
import dkii.skill.data.TailData;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.Widget;
import lib.engine.core.util.ResourceLoader;
import lib.engine.core.util.SoundPlayer;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class InitScreen extends BaseScreen {

    /**
     * Set at construction and read only by step 0. It is also reset when the sound choice is made.
     */
    private long startTime;
    private Image logo;
    /**
     * Painted in step 2 and compared by value with loadStep's return strings, so the texts must
     * match exactly.
     */
    private String status = "Initialization of the game";
    /**
     * 0 is the logo, 1 the sound prompt, 2 loading and 3 finished. Step 3 only breaks in
     * updateScreen and paints nothing beyond the base screen.
     */
    private int step;
    /**
     * The next id passed to loadStep. It rises by one after each step that neither fails nor
     * finishes.
     */
    private int loadIndex;

    public InitScreen() {
        startTime = System.currentTimeMillis();
        logo = ResourceLoader.loadImage("/res/leichan.png");
        step = 0;
    }

    public final boolean handleKey(int type, int code) {
        // A visible focused widget gets every key before this screen's own prompt handling.
        Widget focus = getFocused();
        if (focus != null && focus.isVisible()) {
            return focus.handleKey(type, code);
        }
        // Only type 1 events in step 1 count. Code 32 takes the Yes path with volume 40, code 64
        // takes the No path with volume 0, and any other code is ignored.
        if (step == 1 && type == 1) {
            if (code == 32) {
                step = 2;
                SoundPlayer.setVolume(40);
                startTime = System.currentTimeMillis();
            } else if (code == 64) {
                step = 2;
                SoundPlayer.setVolume(0);
                startTime = System.currentTimeMillis();
            }
        }
        return false;
    }

    public final void updateScreen() {
        switch (step) {
            case 0:
                // Leaves the logo once 2000 ms have passed since the constructor ran.
                if (System.currentTimeMillis() - startTime >= 2000) {
                    step = 1;
                }
                break;

            case 1:
                break;
            
            case 2:
                // One stage runs per frame. Ids 0 to 5 return progress texts and id 6 returns
                // "Created successfully", so a normal start takes seven step-2 updates.
                status = loadStep(loadIndex);
                // Both an exception inside loadStep and an id with no stage come back as this
                // text, and here they stop the game.
                if (status.equals("Initialization failed.")) {
                    throw new RuntimeException("Initialization failed.");
                }
                if (status.equals("Created successfully")) {
                    getRoot().switchTo(new LoadingScreen(new OptionsScreen()));
                    // Moving to step 3 stops further loadStep calls. Without it, the next frame
                    // would call loadStep(6) again and switch screens a second time.
                    step = 3;
                } else {
                    loadIndex++;
                }
                break;
            
            default:
                break;
        }
    }

    public final void paintScreen(Painter g) {
        super.paintScreen(g);
        switch(step) {
            case 0:
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.drawImage(logo, getWidth() >> 1, getHeight() >> 1, 3);
                break;
            
            case 1:
                g.setColor(0);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(0xFFFFFF);
                g.drawString("Open sound?", getWidth()>>1, getHeight()-64, 17);
                g.drawString("Yes", 2, getHeight() - 2, 36);
                g.drawString("No", getWidth() - 2, getHeight() - 2, 40);
                break;
            
            case 2:
                g.setColor(0);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(0xFFFFFF);
                // status names the stage that has just finished, because loadStep returns its text
                // only after the work is done.
                g.drawString(status, 2, getHeight() - 2, 36);
                break;
            
            default:
                break;
        }
    }

    // Runs one loading step per call and returns the status text for it.
    private static String loadStep(int id) {
        // Any exception from any stage is caught below and reported as the failure text, so the
        // caller always gets a string.
        try {
            switch (id) {
                // The ids are reached only in ascending order, once each, because InitScreen
                // increments loadIndex by one per frame.
                case 0: {
                    Assets.get().load();
                    return "Loading static resources";
                }

                case 1: {
                    ResourceLoader.loadBackgrounds();
                    return "Background data loading";
                }
                
                case 2: {
                    ResourceLoader.loadMaps();
                    return "Loading map data";
                }
                
                case 3: {
                    ResourceLoader.loadAnimations();
                    return "Load animation data";
                }

                case 4: {
                    DataInputStream dataInputStream;
                    InputStream input = InitScreen.class.getResourceAsStream("/res/tail.dat");
                    // Every table file read below starts with a signed 16-bit record count,
                    // followed by that many records, each read by the record class's stream
                    // constructor. A missing resource makes readShort throw, and a negative count
                    // throws on array creation. Both end in the catch and so in the failure text.
                    CharacterInfo.tails = new TailData[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.tails.length; i++) {
                        CharacterInfo.tails[i] = new TailData(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/herobase.dat");
                    // Hero records are indexed by a player's class index, as IntroScreen does when
                    // it builds the unlock message.
                    CharacterInfo.heroBases = new HeroBase[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.heroBases.length; i++) {
                        CharacterInfo.heroBases[i] = new HeroBase(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/itembase.dat");
                    CharacterInfo.itemBases = new ItemBase[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.itemBases.length; i++) {
                        CharacterInfo.itemBases[i] = new ItemBase(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/itemvalue.dat");
                    CharacterInfo.itemValues = new ItemValue[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.itemValues.length; i++) {
                        CharacterInfo.itemValues[i] = new ItemValue(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/itemdrop.dat");
                    CharacterInfo.itemDrops = new ItemDrop[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.itemDrops.length; i++) {
                        CharacterInfo.itemDrops[i] = new ItemDrop(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/itemfix.dat");
                    CharacterInfo.itemFixes = new ItemFix[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.itemFixes.length; i++) {
                        CharacterInfo.itemFixes[i] = new ItemFix(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/itemset.dat");
                    // Records from itemset.dat are built as Recipe objects and stored in itemSets.
                    CharacterInfo.itemSets = new Recipe[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.itemSets.length; i++) {
                        CharacterInfo.itemSets[i] = new Recipe(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/skillbase.dat");
                    CharacterInfo.skills = new SkillBase[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.skills.length; i++) {
                        CharacterInfo.skills[i] = new SkillBase(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/skillvalue.dat");
                    CharacterInfo.skillValues = new SkillValue[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.skillValues.length; i++) {
                        CharacterInfo.skillValues[i] = new SkillValue(dataInputStream);
                    }
                    input.close();

                    input = InitScreen.class.getResourceAsStream("/res/monsterbase.dat");
                    CharacterInfo.monsterBases = new MonsterBase[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.monsterBases.length; i++) {
                        CharacterInfo.monsterBases[i] = new MonsterBase(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/monstervalue.dat");
                    CharacterInfo.monsterValues = new MonsterValue[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.monsterValues.length; i++) {
                        CharacterInfo.monsterValues[i] = new MonsterValue(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/battle.dat");
                    // Battle records are indexed by StageTable.battleIds in StageScreen to pick
                    // each battle's music track.
                    CharacterInfo.battles = new BattleData[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.battles.length; i++) {
                        CharacterInfo.battles[i] = new BattleData(dataInputStream);
                    }
                    input.close();
                    
                    input = InitScreen.class.getResourceAsStream("/res/stage.dat");
                    CharacterInfo.stages = new ConfigEntry[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.stages.length; i++) {
                        CharacterInfo.stages[i] = new ConfigEntry(dataInputStream);
                    }
                    input.close();

                    input = InitScreen.class.getResourceAsStream("/res/mission.dat");
                    // The length of MISSIONS bounds the mission ids that StageScreen.checkTrigger
                    // will open.
                    CharacterInfo.MISSIONS = new MissionData[(dataInputStream = new DataInputStream(input)).readShort()];
                    for (int i = 0; i < CharacterInfo.MISSIONS.length; i++) {
                        CharacterInfo.MISSIONS[i] = new MissionData(dataInputStream);
                    }
                    input.close();
                    
                    return "Loading game data";
                }

                case 5: {
                    // Slot 0 is selected before init. If a saved record exists, it is loaded over
                    // the initialized state. The stage succeeds either way, and the text shows
                    // which path ran.
                    GameState.setRecordSlot(0);
                    GameState.init();
                    if (GameState.hasRecord()) {
                        GameState.loadRecord();
                        return "Loading record ...";
                    }
                    return "Initialization file ...";
                }

                case 6: {
                    // Reaching id 6 means every earlier stage returned normally. updateScreen
                    // treats this exact text as the finish.
                    return "Created successfully";
                }

                default:
                    // Ids above 6 are not reached in the normal flow, because step 3 stops the
                    // calls.
                    return "Initialization failed.";
            }
        } catch (Exception ex) {
            // After the trace is printed, control falls through to the failure text below.
            ex.printStackTrace();
        }

        return "Initialization failed.";
    }
}
