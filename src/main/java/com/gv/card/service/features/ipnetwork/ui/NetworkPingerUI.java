package com.gv.card.service.features.ipnetwork.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

/**
 * A GUI component that pings a given IP address on demand and indicate when
 * and if the target is reachable.
 * 
 */
public class NetworkPingerUI extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(NetworkPingerUI.class);

    private static final String IP_FORMAT = "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\" +
            ".(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

    private static final String IN_PROGRESS = "In progress...";

    private MTGenericPanelInterface owner;
    private final PingStatusListener proxyValueHandler = new PingStatusListener();

    private final Key PING_ADDRESS;
    private final Key PING_MESSAGE;
    private final Key PING_STATUS;
    private Map<String, Color> pingStatusColors;

    private JTextField ipAddressTextBox;
    private JButton pingButton;
    private JLabel pingStatus;

    private DocumentListener ipAddressTextBoxListener;
    private ActionListener pingButtonListener;

    /**
     * @param owner
     *            the owner {@link MTGenericPanelInterface}
     * @param pingAddressKey
     *            Key for sending the IP address to be pinged
     * @param pingMessageKey
     *            Key for receiving a general message of the ping operation
     * @param pingStatusKey
     *            Key for receiving the current status of the ping operation
     */
    public NetworkPingerUI(MTGenericPanelInterface owner, Key pingAddressKey, Key pingMessageKey, Key pingStatusKey) {
        // Filled only by newInfo for PING_STATUS. It is created here so that no callback ever sees
        // it null.
        this.pingStatusColors = new HashMap<String, Color>();
        this.owner = owner;
        this.PING_ADDRESS = pingAddressKey;
        this.PING_MESSAGE = pingMessageKey;
        this.PING_STATUS = pingStatusKey;
        // Order matters. The listeners must exist before initComponents attaches them, and the
        // components must exist before registerInterests binds callbacks that write into them.
        initListeners();
        initComponents();
        registerInterests();
    }

    private void initListeners() {

        // Every edit of any kind re-checks the address and the in-progress state, so the Ping
        // button's state stays in step with the text.
        ipAddressTextBoxListener = new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                updatePingUI();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updatePingUI();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updatePingUI();
            }
        };

        pingButtonListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The previous result is hidden until the device reports a new message and status,
                // but the label stays in place.
                pingStatus.setText("");
                pingStatus.setOpaque(false);
                pingStatus.setVisible(true);
                try {
                    owner.getProxy().setParameter(PING_ADDRESS.name(), "SET", Arrays.asList(ipAddressTextBox.getText().split("\\.")).stream().map(
                            Integer::valueOf).collect(Collectors.toList()));
                } catch (RemoteException ex) {
                    // A failed send is only logged, and the status label stays blank.
                    log.warn("pingButtonListener#actionPerformed - Failed setting parameter value", ex);
                }
            }
        };
    }

    private void initComponents() {

        setLayout(new MTGridLayout(2, 2));

        ipAddressTextBox = new JTextField();
        ipAddressTextBox.setFont(MTBeanConstants.fnt10);
        ipAddressTextBox.getDocument().addDocumentListener(ipAddressTextBoxListener);

        pingButton = new JButton("Ping");
        // Stays disabled until updatePingUI sees a valid address.
        pingButton.setEnabled(false);
        pingButton.addActionListener(pingButtonListener);

        pingStatus = new JLabel();
        pingStatus.setFont(MTBeanConstants.fnt10.deriveFont(Font.BOLD));
        pingStatus.setOpaque(true);
        // Hidden until the first ping is requested.
        pingStatus.setVisible(false);
        pingStatus.setHorizontalAlignment(SwingConstants.CENTER);
        pingStatus.setForeground(Color.BLACK);
        pingStatus.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

        add(new JLabel("Test Address: "), new MTGridLayoutConstraint(0, 0, 1, 1));
        add(ipAddressTextBox, new MTGridLayoutConstraint(0, 1, 1, 1));
        add(pingButton, new MTGridLayoutConstraint(1, 0, 1, 1));
        add(pingStatus, new MTGridLayoutConstraint(1, 1, 1, 1));

    }

    private void registerInterests() {

        // Only the status key is bound with its info. That info delivers the status-to-color table
        // through newInfo.
        owner.bindItem(new GenericProxyProcessor(PING_STATUS.name(), proxyValueHandler), PING_STATUS.name(), PING_STATUS.info());
        owner.bindItem(new GenericProxyProcessor(PING_MESSAGE.name(), proxyValueHandler), PING_MESSAGE.name(), null);

    }

    private void updatePingUI() {
        // While the message equals IN_PROGRESS, the address cannot be edited or sent again. The
        // check compares exact text, so it depends on the device sending "In progress...".
        ipAddressTextBox.setEnabled(!pingStatus.getText().equals(IN_PROGRESS));
        pingButton.setEnabled(ipAddressTextBox.getText().matches(IP_FORMAT) && !pingStatus.getText().equals(IN_PROGRESS));
    }

    private class PingStatusListener implements ProxyProcessorListener {

        /**
         * Handles the provided value depending on the key connected to this
         * {@link PingStatusListener}.
         * <p>
         * The following {@link Key}s connected to this {@link PingStatusListener} are
         * supported
         * <ul>
         * <li>{@link NetworkPingerUI#PING_MESSAGE}</li> will result in the
         * value being set as the text of the {@link NetworkPingerUI#pingStatus} label
         * <li>{@link NetworkPingerUI#PING_STATUS}</li> will result in the
         * {@link NetworkPingerUI#pingStatus} label background color being changed.
         * </ul>
         */
        @Override
        public void newVal(String key, Object val) {

            // Message and status come in on separate keys, and each one updates only its own part
            // of the label.
            if (key.equals(PING_MESSAGE.name()))
                pingStatus.setText(val.toString());

            if (key.equals(PING_STATUS.name())) {
                pingStatus.setOpaque(true);
                // A status that newInfo never cached maps to no color, so the label falls back to
                // its parent's background.
                pingStatus.setBackground(pingStatusColors.get(val));
            }

            // This runs on every value, so the text box and the button unlock once the message
            // leaves IN_PROGRESS.
            updatePingUI();
        }

        /**
         * Handles the provided info depending on the key connected to this
         * {@link PingStatusListener}.
         * <p>
         * The following {@link Key}s connected to this {@link PingStatusListener} are
         * supported
         * <ul>
         * <li>{@link NetworkPingerUI#PING_STATUS}</li> will result in its
         * possible status messages and their respective colors being cached and
         * used later when new values related to this key arrive.
         * </ul>
         */
        @Override
        public void newInfo(String key, Object val) {

            // Colors are keyed by status message text, so newVal can look them up by the received
            // status value.
            if (!key.equals(PING_STATUS.name())) {
                return;
            }

            if (val instanceof MTStatusInfo) {
                for (MTStatus status : ((MTStatusInfo) val).status) {
                    // Code 1 maps to green, 2 to yellow and 3 to red. Any other code gets light
                    // gray (204, 204, 204).
                    switch (status.status) {

                    case 1:
                        pingStatusColors.put(status.message, Color.GREEN);
                        break;
                    case 2:
                        pingStatusColors.put(status.message, Color.YELLOW);
                        break;
                    case 3:
                        pingStatusColors.put(status.message, Color.RED);
                        break;
                    default:
                        pingStatusColors.put(status.message, new Color(204, 204, 204));
                        break;
                    }
                }
            }
        }
    }
}
