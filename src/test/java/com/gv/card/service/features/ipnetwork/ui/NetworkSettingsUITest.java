/*
 * Tests a settings panel for one interface on a host that records sends in sent and answers No to
 * every confirmation, keeping each confirmation's title and text. panelShowing builds a panel and
 * then feeds it the three system values of its interface, as the tracker would after subscription.
 * The tests cover display, edit highlighting, apply and cancel, validation, a device update
 * arriving during an edit, and the operation mode and enable controls of the second interface.
 */
package com.gv.card.service.features.ipnetwork.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.features.ipnetwork.common.IpNetworkConstants;
import com.gv.card.service.features.ipnetwork.common.IpNetworkFilters;
import com.gv.card.service.features.ipnetwork.common.IpNetworkIndexes;
import com.gv.card.service.features.ipnetwork.common.IpNetworkTokens;
import com.miranda.icontrol.beans.BeanConfirmationListener;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTCheckBox;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.awt.Color;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.Test;

class NetworkSettingsUITest {
    private static final Key OPERATION_MODE = KeyWorker.filter(IpNetworkFilters.NETWORK, null).index(IpNetworkIndexes.ETH_INTERFACE_CONFIG, 2).token(IpNetworkTokens.OPERATION_MODE);
    private static final Key ENABLE = KeyWorker.filter(IpNetworkFilters.NETWORK, null).index(IpNetworkIndexes.ETH_INTERFACE_CONFIG, 2).token(IpNetworkTokens.ETH_ENABLE);

    private final List<List<Object>> sent = new ArrayList<>();
    private final List<String[]> confirmations = new ArrayList<>();
    private final MTGenericPanel host = new MTGenericPanel((name, command, value) -> sent.add(Arrays.asList(name, value))) {
        // The user answers No to every confirmation.
        @Override
        public boolean sendConfirmed(ProxyProcessor source, BeanConfirmationListener listener, String name, Object value) {
            // Keeps the title and text shown for this value; returning false is the refusal.
            confirmations.add(listener.getConfirmationMessage(source, value));
            return false;
        }
    };

    /**
     * The values are fed after construction, so the panel must already be bound to this
     * interface's system keys when it is built.
     */
    private NetworkSettingsUI panelShowing(int interfaceIndex) {
        NetworkSettingsUI panel = new NetworkSettingsUI(host, interfaceIndex, OPERATION_MODE, ENABLE);
        host.parameterChanged(IpNetworkConstants.SYSTEM_IP_ADDRESS[interfaceIndex].name(), "192.0.2.10");
        host.parameterChanged(IpNetworkConstants.SYSTEM_SUBNET_MASK[interfaceIndex].name(), "255.255.255.0");
        host.parameterChanged(IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY[interfaceIndex].name(), "192.0.2.1");
        return panel;
    }

