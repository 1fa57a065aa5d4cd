/*
 * Load and save screen whose show adds nothing beyond the engine's.
 */
package org.garvoria.flat53;

import com.garvoria.engine.ui.LoadSaveScreen;

public class Flat53LoadSaveScreen extends LoadSaveScreen {

    @Override
    public void show() {
        super.show();
    }

}
