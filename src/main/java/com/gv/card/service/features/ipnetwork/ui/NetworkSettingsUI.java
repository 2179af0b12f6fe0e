/*
 * Shows and edits the IP address, subnet mask and gateway of one network interface, picked by
 * index from the IpNetworkConstants key arrays. Values pushed through the owner arrive in
 * NetworkSettingsListener.newVal, which caches them in ipAddress, subnetMask and defaultGateway
 * and writes them into the fields. The shared property listener compares each committed edit with
 * that cache: it turns an edited field magenta and enables Apply and Cancel. Apply sends all three
 * fields as one SET on the network config key, and Cancel writes the cached values back. For any
 * index but 0, an operation-mode combo box and an enable check box may also be inserted, each
 * guarded by a confirmation message, and the enable value switches the combo box on or off.
 */
package com.gv.card.service.features.ipnetwork.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.formatter.RegexFormatter;
import com.gv.card.service.features.ipnetwork.common.IpNetworkConstants;
import com.miranda.icontrol.beans.BeanConfirmationListener;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTCheckBox;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

/**
 * An {@link MTGenericPanel.InsetBorderedPanel InsetBorderedPanel} used to present
 * the configuration settings of a specific network interface.
 * 
 */
public class NetworkSettingsUI extends MTGenericPanel.InsetBorderedPanel {
    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(NetworkSettingsUI.class);

    private static final String IP_ADDRESS_LABEL = "IP Address:";
    private static final String SUBNET_MASK_LABEL = "Subnet Mask:";
    private static final String GATEWAY_LABEL = "Gateway:";

    /**
     * Shared title of both confirmation messages returned by BeanConfirmationListenerImpl; the two
     * texts below differ by the bean that is about to send.
     */
    private static final String ETH2_CONFIG_DIALOG_TITLE = "ETH2 port configuration";
    private static final String ETH2_OPERATION_DIALOG_MESSAGE = "Warning: Are you sure you want to change ETH2 operation mode?" +
            "\n This may affect your current gateway configuration!";
    private static final String ETH2_CONFIG_DIALOG_MESSAGE = "Warning: Are you sure you want to change ETH2 port configuration? \n" +
            "This may affect your current gateway configuration!";

    private static final String IP_FORMAT = "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

    private static final String SUBNET_FORMAT = "^(((255\\.){3}(255|254|252|248|240|224|192|128|0+))|((255\\.){2}(255|254|252|248|240|224|192|128|0+)\\.0)|((255\\.)(255|254|252|248|240|224|192|128|0+)(\\.0+){2})|((255|254|252|248|240|224|192|128|0+)(\\.0+){3}))$";
 
    /**
     * The only key this panel writes; the address, mask and gateway keys below are only read,
     * through registerInterests.
     */
    private final Key networkConfigKey;
    private final Key ipAddressKey;
    private final Key subnetMaskKey;
    private final Key defaultGatewayKey;
    private final Key operationModeKey;

    private MTGenericPanelInterface owner;
    private final NetworkSettingsListener proxyValueHandler = new NetworkSettingsListener();

    private PropertyChangeListener jFormattedTextFieldListener;
    private ActionListener applyListener;
    private ActionListener cancelListener;

    private JFormattedTextField ipAddressTextBox;
    private JFormattedTextField subnetMaskTextBox;
    private JFormattedTextField defaultGatewayTextBox;
    private final RegexFormatter ipAddressFormat = new RegexFormatter(IP_FORMAT);
    private final RegexFormatter subnetMaskFormat = new RegexFormatter(SUBNET_FORMAT);
    private final RegexFormatter defaultGatewayFormat = new RegexFormatter(IP_FORMAT);
    private MTComboBox operationModeComboBox;
    private MTCheckBox eth2EnableCheckbox;
    private JButton applyButton;
    private JButton cancelButton;

    /**
     * Last values received through newVal; they are the baseline for the magenta edit check and
     * what Cancel restores, and stay null until the first value arrives.
     */
    private String ipAddress;
    private String subnetMask;
    private String defaultGateway;

    // interface enable flag (not null :: not on ETH1)
    private Key interfaceEnableKey;

    /**
     * One instance serves both the combo box and the check box; it tells them apart by comparing
     * the source with those two fields.
     */
    private BeanConfirmationListenerImpl confirmationListener;

