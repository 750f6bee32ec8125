/*
 * Callback with one method, which receives the MaterialDialog being handled.
 */
package app.tint;

import app.settings.MaterialDialog;

public interface EventHandler {

    void handle(MaterialDialog dialog);

}
