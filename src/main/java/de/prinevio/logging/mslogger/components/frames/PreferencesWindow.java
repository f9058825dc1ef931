/*
 * Builds a modal settings dialog and, when OK is pressed, validates the input, saves it through
 * PreferencesHelper and announces changes on SimpleEventQueue. The constructor lays out six
 * label/control pairs in a two-column grid, fills each control from the saved preference (or its
 * default), and disables and marks with " (PRO)" the four feature rows when no validated serial
 * number exists. The OK button reaches onOkClicked through the annotated action listener. That
 * method checks the line count and serial number first and only then writes preferences and
 * publishes events, so a rejected input saves nothing and leaves the dialog open.
 */
package de.prinevio.logging.mslogger.components.frames;

import de.prinevio.logging.mslogger.events.ChangeLanguageEvent;
import de.prinevio.logging.mslogger.events.ChangedAlwaysOnTopEvent;
import de.prinevio.logging.mslogger.events.ChangedMaxShownLinesEvent;
import de.prinevio.logging.mslogger.events.ErrorEvent;
import de.prinevio.logging.mslogger.events.ValidSerialNumberGivenEvent;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.logging.mslogger.helpers.PreferencesHelper;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;
import de.prinevio.utils.common.helpers.swing.SpringLayoutHelper;
import de.prinevio.utils.common.helpers.swing.WindowHelper;
import de.prinevio.utils.events.actioncommand.annotations.ActionCommand;
import de.prinevio.utils.events.actioncommand.listeners.AnnotatedActionListener;
import de.prinevio.utils.events.simple.SimpleEventQueue;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import org.omg.CORBA.UnknownUserException;

public class PreferencesWindow extends JDialog {

    private static final long serialVersionUID = -5202914441172605480L;
    private JTextField maxShownLinesTextField;
    private JTextField serialNumberTextField;
    private JCheckBox connectToAllFavoritesCheckBox;
    private JCheckBox stayOnTopCheckBox;
    private JComboBox<String> languageComboBox;
    private JCheckBox bringToFrontCheckBox;

    public PreferencesWindow() {
        super();
        setTitle(LanguageHelper.getText("settings.title"));
        // Being modal, the dialog blocks input to the other windows until it is closed.
        setModal(true);
        setLayout(new BorderLayout());

        JPanel optionsPanel = new JPanel(new SpringLayout());

        optionsPanel.add(new JLabel(LanguageHelper.getText("settings.language")));

        languageComboBox = new JComboBox<>(LanguageHelper.getAvailableLanguages()
                .toArray(new String[] {}));
        // Selects the entry equal to the current language; with no match the combo box keeps its
        // default selection.
        for (int i = 0; i < languageComboBox.getItemCount(); i++) {
            if (languageComboBox.getItemAt(i).equals(LanguageHelper.getCurrentLanguage())) {
                languageComboBox.setSelectedIndex(i);
            }
        }
        optionsPanel.add(languageComboBox);

        final JLabel connectToAllFavoritesOnStartupLabel = new JLabel(
                LanguageHelper.getText("settings.connectToAllFavoritesOnStartup"));
        optionsPanel.add(connectToAllFavoritesOnStartupLabel);

        // The second argument of each pref call is the value used when nothing is saved yet, e.g.
        // 1000 lines, stay-on-top on, bring-to-front on.
        connectToAllFavoritesCheckBox = new JCheckBox("", PreferencesHelper.pref(
                "connectToAllFavorites", false));
        optionsPanel.add(connectToAllFavoritesCheckBox);

        JLabel maxShownLinesLabel = new JLabel(LanguageHelper.getText("settings.maxShownLines"));
        optionsPanel.add(maxShownLinesLabel);
        maxShownLinesTextField = new JTextField(String.valueOf(PreferencesHelper.pref(
                "maxShownLines", 1000)), 5);
        optionsPanel.add(maxShownLinesTextField);

        final JLabel holdWindowInForegroundLabel = new JLabel(
                LanguageHelper.getText("settings.holdWindowInForeground"));
        optionsPanel.add(holdWindowInForegroundLabel);
        stayOnTopCheckBox = new JCheckBox("", PreferencesHelper.pref("stayOnTop", true));
        optionsPanel.add(stayOnTopCheckBox);

        final JLabel setToForegroundOnCriticalMessageLabel = new JLabel(
                LanguageHelper.getText("settings.setToForegroundOnCriticalMessage"));
        optionsPanel.add(setToForegroundOnCriticalMessageLabel);
        bringToFrontCheckBox = new JCheckBox("", PreferencesHelper.pref("bringToFront", true));
        optionsPanel.add(bringToFrontCheckBox);

        final JLabel serialNumberLabel = new JLabel(LanguageHelper.getText("settings.serialNumber"));
        optionsPanel.add(serialNumberLabel);
        serialNumberTextField = new JTextField(PreferencesHelper.pref("serialNumber", ""), 24);
        optionsPanel.add(serialNumberTextField);

        // A serial number already saved and valid is shown read-only; it is still re-validated and
        // re-saved on every OK.
        if (SerialNumberHelper.validateSerialnumber(serialNumberTextField.getText())) {
            serialNumberLabel.setEnabled(false);
            serialNumberTextField.setEnabled(false);
        }

        // Six rows by two columns match the six label/control pairs added above; adding a pair
        // requires raising this count.
        final int rows = 6;
        SpringLayoutHelper.makeCompactGrid(optionsPanel, rows, 2, 6, 6, 6, 6);
        add(optionsPanel, BorderLayout.CENTER);

        // Without a validated serial number the pro controls are disabled and forced to fixed
        // values, so pressing OK saves false for the three checkboxes and 100 for the line limit.
        if (!SerialNumberHelper.hasValidatedSerialNumber()) {
            connectToAllFavoritesOnStartupLabel.setEnabled(false);
            connectToAllFavoritesOnStartupLabel.setText(connectToAllFavoritesOnStartupLabel
                    .getText() + " (PRO)");
            connectToAllFavoritesCheckBox.setEnabled(false);
            connectToAllFavoritesCheckBox.setSelected(false);

            maxShownLinesLabel.setEnabled(false);
            maxShownLinesLabel.setText(maxShownLinesLabel.getText() + " (PRO)");
            maxShownLinesTextField.setEnabled(false);
            maxShownLinesTextField.setText("100");

            holdWindowInForegroundLabel.setEnabled(false);
            holdWindowInForegroundLabel.setText(holdWindowInForegroundLabel.getText() + " (PRO)");
            stayOnTopCheckBox.setEnabled(false);
            stayOnTopCheckBox.setSelected(false);

            setToForegroundOnCriticalMessageLabel.setEnabled(false);
            setToForegroundOnCriticalMessageLabel.setText(setToForegroundOnCriticalMessageLabel
                    .getText() + " (PRO)");
            bringToFrontCheckBox.setEnabled(false);
            bringToFrontCheckBox.setSelected(false);
        }

        JPanel buttonPanel = new JPanel(new BorderLayout());
        final JButton okButton = new JButton(LanguageHelper.getText("settings.ok"));
        // The command string must equal the @ActionCommand value on onOkClicked for the annotated
        // listener to route the click there.
        okButton.setActionCommand("okClicked");
        okButton.addActionListener(new AnnotatedActionListener(this));
        buttonPanel.add(okButton, BorderLayout.LINE_END);
        add(buttonPanel, BorderLayout.PAGE_END);

        setAlwaysOnTop(true);
        pack();
        WindowHelper.closeOnEscape(this);

        // Runs after pack() so the packed size becomes the lower bound and the grid cannot be
        // squeezed.
        setMinimumSize(getSize());
        setLocationRelativeTo(null);
    }

