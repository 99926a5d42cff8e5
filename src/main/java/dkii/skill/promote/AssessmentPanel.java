/*
 * Draws an item's header, then either its non-empty skill slots or wrapped effect and set-bonus
 * text, then its assessment bonuses. The case depends on the item code modulo 180: below 135 only
 * skill slots, from 135 the first skill's effect text, and from 153 set-bonus text as well. The
 * constructor and update cache those lines and the set-bonus flag, and draw only reads the caches,
 * so update must be called whenever the shown item changes.
 */
package dkii.skill.promote;

import dkii.skill.CharacterInfo;
import dkii.skill.GameState;
import dkii.skill.Item;
import dkii.skill.data.Recipe;
import lib.engine.core.system.Fonts;
import lib.engine.core.system.Painter;
import lib.engine.core.util.RandomUtil;

/**
 * 物品评价面板
 */
public final class AssessmentPanel extends ItemPanel {
    private String[] effectLines;
    private String[] bonusLines;

    private boolean hasBonus;

    public AssessmentPanel( Item item, int x, int y, int width, int height )
    {
        super( item, 30, 74, width, height );

        // For example, code 315 gives 135, which shows effect text only; code 333 gives 153, which
        // shows both effect and set-bonus text.
        int code = item.getCode() % 180;

        hasBonus = GameState.hasSetBonus( getItem() );

        if ( code < 135 )
        {
            effectLines = null;
            bonusLines = null;
        }
        else
        {
            effectLines = RandomUtil.wrap( item.getSkill( 0 ).describe( false ), Fonts.DEFAULT, ';', 1000 );

            if ( code >= 153 )
            {
                // The first skill's index picks an itemFixes entry whose recipeIndex selects an
                // itemSets recipe; that recipe's itemIndex then picks the itemFixes entry whose
                // text is shown.
                Recipe recipe = CharacterInfo.itemSets[CharacterInfo.itemFixes[getItem().getSkill( 0 ).getIndex()].recipeIndex];
                bonusLines = RandomUtil.wrap( CharacterInfo.itemFixes[recipe.itemIndex].text, Fonts.DEFAULT, ';', 1000 );
            }
        }
    }

    public final void update( Item item )
    {
        super.update( item );

        int code = item.getCode() % 180;

        hasBonus = GameState.hasSetBonus( getItem() );

        if ( code < 135 )
        {
            effectLines = null;
            bonusLines = null;
        }
        else
        {
            effectLines = RandomUtil.wrap( item.getSkill( 0 ).describe( false ), Fonts.DEFAULT, ';', 1000 );

            if ( code >= 153 )
            {
                Recipe recipe = CharacterInfo.itemSets[CharacterInfo.itemFixes[getItem().getSkill( 0 ).getIndex()].recipeIndex];
                bonusLines = RandomUtil.wrap( CharacterInfo.itemFixes[recipe.itemIndex].text, Fonts.DEFAULT, ';', 1000 );
            }
        }
    }

    public final void draw( Painter g )
    {
        getItem().drawHeader( g, getX(), getY() );

        int code = getItem().getCode() % 180;
        // Skill or effect text starts 68 pixels below the top, under the header.
        int x = getX(), y = getY() + 68;

        if ( code < 135 )
        {
            // Empty slots are skipped so the present ones pack together, 44 pixels each for a
            // title row and an icon row.
            for ( int i = 0; i < 3; ++i )
            {
                if ( !getItem().getSkill( i ).isNone() )
                {
                    getItem().getSkill( i ).drawTitle( g, x, y, 20 );
                    getItem().getSkill( i ).drawIcon( g, x + 16, y + 22 );
                    y += 44;
                }
            }
        }
        else
        {
            for ( int i = 0; i < effectLines.length; ++i )
            {
                g.drawString( effectLines[i], x, y, 20, Item.TEXT_COLORS[4], Item.BACKGROUND_COLORS[4] );
                y += 22;
            }

            if ( code >= 153 )
            {
                // Set-bonus text uses colour index 5 only when the player has equipment and the
                // cached set-bonus flag holds; otherwise it uses colour index 0.
                if ( GameState.player().getEquipment().getIndex() >= 0 && hasBonus )
                {
                    for ( int i = 0; i < bonusLines.length; ++i )
                    {
                        g.drawString( bonusLines[i], x, y, 20, Item.TEXT_COLORS[5], Item.BACKGROUND_COLORS[5] );
                        y += 22;
                    }
                }
                else
                {
                    for ( int i = 0; i < bonusLines.length; ++i )
                    {
                        g.drawString( bonusLines[i], x, y, 20, Item.TEXT_COLORS[0], Item.BACKGROUND_COLORS[0] );
                        y += 22;
                    }
                }
            }
        }

        // Each non-zero bonus takes 44 pixels; its name and value are drawn at the same point with
        // different anchors.
        x += 22;

        if ( getItem().isAssessed() )
        {
            for ( int i = 0; i < 4; ++i )
            {
                if ( getItem().getBonus( i ) != 0 )
                {
                    g.setColor( 0xFFFFFF );
                    g.drawString( Item.BONUS_NAMES[i], x, y, 24 );

                    // Only positive values get a '+'; negative ones already carry their sign.
                    if ( getItem().getBonus( i ) > 0 )
                    {
                        g.setColor( 0x00FF00 );
                        g.drawString( "+" + getItem().getBonus( i ), x, y, 20 );
                    }
                    else
                    {
                        g.setColor( 0xFF0000 );
                        g.drawString( "" + getItem().getBonus( i ), x, y, 20 );
                    }

                    x += 44;
                }
            }
        }
        else
        {
            g.setColor( 0xFF0000);
            g.drawString( "<Assessment may be>", x - 22, y, 20 );
        }
    }
}
