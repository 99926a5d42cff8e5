package lib.engine.core.ui;

import engine.billing.SmsPlan;
import lib.engine.core.system.Painter;

/**
 * A purchase page: send() sends the content to the number through the operator's SMS billing,
 * then onConfirm() runs when the message was paid, onFailure() when it was not.
 */
public class Page extends Container {

    private final String number, content;
    /** The operator's notice shows over the page until the first send. */
    protected boolean busy;
    private boolean sending;

    public Page(String number, String content) {
        this.number = number;
        this.content = content;
    }

    public final void send() {
        busy = false;
        sending = true;
    }

    public void update() {
        super.update();
        if (sending) {
            sending = false;
            if (SmsPlan.send(number, content)) {
                onConfirm();
            } else {
                onFailure();
            }
        }
    }

    public void paint(Painter g) {
        super.paint(g);
        g.translate(getX(), getY());
        if (sending) {
            paintHint(g);
        } else if (busy) {
            paintNotice(g);
        }
        g.translate(-getX(), -getY());
    }

    /** Drawn while the message is being sent. */
    public void paintHint(Painter g) {
    }

    /** Drawn until the first send. */
    public void paintNotice(Painter g) {
    }

    protected void onConfirm() {
    }

    protected void onFailure() {
    }
}
