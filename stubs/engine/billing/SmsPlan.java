/*
 * STAND-IN for the operator's SMS billing SDK, which is not part of this game and is not rebuilt.
 * lookup(price) works out the plan for a price for real; send() stands for the paid message and
 * answers unpaid, so every purchase fails ("Send message failed!"), unless a test's own call to
 * setPaid(true) makes it answer paid.
 */
package engine.billing;

import java.util.Hashtable;

public final class SmsPlan {

    /** The price one message pays. */
    public static final int PRICE_PER_MESSAGE = 1;

    private static boolean paid;

    private SmsPlan() {
    }

    /** The plan for a price: "message" (the text to send) and "count" (how many messages, an Integer). */
    public static Hashtable lookup(int price) {
        int count = Math.max(1, (price + PRICE_PER_MESSAGE - 1) / PRICE_PER_MESSAGE);
        Hashtable plan = new Hashtable();
        plan.put("message", "Each message costs " + PRICE_PER_MESSAGE + " yuan. ");
        plan.put("count", new Integer(count));
        return plan;
    }

    /** Sends one paid message; true when the operator charged it. */
    public static boolean send(String number, String content) {
        return paid;
    }

    /** For tests only. */
    public static void setPaid(boolean p) {
        paid = p;
    }
}
