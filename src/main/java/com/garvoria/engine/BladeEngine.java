/*
 * Starts the game: create makes the World and a UI over it and opens the menu; each frame then
 * adds the frame's seconds to the World's play time before the current screen renders.
 */
package com.garvoria.engine;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.garvoria.engine.model.World;
import com.garvoria.engine.ui.UI;

/**
 * The game: create builds the World and the UI; the UI's current screen gets the rest.
 */
public class BladeEngine extends Game {
    private UI ui;

    public UI getUI() {
        return ui;
    }

    @Override
    public void create() {
        ui = new UI(this, new World());
        ui.setCurrentScreen(UI.Screens.MENU_SCREEN);
    }

    @Override
    public void render() {
        // The UI is null while AndroidEngine defers create.
        if (ui != null)
            ui.getWorld().update(Gdx.graphics.getDeltaTime());
        super.render();
    }
}
