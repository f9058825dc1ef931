/*
 * Keeps the saved connection URLs in a side panel and stores them as one comma-joined "favorites"
 * preference. The list model is loaded in the constructor. Each change rewrites the whole
 * preference through saveFavorites: deleting, moving an entry with meta+up/down, or an
 * AddToFavoritesEvent. Double-click or Enter publishes a NewConnectionEvent for each selected
 * entry, and ConnectAllFavoritesEvent does so for all entries. The close button publishes the same
 * ToggleFavoritesVisibilityEvent the handler here reacts to; toggling, connecting all and adding
 * do nothing without a validated serial number.
 */
package de.prinevio.logging.mslogger.components.panels;

import de.prinevio.logging.mslogger.components.buttons.CloseButton;
import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.logging.mslogger.events.AddToFavoritesEvent;
import de.prinevio.logging.mslogger.events.ConnectAllFavoritesEvent;
import de.prinevio.logging.mslogger.events.FavoritesVisibilityChangedEvent;
import de.prinevio.logging.mslogger.events.LanguageChangedEvent;
import de.prinevio.logging.mslogger.events.NewConnectionEvent;
import de.prinevio.logging.mslogger.events.ToggleFavoritesVisibilityEvent;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.logging.mslogger.helpers.ListHelper;
import de.prinevio.logging.mslogger.helpers.PreferencesHelper;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;
import de.prinevio.logging.mslogger.listeners.DoubleClickMouseAdapter;
import de.prinevio.logging.mslogger.listeners.EnterKeyAdapter;
import de.prinevio.utils.events.actioncommand.annotations.ActionCommand;
import de.prinevio.utils.events.actioncommand.listeners.AnnotatedActionListener;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class FavoritesPanel extends JPanel {
	private JList<ConnectionUrl> favoritesList;

	private static final long serialVersionUID = 7350103493248200919L;

	/**
	 * Backs both the JList and the stored preference, so the order in the model is the saved
	 * order.
	 */
	private DefaultListModel<ConnectionUrl> listModel = new DefaultListModel<ConnectionUrl>();

	private JLabel titleLabel;

	public FavoritesPanel() {
		// Loaded before the JList exists, so the check below can select the first entry when there
		// is one.
		loadFavorites();
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.LIGHT_GRAY));
		favoritesList = new JList<ConnectionUrl>(listModel);
		if (listModel.getSize() > 0) {
			favoritesList.setSelectedIndex(0);
		}
		// Fixes the preferred and minimum width at 200 pixels.
		setPreferredSize(new Dimension(200, 1));
		setMinimumSize(new Dimension(200, 1));

		// Double-click and Enter run the same action on the current selection.
		favoritesList.addMouseListener(new DoubleClickMouseAdapter(new OpenFavoriteRunnable()));
		favoritesList.addKeyListener(new EnterKeyAdapter(new OpenFavoriteRunnable()));
		favoritesList.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent evt) {
				// Backspace or Delete removes every selected entry, but only after a yes answer,
				// then saves once.
				if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_DELETE) {
					if (JOptionPane.showConfirmDialog(FavoritesPanel.this, LanguageHelper.getText("confirmation.removeFavorites"), LanguageHelper.getText("confirmation.title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						for (ConnectionUrl favorite : favoritesList.getSelectedValuesList()) {
							listModel.removeElement(favorite);
						}
						saveFavorites();
					}
				} else if (evt.getKeyCode() == KeyEvent.VK_UP && evt.isMetaDown()) {
					// Meta+Up moves the selected entry one place up; index 0 or -1 (no selection)
					// does nothing. For example, index 2 is removed and reinserted at 1, and the
					// selection follows, so repeated presses keep moving it.
					final int index = favoritesList.getSelectedIndex();
					if (index > 0) {
						final ConnectionUrl selected = listModel.remove(index);
						listModel.insertElementAt(selected, index - 1);
						favoritesList.setSelectedIndex(index - 1);
						saveFavorites();
					}
				} else if (evt.getKeyCode() == KeyEvent.VK_DOWN && evt.isMetaDown()) {
					final int index = favoritesList.getSelectedIndex();
					// The guard excludes "no selection" and the last row; with three entries only
					// indices 0 and 1 can move down.
					if (index >= 0 && index < favoritesList.getModel().getSize() - 1) {
						final ConnectionUrl selected = listModel.remove(index);
						listModel.insertElementAt(selected, index + 1);
						favoritesList.setSelectedIndex(index + 1);
						saveFavorites();
					}
				}
			}
		});
		favoritesList.setCellRenderer(new FavoritesListCellRenderer());

		final JPanel titlePanel = new JPanel(new BorderLayout());
		titlePanel.setBackground(new Color(220, 220, 220));
		titleLabel = new JLabel(LanguageHelper.getText("favorites.title"), SwingConstants.CENTER);
		titleLabel.setFocusable(false);
		titlePanel.add(titleLabel, BorderLayout.CENTER);
		final CloseButton closeButton = new CloseButton();
		closeButton.setActionCommand("close");
		// The "close" command is dispatched to close(), which toggles visibility instead of hiding
		// the panel directly.
		closeButton.addActionListener(new AnnotatedActionListener(this));
		titlePanel.add(closeButton, BorderLayout.LINE_END);

		add(titlePanel, BorderLayout.PAGE_START);
		add(favoritesList, BorderLayout.CENTER);

		SimpleEventQueue.subscribe(this);
	}

	@Processing(ToggleFavoritesVisibilityEvent.class)
	private void onToggleFavoritesVisibility() {
		if (SerialNumberHelper.hasValidatedSerialNumber()) {
			this.setVisible(!this.isVisible());
			if (this.isVisible()) {
				favoritesList.requestFocus();
			}
			PreferencesHelper.setPref("favoritesVisible", this.isVisible());
			SimpleEventQueue.publish(new FavoritesVisibilityChangedEvent(this.isVisible()));
		}
	}

	@Processing(ConnectAllFavoritesEvent.class)
	private void onConnectAllFavorites() {
		if (SerialNumberHelper.hasValidatedSerialNumber()) {
			for (int i = 0; i < listModel.size(); i++) {
				// Publishes one NewConnectionEvent per entry, in list order.
				SimpleEventQueue.publish(new NewConnectionEvent(listModel.getElementAt(i)));
			}
		}
	}

	@Processing(AddToFavoritesEvent.class)
	private void process(final AddToFavoritesEvent event) {
		// contains rejects a URL already in the list, so adding the same favorite twice changes
		// nothing.
		if (SerialNumberHelper.hasValidatedSerialNumber() && !listModel.contains(event.getConnectionUrl())) {
			listModel.addElement(event.getConnectionUrl());
			saveFavorites();
		}
	}

	@Processing(LanguageChangedEvent.class)
	private void process() {
		titleLabel.setText(LanguageHelper.getText("favorites.title"));
	}

	/**
	 * Rewrites the whole list as one comma-separated string; loadFavorites splits on the same
	 * separator.
	 */
	private void saveFavorites() {
		PreferencesHelper.setPref("favorites", de.prinevio.utils.common.helpers.ListHelper.implodeList(",", ListHelper.getElements(listModel)));
	}

	/**
	 * Clears first, so repeated loads don't append. Pieces whose ConnectionUrl has a null type are
	 * skipped, so unparseable entries never reach the list.
	 */
	private void loadFavorites() {
		listModel.clear();
		for (String favorite : PreferencesHelper.pref("favorites", "").split(",")) {
			ConnectionUrl connectionUrl = new ConnectionUrl(favorite);
			if (connectionUrl.getType() != null) {
				listModel.addElement(connectionUrl);
			}
		}
	}

	/**
	 * Builds a fresh panel per cell. Selected cells get highlight colours on an opaque label, plus
	 * a dark line border if focused or a highlight-coloured border if not. Unselected cells keep a
	 * transparent panel.
	 */
	private class FavoritesListCellRenderer implements ListCellRenderer<ConnectionUrl> {
		@Override
		public Component getListCellRendererComponent(JList<? extends ConnectionUrl> list, ConnectionUrl value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JPanel panel = new JPanel(new BorderLayout());
			panel.setOpaque(false);
			final JLabel label = new JLabel(value.toString());
			label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
			if (isSelected) {
				label.setBackground(SystemColor.controlHighlight);
				label.setForeground(SystemColor.controlLtHighlight);
				label.setOpaque(true);
				if (cellHasFocus) {
					panel.setBorder(BorderFactory.createLineBorder(SystemColor.controlDkShadow));
				} else {
					panel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, SystemColor.controlHighlight));
				}
			}
			panel.add(label, BorderLayout.CENTER);
			return panel;
		}
	}

	@ActionCommand("close")
	private void close() {
		// Publishes the toggle event, so the serial number check in onToggleFavoritesVisibility
		// also applies to this button.
		SimpleEventQueue.publish(new ToggleFavoritesVisibilityEvent());
	}

	/**
	 * Opens every selected favorite, then gives focus back to the list so keyboard use can
	 * continue.
	 */
	private class OpenFavoriteRunnable implements Runnable {
		@Override
		public void run() {
			for (ConnectionUrl favorite : favoritesList.getSelectedValuesList()) {
				SimpleEventQueue.publish(new NewConnectionEvent(favorite));
			}
			favoritesList.requestFocus();
		}
	}
}
