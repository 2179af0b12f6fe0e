/*
 * Drives the full app end to end: an edit applied in the first settings panel travels through the
 * tracker, the feature and the card's keys, and comes back as that panel's value.
 */
package com.gv.card.service.features.ipnetwork;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gv.card.service.features.ipnetwork.ui.NetworkSettingsUI;
import com.gv.card.service.tracker.server.StateTracker;

import java.awt.Container;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class NetworkConfigAppTest
{
	private NetworkConfigApp app;

	private static <T> List<T> parts(Container container, Class<T> type)
	{
		return Stream.of(container.getComponents()).filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	@Test
	void applyInASettingsPanelComesBackIntoItsFields() throws Exception
	{
		// Built on the event thread, as main does, since the constructor creates Swing components.
		SwingUtilities.invokeAndWait(() -> app = new NetworkConfigApp(new StateTracker()));
		NetworkSettingsUI eth1 = parts(app.getHost(), NetworkSettingsUI.class).get(0);
		JFormattedTextField ip = parts(eth1, JFormattedTextField.class).get(0);
		List<JButton> applyAndCancel = parts(eth1, JButton.class);
		// Apply and cancel run in separate event-thread tasks: values coming back are queued with
		// invokeLater, so they are only handled after the first task ends and before the second
		// one starts.
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("192.0.2.10", ip.getValue());
			ip.setValue("192.0.2.55");
			applyAndCancel.get(0).doClick();
		});
		SwingUtilities.invokeAndWait(() -> {
			ip.setValue("192.0.2.66");
			// Cancel restores the last value that came back through the tracker.
			applyAndCancel.get(1).doClick();
			assertEquals("192.0.2.55", ip.getValue());
		});
	}
}
