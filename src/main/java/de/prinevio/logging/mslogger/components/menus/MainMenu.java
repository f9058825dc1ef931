/*
 * Builds the single "options" menu of the application's menu bar, where each item turns a click or
 * its keyboard shortcut into a fixed event published on SimpleEventQueue. The bar subscribes
 * itself to the same queue and reacts to three events: favorites visibility changes switch the
 * show/hide label, a valid serial number re-enables the pro items, and a language change retitles
 * every item. markProItems disables the pro items and appends " (PRO)" to their text; because it
 * appends, it is only called right after the texts were set fresh. favoritesVisible is the one
 * piece of state kept between events and lets the text resets pick the right favorites label.
 */
package de.prinevio.logging.mslogger.components.menus;

import de.prinevio.logging.mslogger.events.AddCurrentTabToFavoritesEvent;
import de.prinevio.logging.mslogger.events.ClearCurrentLoggingTableEvent;
import de.prinevio.logging.mslogger.events.CloseCurrentTabEvent;
import de.prinevio.logging.mslogger.events.ConnectAllFavoritesEvent;
import de.prinevio.logging.mslogger.events.FavoritesVisibilityChangedEvent;
import de.prinevio.logging.mslogger.events.LanguageChangedEvent;
import de.prinevio.logging.mslogger.events.NewTabEvent;
import de.prinevio.logging.mslogger.events.ShowCurrentConnectionSettingsEvent;
import de.prinevio.logging.mslogger.events.ShowPreferencesEvent;
import de.prinevio.logging.mslogger.events.SwitchTabEvent;
import de.prinevio.logging.mslogger.events.ToggleFavoritesVisibilityEvent;
import de.prinevio.logging.mslogger.events.ValidSerialNumberGivenEvent;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;
import de.prinevio.utils.events.simple.domain.Event;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class MainMenu extends JMenuBar {

    private static final long serialVersionUID = 3453051991240109767L;
    private JMenu optionMenu;
    private JMenuItem clearCurrentListMenuItem;
    private JMenuItem settingsMenuItem;
    private JMenuItem toggleFavoritesVisibilityMenuItem;
    private JMenuItem addToFavoritesMenuItem;
    private JMenuItem connectionSettingsMenuItem;
    private JMenuItem newTabMenuItem;
    private JMenuItem closeTabMenuItem;
    private JMenuItem nextTabMenuItem;
    private JMenuItem previousTabMenuItem;
    private JMenuItem connectAllFavoritesMenuItem;

    /**
     * Last visibility reported by FavoritesVisibilityChangedEvent; text rebuilds read it so they
     * do not reset "hide favorites" back to "show favorites".
     */
    private boolean favoritesVisible = false;

    public MainMenu() {
        super();

        optionMenu = new JMenu(LanguageHelper.getText("mainmenu.items.options"));

        // getMenuShortcutKeyMask returns the platform's menu shortcut modifier, e.g. Ctrl on
        // Windows and Linux or Command on macOS, so the same code gives native shortcuts.
        newTabMenuItem = addMenuItem(optionMenu, "mainmenu.items.options.newTab", new NewTabEvent(),
                KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask()));
        closeTabMenuItem = addMenuItem(optionMenu, "mainmenu.items.options.closeTab",
                new CloseCurrentTabEvent(), KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit
                        .getDefaultToolkit().getMenuShortcutKeyMask()));
        // The modifier masks occupy distinct bits, so adding them equals OR-ing them, e.g.
        // shortcut plus Alt with the right arrow moves to the next tab.
        nextTabMenuItem = addMenuItem(
                optionMenu,
                "mainmenu.items.options.nextTab",
                new SwitchTabEvent(SwitchTabEvent.Direction.FORWARD),
                KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask() + KeyEvent.ALT_DOWN_MASK));
        previousTabMenuItem = addMenuItem(
                optionMenu,
                "mainmenu.items.options.previousTab",
                new SwitchTabEvent(SwitchTabEvent.Direction.BACKWARD),
                KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask() + KeyEvent.ALT_DOWN_MASK));

        optionMenu.addSeparator();

        clearCurrentListMenuItem = addMenuItem(optionMenu,
                "mainmenu.items.options.clearCurrentList", new ClearCurrentLoggingTableEvent(),
                KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask()));

        optionMenu.addSeparator();

        toggleFavoritesVisibilityMenuItem = addMenuItem(optionMenu,
                "mainmenu.items.options.showFavorites", new ToggleFavoritesVisibilityEvent(),
                KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask()));
        addToFavoritesMenuItem = addMenuItem(optionMenu,
                "mainmenu.items.options.addToFavorites", new AddCurrentTabToFavoritesEvent(),
                KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask() + KeyEvent.SHIFT_DOWN_MASK));
        connectAllFavoritesMenuItem = addMenuItem(optionMenu,
                "mainmenu.items.options.connectAllFavorites", new ConnectAllFavoritesEvent(),
                KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask() + KeyEvent.SHIFT_DOWN_MASK));

        optionMenu.addSeparator();

        // The comma key is bound twice: shortcut+comma opens preferences and shortcut+Shift+comma
        // opens the current connection settings.
        settingsMenuItem = addMenuItem(optionMenu, "mainmenu.items.options.settings",
                new ShowPreferencesEvent(), KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, Toolkit
                        .getDefaultToolkit().getMenuShortcutKeyMask()));
        connectionSettingsMenuItem = addMenuItem(
                optionMenu,
                "mainmenu.items.options.connectionSettings",
                new ShowCurrentConnectionSettingsEvent(),
                KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask() + KeyEvent.SHIFT_DOWN_MASK));

        add(optionMenu);

        // Runs after every item exists, since it touches the fields directly.
        markProItems();

        // Subscribing last means no event handler can run before all menu item fields are
        // assigned.
        SimpleEventQueue.subscribe(this);
    }

    /**
     * Clear list and settings are never gated; the other eight items are disabled and marked until
     * a validated serial number exists. Each call appends another " (PRO)", so callers must first
     * restore the plain texts.
     */
    private void markProItems() {
        if (!SerialNumberHelper.hasValidatedSerialNumber()) {
            newTabMenuItem.setEnabled(false);
            newTabMenuItem.setText(newTabMenuItem.getText() + " (PRO)");
            closeTabMenuItem.setEnabled(false);
            closeTabMenuItem.setText(closeTabMenuItem.getText() + " (PRO)");
            nextTabMenuItem.setEnabled(false);
            nextTabMenuItem.setText(nextTabMenuItem.getText() + " (PRO)");
            previousTabMenuItem.setEnabled(false);
            previousTabMenuItem.setText(previousTabMenuItem.getText() + " (PRO)");
            toggleFavoritesVisibilityMenuItem.setEnabled(false);
            toggleFavoritesVisibilityMenuItem
                    .setText(toggleFavoritesVisibilityMenuItem.getText() + " (PRO)");
            addToFavoritesMenuItem.setEnabled(false);
            addToFavoritesMenuItem.setText(addToFavoritesMenuItem.getText() + " (PRO)");
            connectAllFavoritesMenuItem.setEnabled(false);
            connectAllFavoritesMenuItem.setText(connectAllFavoritesMenuItem.getText() + " (PRO)");
            connectionSettingsMenuItem.setEnabled(false);
            connectionSettingsMenuItem.setText(connectionSettingsMenuItem.getText() + " (PRO)");
        }
    }

    /**
     * Updates only the label and the stored flag; the item's enabled state is left as it is.
     */
    @Processing(FavoritesVisibilityChangedEvent.class)
    private void process(FavoritesVisibilityChangedEvent event) {
        this.favoritesVisible = event.getVisibility();
        toggleFavoritesVisibilityMenuItem.setText(event.getVisibility() ? LanguageHelper
                .getText("mainmenu.items.options.hideFavorites") : LanguageHelper
                .getText("mainmenu.items.options.showFavorites"));
    }

    /**
     * Restores the plain translated texts instead of stripping the " (PRO)" suffix, so the result
     * also matches the current language.
     */
    @Processing(ValidSerialNumberGivenEvent.class)
    private void onValidSerialNumberGiven() {
        newTabMenuItem.setEnabled(true);
        newTabMenuItem.setText(LanguageHelper.getText("mainmenu.items.options.newTab"));
        closeTabMenuItem.setEnabled(true);
        closeTabMenuItem.setText(LanguageHelper.getText("mainmenu.items.options.closeTab"));
        nextTabMenuItem.setEnabled(true);
        nextTabMenuItem.setText(LanguageHelper.getText("mainmenu.items.options.nextTab"));
        previousTabMenuItem.setEnabled(true);
        previousTabMenuItem.setText(LanguageHelper.getText("mainmenu.items.options.previousTab"));
        toggleFavoritesVisibilityMenuItem.setEnabled(true);
        // Uses the remembered visibility so a visible favorites panel keeps the "hide" label after
        // unlocking.
        toggleFavoritesVisibilityMenuItem.setText(LanguageHelper
                .getText(favoritesVisible ? "mainmenu.items.options.hideFavorites"
                        : "mainmenu.items.options.showFavorites"));
        addToFavoritesMenuItem.setEnabled(true);
        addToFavoritesMenuItem.setText(LanguageHelper
                .getText("mainmenu.items.options.addToFavorites"));
        connectAllFavoritesMenuItem.setEnabled(true);
        connectAllFavoritesMenuItem.setText(LanguageHelper
                .getText("mainmenu.items.options.connectAllFavorites"));
        connectionSettingsMenuItem.setEnabled(true);
        connectionSettingsMenuItem.setText(LanguageHelper
                .getText("mainmenu.items.options.connectionSettings"));
    }

    /**
     * Every text is reset first and markProItems runs last, so a locked item ends with exactly one
     * " (PRO)" suffix in the new language.
     */
    @Processing(LanguageChangedEvent.class)
    private void onLanguageChanged() {
        optionMenu.setText(LanguageHelper.getText("mainmenu.items.options"));
        newTabMenuItem.setText(LanguageHelper.getText("mainmenu.items.options.newTab"));
        closeTabMenuItem.setText(LanguageHelper.getText("mainmenu.items.options.closeTab"));
        nextTabMenuItem.setText(LanguageHelper.getText("mainmenu.items.options.nextTab"));
        previousTabMenuItem.setText(LanguageHelper.getText("mainmenu.items.options.previousTab"));
        clearCurrentListMenuItem.setText(LanguageHelper
                .getText("mainmenu.items.options.clearCurrentList"));
        toggleFavoritesVisibilityMenuItem.setText(LanguageHelper
                .getText(favoritesVisible ? "mainmenu.items.options.hideFavorites"
                        : "mainmenu.items.options.showFavorites"));
        addToFavoritesMenuItem.setText(LanguageHelper
                .getText("mainmenu.items.options.addToFavorites"));
        connectAllFavoritesMenuItem.setText(LanguageHelper
                .getText("mainmenu.items.options.connectAllFavorites"));
        settingsMenuItem.setText(LanguageHelper.getText("mainmenu.items.options.settings"));
        connectionSettingsMenuItem.setText(LanguageHelper
                .getText("mainmenu.items.options.connectionSettings"));
        markProItems();
    }

    /**
     * Creates an item titled by the translated key, attaches the optional shortcut, adds it to the
     * menu and returns it so the caller can keep a reference for later retitling or disabling.
     */
    private JMenuItem addMenuItem(JMenu menu, String titleKey, final Event event, KeyStroke keyStroke) {
        JMenuItem menuItem = new JMenuItem(LanguageHelper.getText(titleKey));
        // A null keystroke leaves the item without a shortcut.
        if (keyStroke != null) {
            menuItem.setAccelerator(keyStroke);
        }
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The same event instance captured at creation is published on every click, not a
                // new one each time.
                SimpleEventQueue.publish(event);
            }
        });
        menu.add(menuItem);
        return menuItem;
    }
}
