/*
 * Builds one row for each of slots 0 to 2 every time it is shown, reading each slot's file anew,
 * and inherits the menu's render, resize and hide.
 */
package com.garvoria.engine.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garvoria.engine.model.World;
import com.garvoria.engine.util.DPIUtils;

/**
 * Lists the save slots with their play time; each saves the game, and loads it when it holds one.
 * It has the menu's Stage, but none of its buttons.
 */
public class LoadSaveScreen extends MenuScreen {
    @Override
    public void show() {
        World world = getUI().getWorld();
        Table table = new Table(getUI().getSkin());
        table.setFillParent(true);
        table.defaults().pad(DPIUtils.getSpacing());

        for (int slot : new int[] {0, 1, 2}) {
            Float time = world.getSavedTime(slot);
            // Play time shows as minutes:seconds, e.g. 65 s gives 65/60 = 1 and 65%60 = 5, so
            // 1:05; a String cell becomes a Label in the skin the Table was given.
            table.add(time == null ? world.getI18N().getString("empty") : String.format("%d:%02d", time.intValue() / 60, time.intValue() % 60));
            table.add(button("save", () -> {
                world.saveGameState(slot);
                // Setting this same screen again hides and re-shows it, so the rows are rebuilt
                // with the new time.
                getUI().setCurrentScreen(UI.Screens.LOAD_GAME_SCREEN);
            }));
            if (time != null)
                table.add(button("load", () -> {
                    world.loadGameState(slot);
                    getUI().setCurrentScreen(UI.Screens.MENU_SCREEN);
                }));
            table.row();
        }

        table.add(button("back", () -> getUI().setCurrentScreen(UI.Screens.MENU_SCREEN)));
        newStage().addActor(table);
    }
}