    /**
     * Only direct children, in the order they were added, so every get(n) in the tests depends on
     * that order.
     */
    private static <T> List<T> parts(NetworkSettingsUI panel, Class<T> type) {
        return Stream.of(panel.getComponents()).filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    @Test
    void showsTheValuesHighlightsAnEditSendsItOnApplyAndRestoresOnCancel() throws ParseException {
        NetworkSettingsUI panel = panelShowing(0);
        List<JFormattedTextField> fields = parts(panel, JFormattedTextField.class);
        JButton apply = parts(panel, JButton.class).get(0);
        JButton cancel = parts(panel, JButton.class).get(1);
        // The fields show IP, mask and gateway in that order, and apply starts disabled while
        // nothing is edited.
        assertEquals(Arrays.asList("192.0.2.10", "255.255.255.0", "192.0.2.1"), fields.stream().map(JFormattedTextField::getValue).collect(Collectors.toList()));
        assertFalse(apply.isEnabled());

        JFormattedTextField ip = fields.get(0);
        // setText alone does not change the value; commitEdit parses the text through the field's
        // formatter and makes it the value.
        ip.setText("192.0.2.55");
        ip.commitEdit();
        // A committed value that differs from the device's is drawn in magenta and enables both
        // apply and cancel.
        assertEquals(Color.MAGENTA, ip.getForeground());
        assertTrue(apply.isEnabled() && cancel.isEnabled());
        apply.doClick();
        // Apply sends all three current values as one list on the network config key, the unedited
        // mask and gateway included, and disables apply again.
        assertEquals(Arrays.asList(Arrays.asList(IpNetworkConstants.SYSTEM_NETWORK_CONFIG[0].name(), Arrays.asList("192.0.2.55", "255.255.255.0", "192.0.2.1"))), sent);
        assertFalse(apply.isEnabled());

        ip.setText("192.0.2.66");
        ip.commitEdit();
        cancel.doClick();
        assertEquals("192.0.2.10", ip.getValue());
        assertEquals(MTBeanConstants.TEXTFIELD_FORECOLOR, ip.getForeground());
        assertFalse(apply.isEnabled() || cancel.isEnabled());
    }

    @Test
    void anEditStillCommitsAfterTheDeviceReportsAnotherField() {
        NetworkSettingsUI panel = panelShowing(0);
        JFormattedTextField ip = parts(panel, JFormattedTextField.class).get(0);
        // The device changes the IP, the user types, then the device reports the gateway; the
        // typed text must survive that update.
        host.parameterChanged(IpNetworkConstants.SYSTEM_IP_ADDRESS[0].name(), "192.0.2.20");
        ip.setText("192.0.2.5");
        host.parameterChanged(IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY[0].name(), "192.0.2.2");
        // There is no commitEdit here, so the field's value must follow valid text as it is typed,
        // even after the gateway update.
        ip.setText("192.0.2.55");
        assertEquals("192.0.2.55", ip.getValue());
        // The gateway update still reaches its own field, and the pending IP edit keeps apply
        // enabled.
        assertEquals("192.0.2.2", parts(panel, JFormattedTextField.class).get(2).getValue());
        assertTrue(parts(panel, JButton.class).get(0).isEnabled());
    }

    @Test
    void refusesAnInvalidAddressOrMask() {
        List<JFormattedTextField> fields = parts(panelShowing(0), JFormattedTextField.class);
        fields.get(0).setText("256.0.2.10");
        assertThrows(ParseException.class, fields.get(0)::commitEdit);
        fields.get(1).setText("255.0.255.0");
        assertThrows(ParseException.class, fields.get(1)::commitEdit);
        assertEquals("192.0.2.10", fields.get(0).getValue());
        assertEquals("255.255.255.0", fields.get(1).getValue());
    }

    @Test
    void onlyLaterInterfacesGetAnOperationModeThatTheEnableFlagSwitchesAndBothAskForConfirmation() {
        NetworkSettingsUI first = panelShowing(0);
        // Interface index 0 has neither an operation mode combo box nor an enable checkbox.
        assertTrue(parts(first, MTComboBox.class).isEmpty() && parts(first, MTCheckBox.class).isEmpty());

        NetworkSettingsUI second = panelShowing(1);
        MTComboBox operationMode = parts(second, MTComboBox.class).get(0);
        MTCheckBox enable = parts(second, MTCheckBox.class).get(0);
        host.parameterChanged(OPERATION_MODE.info(), new String[] { "Independent", "Redundant" });
        operationMode.setSelectedItem("Redundant");
        enable.doClick();
        // The mode change asks first and the enable click second, so the confirmations list
        // follows that order; both name ETH2, the port for interface index 1.
        String[] modeConfirmation = confirmations.get(0);
        String[] enableConfirmation = confirmations.get(1);
        assertEquals("ETH2 port configuration", modeConfirmation[0]);
        assertTrue(modeConfirmation[1].contains("change ETH2 operation mode"));
        assertEquals("ETH2 port configuration", enableConfirmation[0]);
        assertTrue(enableConfirmation[1].contains("change ETH2 port configuration"));

        // The enable flag governs the mode box: false disables it and true enables it again.
        host.parameterChanged(ENABLE.name(), Boolean.FALSE);
        assertFalse(operationMode.isEnabled());
        host.parameterChanged(ENABLE.name(), Boolean.TRUE);
        assertTrue(operationMode.isEnabled());
    }
}