    /**
     * @param owner
     *            the owner {@link MTGenericPanelInterface}
     * @param interfaceIndex
     *            the index of the network interface
     * @param operationModeKey
     *            {@link Key} to send and receive the operation mode of the network
     *            interface
     * @param interfaceEnableKey
     *            {@link Key} to send and receive the enabling state of the network
     *            interface
     */
    public NetworkSettingsUI(MTGenericPanelInterface owner, int interfaceIndex, Key operationModeKey, Key interfaceEnableKey) {

        // The title counts from 1, so interfaceIndex 1 gives "ETH 2 Port".
        super(15, 10, 5, 10, String.format("ETH %d Port", interfaceIndex + 1));
        this.owner = owner;
        // interfaceIndex must be a valid index into all four constant arrays, or construction
        // fails with ArrayIndexOutOfBoundsException.
        this.networkConfigKey = IpNetworkConstants.SYSTEM_NETWORK_CONFIG[interfaceIndex];
        this.ipAddressKey = IpNetworkConstants.SYSTEM_IP_ADDRESS[interfaceIndex];
        this.subnetMaskKey = IpNetworkConstants.SYSTEM_SUBNET_MASK[interfaceIndex];
        this.defaultGatewayKey = IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY[interfaceIndex];
        // Index 0 drops both optional keys, so that interface gets neither the combo box, the
        // check box nor the enable binding, whatever keys the caller passed.
        this.operationModeKey = interfaceIndex == 0 ? null : operationModeKey;
        this.interfaceEnableKey = (interfaceIndex == 0 ? null : interfaceEnableKey);

        // Each field has its own formatter, as a formatter works only in the field it was last
        // installed in. With overwrite mode off, typing inserts characters. Commit-on-valid-edit
        // pushes each valid edit into the "value" property, which triggers jFormattedTextFieldListener.
        ipAddressFormat.setOverwriteMode(false);
        subnetMaskFormat.setOverwriteMode(false);
        defaultGatewayFormat.setOverwriteMode(false);
        ipAddressFormat.setCommitsOnValidEdit(true);
        subnetMaskFormat.setCommitsOnValidEdit(true);
        defaultGatewayFormat.setCommitsOnValidEdit(true);

        // Order matters: the components are wired to listeners built in initListeners, and the
        // bindings in registerInterests may deliver values that newVal writes into those
        // components.
        initListeners();
        initComponents();
        registerInterests();
    }

