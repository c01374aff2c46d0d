/*
 * Receives a dialog's outcome: a boolean result, cancellation or dismissal.
 */
package unnamed;

public interface DialogCallback {
    void onResult(boolean flag);

    void onCancelled();

    void onDismiss();
}
