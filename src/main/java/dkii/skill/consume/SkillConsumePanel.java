/*
 * Shows a skill's detail rows, its description in a TextBox and its cost line. The constructor
 * fills the description box, updateInfo refreshes it and creates or retexts the cost label, and
 * draw stacks the three blocks downward. The cost label only exists once updateInfo has run.
 */
package dkii.skill.consume;

import dkii.skill.GameState;
import dkii.skill.Skill;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.ButtonLabel;
import lib.engine.core.ui.TextBox;

/**
 * 技能消费对话框
 */
public final class SkillConsumePanel extends ConsumePanel {
    private TextBox descriptionBox;
    private ButtonLabel consumeLabel;

    public SkillConsumePanel( Skill skill, int x, int y, int width, int height ) {
        super( skill );

        setBounds( 30, 74, width, height );

        if ( descriptionBox == null ) {
            descriptionBox = new TextBox( skill.getDescription(), width, height );
        }

        descriptionBox.setTextColor( 0xF7E4BF );
        descriptionBox.update();
    }

    public final void updateInfo( Skill skill ) {
        super.updateInfo( skill );

        if (descriptionBox != null) {
            descriptionBox.setText(skill.getDescription());
            descriptionBox.update();
        }

        if ( consumeLabel == null ) {
            // getConsumption is scaled by 10000, so dividing gives the whole cost shown, followed
            // by the resource name for the player's class index.
            consumeLabel = new ButtonLabel( "Consumption" + ":" + skill.getConsumption() / 10000 + Skill.elementNames[GameState.player().getClassIndex()] );
            consumeLabel.setTextColor(0xFF0000);
        } else {
            consumeLabel.setText("Consumption" + ":" + skill.getConsumption() / 10000 + Skill.elementNames[GameState.player().getClassIndex()] );
        }
    }

    public final void draw(Painter g)
    {
        // drawDetails returns the y below its rows, so the description starts right after them.
        int y = getSkill().drawDetails( g, getX(), getY() );

        if ( descriptionBox != null )
        {
            descriptionBox.setPosition( getX(), y );
            descriptionBox.draw( g );

            y += descriptionBox.getContentHeight();
        }

        y += 4;

        // Passive skills show no cost.
        if ( consumeLabel != null && !getSkill().isPassive() ) {
            consumeLabel.setPosition( getX(), y );
            consumeLabel.draw( g );
        }
    }
}
