/*
 * Extends the engine's menu screen with language switching and social link buttons. On each show
 * it first applies the saved language to the world's I18N and ink bundle, lets the parent show,
 * then adds a language-cycling button and a column of link buttons read from Config, and finally
 * clears one menu cell and two icon cells. The language list and selected index stay in fields
 * across shows, and a language click saves the choice and selects the menu screen again.
 */
package org.garvoria.flat53;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.garvoria.engine.ui.MenuScreen;
import com.garvoria.engine.ui.UI;
import com.garvoria.engine.util.Config;
import com.garvoria.engine.util.DPIUtils;

import java.util.Locale;

public class Flat53MenuScreen extends MenuScreen {

    /**
     * Codes from the "languages" property, split on commas once and kept; entries may hold spaces,
     * so every comparison trims them.
     */
    String [] languages;
    /**
     * Index into languages; 0 is the default and maps to Locale.ROOT.
     */
    int currentLanguage = 0;

    /**
     * Stage of the menu table, read only after super.show.
     */
    Stage stage;

    @Override
    public void show () {

        // Runs before super.show so the locale and ink bundle are already set when the parent's
        // show runs.
        setPrefLang();

        super.show();

        // Read after super.show, once the menu table is on a stage.
        stage = getMenuButtonTable().getStage();

        addLangButton();
        addLinkButtons();

        // Remove the last menu button and two of the icon buttons
        hideButtons();
    }

    private void hideButtons() {

        // The last menu cell is emptied; pad(0) keeps the empty cell from leaving a gap.
        Cell<Actor> cell = getMenuButtonTable().getCells().get(getMenuButtonTable().getCells().size - 1);
        cell.pad(0).clearActor();

        // Counted from the end after addLangButton made the language button the last icon cell, so
        // with six icon cells indexes 3 and 4 are cleared and the button at 5 stays; without a
        // language button these offsets hit other icons.
        cell = getIconStackTable().getCells().get(getIconStackTable().getCells().size - 3);
        cell.pad(0).clearActor();
        cell = getIconStackTable().getCells().get(getIconStackTable().getCells().size - 2);
        cell.pad(0).clearActor();
    }

    private void setPrefLang() {
        String langs = Config.getInstance().getProperty("languages", null);

        // When the property is absent nothing changes: languages stays null and no language button
        // is added.
        if (langs != null) {
            if (languages == null) {
                languages = langs.split(",");
            }

            // Set the Locale
            String prefLang = Config.getInstance().getPref("lang", getUI().getWorld().getI18N().getCurrentLocale().getLanguage());

            // The stored "lang" pref, defaulting to the current locale's language, is matched
            // against trimmed entries; "en, es" with pref "es" gives index 1, while an unlisted
            // code leaves currentLanguage at its earlier value.
            for (int i = 0; i < languages.length; i++) {

                if (languages[i].trim().equals(prefLang)) {
                    currentLanguage = i;
                    break;
                }
            }

            Locale loc = Locale.ROOT;

            // The first language is the default one.
            if (currentLanguage != 0) {
                // Example: index 1 of "en, es" becomes new Locale("es"); index 0 keeps
                // Locale.ROOT.
                loc = new Locale(languages[currentLanguage].trim());
            }

            getUI().getWorld().getI18N().setLocale(loc);
            // The ink bundle is reloaded after setLocale so it follows the new locale.
            getUI().getWorld().getInkManager().loadI18NBundle();
        }
    }

    private void addLangButton() {
        // The button image is the skin drawable "lang_" plus the current code, such as "lang_es".
        if(languages != null && languages.length > 0) {
            // Languages Button
            Button langBut = new Button(getUI().getSkin().getDrawable("lang_" + languages[currentLanguage].trim()), null);
            langBut.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Cycles and wraps: with three languages, index 2 goes back to 0.
                    currentLanguage = (currentLanguage + 1) % languages.length;

                    Locale l = Locale.ROOT;

                    // The first language is the default one.
                    if (currentLanguage != 0) {
                        l = new Locale(languages[currentLanguage].trim());
                    }

                    // The choice is saved as a pref, which setPrefLang reads back when the menu
                    // screen shows again.
                    Config.getInstance().setPref("lang", l.getLanguage());
                    Config.getInstance().savePrefs();

                    getUI().setCurrentScreen(UI.Screens.MENU_SCREEN);
                }
            });

            // skip a row in icon stack and put the button
            getIconStackTable().row();
            getIconStackTable().add(langBut);
        }
    }

    private void addLinkButtons() {
        final String fbUrl = Config.getInstance().getProperty("facebook_url", null);
        final String iUrl = Config.getInstance().getProperty("instagram_url", null);
        final String twUrl = Config.getInstance().getProperty("twitter_url", null);

        // The link table is built only when at least one URL property is set.
        if (fbUrl != null || iUrl != null || twUrl != null) {
            Table links = new Table();
            links.defaults().pad(DPIUtils.getSpacing(), 0, DPIUtils.getSpacing(), 0);
            links.pad(0, DPIUtils.getSpacing(), DPIUtils.getSpacing(), 0);
            links.left().bottom();
            // Filling the parent with left().bottom() anchors the column to the stage's
            // bottom-left corner; each button gets its own row, so they stack in facebook,
            // instagram, twitter order.
            links.setFillParent(true);

            // Facebook button
            if (fbUrl != null) {
                links.add(getLinkButton("facebook", fbUrl));
                links.row();
            }

            // Instagram button
            if (iUrl != null) {
                links.add(getLinkButton("instagram", iUrl));
                links.row();
            }

            // Twitter button
            if (twUrl != null) {
                links.add(getLinkButton("twitter", twUrl));
                links.row();
            }

            links.pack();

            getMenuButtonTable().getStage().addActor(links);

            // Move the first label to the bottom right corner
            for (Actor a : stage.getActors()) {
                // Only the first Label among the stage actors moves, to the bottom right, half a
                // margin in from both edges: x is stage width minus label width minus that half
                // margin.
                if (a instanceof Label) {
                    a.setPosition(stage.getWidth() - a.getWidth() - DPIUtils.getMarginSize() * 0.5f, DPIUtils.getMarginSize() * 0.5f);
                    break;
                }
            }

        }
    }

    private Table getLinkButton(String name, final String url) {
        Table bg = new Table();
        // The second defaults().pad call replaces this one, so every side gets a quarter margin.
        bg.defaults().pad(0, DPIUtils.getMarginSize() * 0.25f, 0, DPIUtils.getMarginSize() * 0.25f);
        bg.defaults().pad(DPIUtils.getMarginSize() / 4);
        Image img = new Image(getUI().getSkin().getDrawable(name));
        img.setScaling(Scaling.fit);
        // Fit scaling keeps the image's aspect ratio within the preferred button size.
        bg.add(img).size(DPIUtils.getPrefButtonSize());
        // The listener sits on the whole table, so clicks on the padding also open the URL through
        // Gdx.net.
        bg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI(url);
            }
        });

        return bg;
    }
}
