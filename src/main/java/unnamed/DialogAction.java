/*
 * Pairs an action id with a label; toString returns the label, which the list displays.
 */
package unnamed;

final class DialogAction {
    public int id;
    private String label;

    public DialogAction(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public final String toString() {
        return this.label;
    }
}
