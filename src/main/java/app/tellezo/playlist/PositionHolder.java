/*
 * Mutable box around a single int position.
 */
package app.tellezo.playlist;

public class PositionHolder {

    public int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
