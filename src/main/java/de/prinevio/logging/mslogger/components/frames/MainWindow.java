/*
 * The main frame of the application. It holds the main menu and a horizontal split pane with a
 * favorites panel on the left and the tabbed logging panel on the right. Window position, size and
 * divider position are read from preferences at start and saved again whenever they change. The
 * frame subscribes itself to SimpleEventQueue and handles events that show or hide the favorites
 * side, switch always-on-top and bring the window to the front. Its constructor ends by publishing
 * events that restore favorites, if they were visible before, and open a first tab.
 */
package de.prinevio.logging.mslogger.components.frames;

import de.prinevio.logging.mslogger.MSLogger;
import de.prinevio.logging.mslogger.components.menus.MainMenu;
import de.prinevio.logging.mslogger.components.panels.FavoritesPanel;
import de.prinevio.logging.mslogger.components.panels.LoggingTabbedPanel;
import de.prinevio.logging.mslogger.events.BringMainWindowToFrontEvent;
import de.prinevio.logging.mslogger.events.ChangedAlwaysOnTopEvent;
import de.prinevio.logging.mslogger.events.FavoritesVisibilityChangedEvent;
import de.prinevio.logging.mslogger.events.NewTabEvent;
import de.prinevio.logging.mslogger.events.ToggleFavoritesVisibilityEvent;
import de.prinevio.logging.mslogger.helpers.AppleHelper;
import de.prinevio.logging.mslogger.helpers.MavenHelper;
import de.prinevio.logging.mslogger.helpers.PreferencesHelper;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class MainWindow extends JFrame {

	private static final long serialVersionUID = 6490853374412030740L;

	private FavoritesPanel favoritesPanel;
	private LoggingTabbedPanel tabbedPane;
	private JSplitPane splitPane;
	
	public MainWindow() {
		super();

		// title
		final String version = MavenHelper.getVersionFromManifest(MSLogger.class);
		// When the manifest gives no version, the title leaves out the version and its trailing
		// space.
		setTitle("MSLogger " + ((version != null) ? version + " " : "") + "© " + "www.vendor.example");
	
		// usable?
		if (SerialNumberHelper.hasValidatedSerialNumber() && PreferencesHelper.pref("stayOnTop", true)) {
			// Staying on top at start requires both a validated serial number and the "stayOnTop"
			// preference, which defaults to true.
			setAlwaysOnTop(true);
		}
		
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		getContentPane().setLayout(new BorderLayout());
		
		// mac os fullscreen support
		AppleHelper.setFullscreen(this);
		
		// menu
		setJMenuBar(new MainMenu());
		
		// new favorites panel with initially hidden
		favoritesPanel = new FavoritesPanel();
		// The panel starts hidden and the divider starts at size 0. The visibility-changed handler
		// below later sets the divider size and location.
		favoritesPanel.setVisible(false);
		
		// tabbed pane
		tabbedPane = new LoggingTabbedPanel();
	
		// split pane
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, favoritesPanel, tabbedPane);
		
		splitPane.setBorder(BorderFactory.createEmptyBorder());
		// A divider size of 0 hides the divider handle while favorites are hidden.
		splitPane.setDividerSize(0);
		splitPane.setContinuousLayout(true);

		splitPane.addPropertyChangeListener("dividerLocation", new PropertyChangeListener() {			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Positions of 2 or less are not saved. Without this check, collapsing the divider
				// to 0 when favorites are hidden would overwrite the width that is restored when
				// they are shown again.
				if (splitPane.getDividerLocation() > 2) {
					PreferencesHelper.setPref("mainWindowDividerPosition", splitPane.getDividerLocation());
				}
			}
		});
		
		add(splitPane, BorderLayout.CENTER);

		// preferences and stuff
		pack();
		
		setMinimumSize(new Dimension(1003, 300));
		// The size comes from preferences, 1010 by 400 by default, and this call runs after pack
		// so it overrides the packed size.
		setSize(new Dimension(PreferencesHelper.pref("mainWindowWidth", 1010), PreferencesHelper.pref("mainWindowHeight", 400)));
		
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		// The default location puts the window's bottom-right corner at the screen's bottom-right
		// corner. For example, a 1920x1080 screen and a 1010x400 window give left 910 and top 680.
		// Stored values take precedence.
		int left = screenDimension.width - getWidth();
		int top = screenDimension.height - getHeight();
		setLocation(PreferencesHelper.pref("mainWindowLeft", left), PreferencesHelper.pref("mainWindowTop", top));
		
		// Each move or resize writes to preferences immediately, so the last position and size are
		// used on the next start.
		addComponentListener(new ComponentAdapter() {

			@Override
			public void componentMoved(ComponentEvent e) {
				PreferencesHelper.setPref("mainWindowLeft", getLocation().x);
				PreferencesHelper.setPref("mainWindowTop", getLocation().y);
			}

			@Override
			public void componentResized(ComponentEvent e) {
				PreferencesHelper.setPref("mainWindowWidth", getSize().width);
				PreferencesHelper.setPref("mainWindowHeight", getSize().height);
			}
			
		});
		
		// Subscribing before the publishes below lets this frame's @Processing handlers receive
		// events published from this point on.
		SimpleEventQueue.subscribe(this);
		
		if (PreferencesHelper.pref("favoritesVisible", false)) {
			// This is published only when favorites were visible last time, because the panel
			// always starts hidden.
			SimpleEventQueue.publish(new ToggleFavoritesVisibilityEvent());
		}
		
		SimpleEventQueue.publish(new NewTabEvent());
	}
	
	@Processing(FavoritesVisibilityChangedEvent.class)
	private void process(FavoritesVisibilityChangedEvent event) {
		// Showing sets a 3-pixel divider and restores the saved position (default 200). Hiding
		// sets both to 0, which the divider listener ignores.
		if (event.getVisibility()) {
			splitPane.setDividerSize(3);
			splitPane.setDividerLocation(PreferencesHelper.pref("mainWindowDividerPosition", 200));
		} else {
			splitPane.setDividerSize(0);
			splitPane.setDividerLocation(0);
		}
	}
	
	@Processing(ChangedAlwaysOnTopEvent.class)
	private void process(ChangedAlwaysOnTopEvent event) {
		// This does not check the serial number, unlike the same setting at start.
		setAlwaysOnTop(event.getAlwaysOnTop());
	}
	
	@Processing(BringMainWindowToFrontEvent.class)
	private void onBringMainWindowToFront() {
		// This needs a validated serial number and the "bringToFront" preference (default true).
		// It is skipped when the window is already always on top. toFront is queued with
		// invokeLater so it runs on the Swing event thread, whichever thread published the event.
		if (SerialNumberHelper.hasValidatedSerialNumber() && PreferencesHelper.pref("bringToFront", true) && !isAlwaysOnTop()) {
			SwingUtilities.invokeLater(new Runnable() {			
				@Override
				public void run() {
					toFront();
					repaint();
				}
			});
		}
	}
	
}