    @ActionCommand("okClicked")
    private void onOkClicked() {
        try {
            // Trimmed before parsing, so " 500 " gives 500 while "abc" or "" throws
            // NumberFormatException; values above 100000, e.g. 100001, are rejected below, but
            // zero and negatives pass.
            int maxShownLines = Integer.parseInt(maxShownLinesTextField.getText().trim());
            if (maxShownLines > 100000) {
                throw new IllegalArgumentException();
            }

            // A blank field skips serial handling entirely, leaving the saved serial and the
            // validated flag unchanged.
            if (!serialNumberTextField.getText().trim().isEmpty()) {
                if (!SerialNumberHelper.validateSerialnumber(serialNumberTextField.getText())) {
                    // Used only as a checked signal to reach the INVALID_SERIALNUMBER_GIVEN
                    // handler below.
                    throw new UnknownUserException();
                }

                // The flag is set before the event is published, so subscribers such as the main
                // menu see the unlocked state when they react.
                SerialNumberHelper.setHasValidatedSerialNumber(true);
                PreferencesHelper.setPref("serialNumber", serialNumberTextField.getText());
                SimpleEventQueue.publish(new ValidSerialNumberGivenEvent());
            }

            // Every check that can throw has already passed here, so from this point all settings
            // are written together.
            PreferencesHelper.setPref("connectToAllFavorites",
                    connectToAllFavoritesCheckBox.isSelected());

            PreferencesHelper.setPref("maxShownLines", maxShownLines);
            SimpleEventQueue.publish(new ChangedMaxShownLinesEvent(maxShownLines));

            PreferencesHelper.setPref("stayOnTop", stayOnTopCheckBox.isSelected());
            SimpleEventQueue.publish(new ChangedAlwaysOnTopEvent(stayOnTopCheckBox.isSelected()));

            // The language is only published here, not stored with setPref, and the event is sent
            // on every OK even if the selection is unchanged.
            SimpleEventQueue.publish(new ChangeLanguageEvent(
                    (String) languageComboBox.getSelectedItem()));

            PreferencesHelper.setPref("bringToFront", bringToFrontCheckBox.isSelected());

            // Closing through a WINDOW_CLOSING event applies the dialog's default close operation
            // and window listeners, as the title-bar close button would.
            this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

        } catch (NumberFormatException e) {
            // This clause must stay ahead of the IllegalArgumentException one because
            // NumberFormatException extends it; the rejected text is passed along for the error
            // message.
            SimpleEventQueue.publish(new ErrorEvent(
                    ErrorEvent.ErrorCode.INVALID_MAX_SHOWN_LINES_GIVEN, maxShownLinesTextField.getText()
                            .trim()));
        } catch (IllegalArgumentException e) {
            // Reached only through the explicit throw for a line count above 100000.
            SimpleEventQueue.publish(new ErrorEvent(
                    ErrorEvent.ErrorCode.TOO_BIG_MAX_SHOWN_LINES_GIVEN));
        } catch (UnknownUserException e) {
            SimpleEventQueue.publish(new ErrorEvent(ErrorEvent.ErrorCode.INVALID_SERIALNUMBER_GIVEN));
        }
    }
}
