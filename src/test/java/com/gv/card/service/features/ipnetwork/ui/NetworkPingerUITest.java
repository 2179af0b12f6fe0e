/*
 * Tests the pinger panel alone on a host that records each sent name and value in sent. The three
 * keys share one token and differ only in their filter, which already gives distinct names.
 * Components are taken by position: the address field, the ping button and the status label are
 * children 1, 2 and 3.
 */
package com.gv.card.service.features.ipnetwork.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.features.ipnetwork.common.IpNetworkTokens;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class NetworkPingerUITest {
    private static final Key ADDRESS = KeyWorker.filter(() -> "PingAddress", null).token(IpNetworkTokens.IP_ADDRESS);
    private static final Key MESSAGE = KeyWorker.filter(() -> "PingMessage", null).token(IpNetworkTokens.IP_ADDRESS);
    private static final Key STATUS = KeyWorker.filter(() -> "PingStatus", null).token(IpNetworkTokens.IP_ADDRESS);

    private final List<List<Object>> sent = new ArrayList<>();
    /**
     * Records name and value as a pair; the command argument is dropped.
     */
    private final MTGenericPanel host = new MTGenericPanel((name, command, value) -> sent.add(Arrays.asList(name, value)));
    private final NetworkPingerUI pinger = new NetworkPingerUI(host, ADDRESS, MESSAGE, STATUS);
    private final JTextField address = (JTextField) pinger.getComponent(1);
    private final JButton ping = (JButton) pinger.getComponent(2);
    private final JLabel status = (JLabel) pinger.getComponent(3);

    @Test
    void pingIsEnabledOnlyForAValidAddressAndSendsItAsFourIntegers() {
        // 256 does not fit in an octet, so ping stays disabled until the text becomes a valid
        // address such as 127.0.0.1.
        address.setText("127.0.0.256");
        assertFalse(ping.isEnabled());
        address.setText("127.0.0.1");
        assertTrue(ping.isEnabled());
        ping.doClick();
        // The click sends the address as four integers on the address key, the form the card joins
        // back with dots before pinging.
        assertEquals(Arrays.asList(Arrays.asList(ADDRESS.name(), Arrays.asList(127, 0, 0, 1))), sent);
    }

    @Test
    void theStatusIsColouredFromThePublishedTableAndInProgressLocksTheAddress() {
        // The status table goes on the status key's info before any status arrives, as the feature
        // publishes it; each MTStatus pairs a message with a level, here 1, 2 and 3.
        host.parameterChanged(STATUS.info(), new MTParameter(new MTStatusInfo("", new MTStatus[] {
                new MTStatus("Ok", "Ok", "Ok", 1), new MTStatus("In progress...", "", "", 2), new MTStatus("Timeout", "", "", 3) }), 23, true, 1));
        address.setText("127.0.0.1");

        // Message and status change together, as the card sets both keys in one message when it
        // reports a ping.
        host.parameterChanged(MESSAGE.name(), "In progress...");
        host.parameterChanged(STATUS.name(), "In progress...");
        // In progress... has level 2 in the table and shows yellow; the address field and ping
        // button stay locked until another status arrives.
        assertEquals(Color.YELLOW, status.getBackground());
        assertFalse(address.isEnabled() || ping.isEnabled());

        host.parameterChanged(MESSAGE.name(), "Timeout");
        // Timeout has level 3, so the label shows its text on red and both controls unlock.
        host.parameterChanged(STATUS.name(), "Timeout");
        assertEquals("Timeout", status.getText());
        assertEquals(Color.RED, status.getBackground());
        assertTrue(address.isEnabled() && ping.isEnabled());
    }
}
