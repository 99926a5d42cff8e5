/*
 * Hosts one scene chosen by worldId: -1 is the guild, 14 is an item scene for stageId, and other
 * values are a battle menu for StageTable.battleIds[worldId][stageId]. enter records the hero's
 * location, starts the matching music and shows the scene. checkTrigger opens a MissionScreen over
 * the scene when the progress step matches a story point for this place. If the step-76 mission
 * was opened here, updateScreen switches to IntroScreen once progress passes 76, and exit saves
 * the game.
 */
package game;

import dkii.battle.BaseGameScene;
import dkii.screen.MissionScreen;
import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import dkii.table.StageTable;
import lib.engine.core.ui.Widget;
import lib.engine.core.util.SoundPlayer;

public final class StageScreen extends BaseScreen {

    private int worldId;
    private int stageId;
    private BaseGameScene scene;
    private boolean ending; // the last mission (76) was opened here: its end starts the ending

    public StageScreen(int world, int stage) {
        worldId = world;
        stageId = stage;
    }

    public final void enter() {
        // where the hero is: battle 24 is the dungeon, floors 81..89 (DungeonEntry)
        int battle = worldId < 0 || worldId == 14 ? -1 : StageTable.battleIds[worldId][stageId];
        // The guild and item scenes store -1 as the location.
        GameState.getLocation().setId(battle == 24 ? 81 : battle);
        if (worldId == -1) {
            SoundPlayer.playMusic("/res/music_dc.mid");
            scene = BaseGameScene.createGuild();
            super.switchTo(scene);
            // enter runs checkTrigger only for the guild.
            checkTrigger();
        } else if (worldId == 14) {
            SoundPlayer.playMusic("/res/music_dc.mid");
            scene = BaseGameScene.createItem(stageId);
            super.switchTo(scene);
        } else {
            SoundPlayer.playMusic(BaseGameScene.musicTracks[CharacterInfo.battles[StageTable.battleIds[worldId][stageId]].musicId]);
            scene = BaseGameScene.createBattleMenu(worldId, stageId);
            super.switchTo(scene);
        }
        System.gc();
    }

    public final Widget switchTo(Widget widget) {
        return super.switchTo(widget);
    }

    public final void exit() {
        super.exit();
        GameState.save();
    }

    protected final void updateScreen() {
        // All three conditions must hold: ending is armed, progress is beyond 76, and the scene
        // has focus again, which means no mission screen is on top. ending is cleared first so the
        // switch happens only once.
        if (ending && GameState.getProgress().getStep() > 76 && getFocused() == scene) {
            ending = false;
            super.switchTo(new LoadingScreen(new IntroScreen()));
        }
    }

    public final void checkTrigger() {
        // Armed for any world whenever the step is exactly 76, before the pending-quest return
        // below.
        ending = GameState.getProgress().getStep() == 76;
        if (worldId == -1) {
            // A pending quest stops the guild from opening any mission.
            if (GameState.getPendingQuest() >= 0) {
                return;
            }
            switch (GameState.getProgress().getStep()) {
                // These steps open only in their battle worlds below. For example, step 8 appears
                // only in battle 2.
                case 8: case 9: case 10: case 38: case 39: case 43: case 44: case 45: case 73: case 74: case 76:
                    break; // shown after their battles
                default:
                    // Keeps the id inside the MISSIONS array loaded by InitScreen.
                    if (GameState.getProgress().getStep() < CharacterInfo.MISSIONS.length) {
                        super.switchTo(new MissionScreen(GameState.getProgress().getStep()));
                    }
            }
        } else if (worldId < 14) {
            // Each battle-world check first calls clearWorld for this world, then looks for a
            // story point.
            GameState.getProgress().clearWorld(worldId);
            switch (StageTable.battleIds[worldId][stageId]) {
                case 2: {
                    switch (GameState.getProgress().getStep()) {
                        case 8:
                        case 9:
                        case 10:
                            super.switchTo(new MissionScreen(GameState.getProgress().getStep()));
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 10: {
                    switch (GameState.getProgress().getStep()) {
                        case 38:
                        case 39:
                            super.switchTo(new MissionScreen(GameState.getProgress().getStep()));
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 11: {
                    switch (GameState.getProgress().getStep()) {
                        case 43:
                        case 44:
                        case 45:
                            super.switchTo(new MissionScreen(GameState.getProgress().getStep()));
                            break;
                        default:
                            break;
                    }
                    break;
                }
                // Step 45 is listed both here and under battle 11, so that mission can open in
                // either place.
                case 22: {
                    switch (GameState.getProgress().getStep()) {
                        case 45:
                        case 73:
                        case 74:
                        case 76:
                            super.switchTo(new MissionScreen(GameState.getProgress().getStep()));
                            break;
                        default:
                            break;
                    }
                }
                default:
                    break;
            }
        }
    }
}
