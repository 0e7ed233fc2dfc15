/*
 * Wraps one color value as an immutable field.
 */
package in.mellazo.mascara.home.model;

public class Reminder {
    public final int color;

    public Reminder(int color) {
        this.color = color;
    }
}
