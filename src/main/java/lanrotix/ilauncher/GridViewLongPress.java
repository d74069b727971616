package lanrotix.ilauncher;

import android.view.View;

/**
 * Long press interface to be implemented wherever a long press callback is required
 */
public interface GridViewLongPress {
    /**
     * Receives the view that was long-pressed.
     */
    public void OnLongPress(View v);
}