    private void initListeners() {

        this.jFormattedTextFieldListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                // The listener is added only to the three formatted fields and only for "value",
                // so the source is always one of them and each event is a committed edit.
                JFormattedTextField source = (JFormattedTextField) evt.getSource();

                if (evt.getOldValue() != null && !evt.getOldValue().equals("") && !evt.getOldValue().equals(evt.getNewValue()) && 
                        ((source == ipAddressTextBox && !evt.getNewValue().equals(ipAddress)) ||
                        (source == subnetMaskTextBox && !evt.getNewValue().equals(subnetMask)) ||
                        (source == defaultGatewayTextBox && !evt.getNewValue().equals(defaultGateway)))) {
                    
                    // The magenta foreground is the pending-edit flag itself; the else branch and
                    // Apply read or reset this colour instead of keeping a separate flag.
                    source.setForeground(Color.MAGENTA);
                    applyButton.setEnabled(true);
                    cancelButton.setEnabled(true);
                } else {
                    source.setForeground(MTBeanConstants.TEXTFIELD_FORECOLOR);
                    // Another field may still hold an edit that can be applied or cancelled.
                    boolean edited = Color.MAGENTA.equals(ipAddressTextBox.getForeground()) || Color.MAGENTA.equals(subnetMaskTextBox.getForeground())
                            || Color.MAGENTA.equals(defaultGatewayTextBox.getForeground());
                    applyButton.setEnabled(edited);
                    cancelButton.setEnabled(edited);
                }
            }
        };

        this.applyListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The list order is IP address, subnet mask, gateway; the first two are sent
                    // as strings and the gateway value is passed as the field holds it.
                    owner.getProxy().setParameter(networkConfigKey.name(), "SET", Arrays.asList(ipAddressTextBox.getValue()
                            .toString(), subnetMaskTextBox.getValue().toString(), defaultGatewayTextBox.getValue()));
                    // Only a sent edit loses its highlight. After a failed send the edits stay
                    // highlighted and can be applied again or cancelled.
                    ipAddressTextBox.setForeground(MTBeanConstants.TEXTFIELD_FORECOLOR);
                    subnetMaskTextBox.setForeground(MTBeanConstants.TEXTFIELD_FORECOLOR);
                    defaultGatewayTextBox.setForeground(MTBeanConstants.TEXTFIELD_FORECOLOR);
                    applyButton.setEnabled(false);
                    cancelButton.setEnabled(false);
                } catch (RemoteException ex) {
                    // On failure only a warning is logged, so the fields keep their highlight and
                    // the buttons stay enabled.
                    log.warn("applyListener#actionPerformed - Failed setting parameter value", ex);
                }
            }

        };

        this.cancelListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Each setValue fires the value listener with the cached value, which takes its
                // else branch and restores the normal colour, so the highlight clears per field.
                ipAddressTextBox.setValue(ipAddress);
                subnetMaskTextBox.setValue(subnetMask);
                defaultGatewayTextBox.setValue(defaultGateway);

                applyButton.setEnabled(false);
                cancelButton.setEnabled(false);
            }
        };
    }

    private void initComponents() {
        setLayout(new MTGridLayout(110, 10));

        JLabel ipAddressLabel = new JLabel();
        ipAddressLabel.setText(IP_ADDRESS_LABEL);
        ipAddressLabel.setFont(MTBeanConstants.fnt10);
        add(ipAddressLabel, new MTGridLayoutConstraint(0, 0, 10, 5));

        ipAddressTextBox = new JFormattedTextField(ipAddressFormat);
        ipAddressTextBox.setFont(MTBeanConstants.fnt10);
        // Only "value" changes are watched, so text that the formatter rejects never reaches the
        // highlight logic.
        ipAddressTextBox.addPropertyChangeListener("value", jFormattedTextFieldListener);
        add(ipAddressTextBox, new MTGridLayoutConstraint(0, 5, 10, 5));

        JLabel subnetMaskLabel = new JLabel();
        subnetMaskLabel.setText(SUBNET_MASK_LABEL);
        subnetMaskLabel.setFont(MTBeanConstants.fnt10);
        add(subnetMaskLabel, new MTGridLayoutConstraint(15, 0, 10, 5));

        subnetMaskTextBox = new JFormattedTextField(subnetMaskFormat);
        subnetMaskTextBox.setFont(MTBeanConstants.fnt10);
        subnetMaskTextBox.addPropertyChangeListener("value", jFormattedTextFieldListener);
        add(subnetMaskTextBox, new MTGridLayoutConstraint(15, 5, 10, 5));

        JLabel gatewayLabel = new JLabel();
        gatewayLabel.setText(GATEWAY_LABEL);
        gatewayLabel.setFont(MTBeanConstants.fnt10);
        add(gatewayLabel, new MTGridLayoutConstraint(30, 0, 10, 5));

        defaultGatewayTextBox = new JFormattedTextField(defaultGatewayFormat);
        defaultGatewayTextBox.setFont(MTBeanConstants.fnt10);
        defaultGatewayTextBox.addPropertyChangeListener("value", jFormattedTextFieldListener);
        add(defaultGatewayTextBox, new MTGridLayoutConstraint(30, 5, 10, 5));
        
        applyButton = new JButton("Apply");
        applyButton.addActionListener(applyListener);
        applyButton.setEnabled(false);
        add(applyButton, new MTGridLayoutConstraint(50, 0, 10, 5));

        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(cancelListener);
        cancelButton.setEnabled(false);
        add(cancelButton, new MTGridLayoutConstraint(50, 5, 10, 5));

        // insert the network operation mode bean/combo box
        confirmationListener = new BeanConfirmationListenerImpl();

        // Present only for non-zero interface indexes; bean type 7 makes insertItem return the
        // combo box this cast expects.
        if (operationModeKey != null) {
            // bean type 7: combo box
            operationModeComboBox = (MTComboBox) owner.insertItem(this, operationModeKey.name(), operationModeKey.info(), 70, 0, 14, 10,
                    7);
            operationModeComboBox.setFramed(false);
            operationModeComboBox.setSendString(true);
            // Changes made through the combo box first get the operation-mode message from the
            // confirmation listener.
            operationModeComboBox.setBeanConfirmationListener(confirmationListener);
        }

        // Also present only for non-zero indexes, with bean type 2 matching the MTCheckBox cast.
        if (interfaceEnableKey != null) {
            // bean type 2: check box
            eth2EnableCheckbox = (MTCheckBox) owner.insertItem(this, interfaceEnableKey.name(), interfaceEnableKey.info(), 90, 0, 10, 5,
                    2);
            eth2EnableCheckbox.setSendBoolean(true);
            try {
                eth2EnableCheckbox.setFramed(false);
            } catch (PropertyVetoException e) {
                // A vetoed frame change is only logged; the check box still gets its confirmation
                // listener below.
                log.info("[getConfigPanel] Caught PropertyVetoException while trying to set frame property from redundancy interface" +
                        " enable checkbox");
            }
            eth2EnableCheckbox.setBeanConfirmationListener(confirmationListener);
        }
    }

    class BeanConfirmationListenerImpl implements BeanConfirmationListener {
        /**
         * Returns a {title, message} pair for the two ETH2 beans and null for any other source.
         */
        public String[] getConfirmationMessage(ProxyProcessor source, Object valueToSend) {
            if (source == operationModeComboBox) {
                return new String[] { ETH2_CONFIG_DIALOG_TITLE, ETH2_OPERATION_DIALOG_MESSAGE };
            } else if (source == eth2EnableCheckbox) {
                return new String[] { ETH2_CONFIG_DIALOG_TITLE, ETH2_CONFIG_DIALOG_MESSAGE };
            } else {
                return null;
            }
        }
    }

    private void registerInterests() {

        // All three bindings report to the same proxyValueHandler, which tells the keys apart by
        // name in newVal.
        GenericProxyProcessor pp = new GenericProxyProcessor(ipAddressKey.name(), proxyValueHandler);
        owner.bindItem(pp, ipAddressKey.name(), null);
        pp = new GenericProxyProcessor(subnetMaskKey.name(), proxyValueHandler);
        owner.bindItem(pp, subnetMaskKey.name(), null);
        pp = new GenericProxyProcessor(defaultGatewayKey.name(), proxyValueHandler);
        owner.bindItem(pp, defaultGatewayKey.name(), null);

        // The enable key is bound with an extra false argument, unlike the three address keys; its
        // values reach newVal as non-String values.
        if (this.interfaceEnableKey != null) {
            pp = new GenericProxyProcessor(interfaceEnableKey.name(), proxyValueHandler);
            owner.bindItem(pp, interfaceEnableKey.name(), null, false);
        }
    }

    private class NetworkSettingsListener implements ProxyProcessorListener {

        /**
         * Handles the provided value depending on the key connected to this
         * {@link NetworkSettingsListener}.
         * <p>
         * The following {@link Key}s connected to this {@link NetworkSettingsListener}
         * are supported
         * <ul>
         * <li>{@link NetworkSettingsUI#ipAddressKey}</li> will result in its
         * {@link NetworkSettingsUI#ipAddress} being set as the value of the
         * {@link NetworkSettingsUI#ipAddressTextBox}
         * <li>{@link NetworkSettingsUI#subnetMaskKey}</li> will result in its
         * {@link NetworkSettingsUI#subnetMask} being set as the value of the
         * {@link NetworkSettingsUI#subnetMaskTextBox}
         * <li>{@link NetworkSettingsUI#defaultGatewayKey}</li> will result in its
         * {@link NetworkSettingsUI#defaultGateway} being set as the value of the
         * {@link NetworkSettingsUI#defaultGatewayTextBox}
         * </ul>
         */
        @Override
        public void newVal(String key, Object newValue) {

            // A null key is ignored before any name comparison.
            if (key == null) return;

            // Only String values update the address fields; a String on any other key changes
            // nothing but is still logged below.
            if (newValue instanceof String) {

                if (key.equals(ipAddressKey.name())) {
                    // The cache is set before setValue so that the value listener sees the pushed
                    // value equal to the cache and clears any magenta instead of marking the field
                    // as edited.
                    ipAddress = newValue.toString();
                    ipAddressTextBox.setValue(newValue);
                } else if (key.equals(subnetMaskKey.name())) {
                    subnetMask = newValue.toString();
                    subnetMaskTextBox.setValue(newValue);
                } else if (key.equals(defaultGatewayKey.name())) {
                    defaultGateway = newValue.toString();
                    defaultGatewayTextBox.setValue(newValue);
                }

            } else {
                // Non-String values matter only for the enable key, which is non-null only for
                // interfaces other than index 0.
                if (interfaceEnableKey != null && key.equals(interfaceEnableKey.name())) {
                    // The interface's enable state switches the operation-mode combo box: true
                    // enables it, false greys it out.
                    operationModeComboBox.setEnabled((Boolean) newValue);
                }
            }

            if (log.isInfoEnabled()) {
                log.info("newVal - " + key + " = " + newValue);
            }
        }

        /**
         * Info updates are ignored for every bound key.
         */
        @Override
        public void newInfo(String key, Object val) {
        }
    }
}
