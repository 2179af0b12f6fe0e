/*
 * Checks which rows the status panel builds from its long list of optional keys.
 */
package com.gv.card.service.features.ipnetwork.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gv.card.service.features.ipnetwork.common.IpNetworkConstants;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class NetworkStatusUITest {

    @Test
    void insertsARowForEachKeyGivenAndNoneForANullKey() {
        // Only link status, the three system address keys and the last slot are given; every other
        // slot is null.
        NetworkStatusUI status = new NetworkStatusUI(new MTGenericPanel(null), 0, IpNetworkConstants.ALARM_LINK_STATUS[0], null,
                IpNetworkConstants.SYSTEM_IP_ADDRESS[0], IpNetworkConstants.SYSTEM_SUBNET_MASK[0], IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY[0],
                null, null, null, null, null, null, null, null, null, null, IpNetworkConstants.SYSTEM_NETWORK_CONFIG[0]);

        // The first component is the link status image.
        assertEquals(MTOneImageStatus.class, status.getComponent(0).getClass());
        // Every component reads as a JLabel; the key in the last slot yields the Tx Wavelength
        // (nm) row, so a row's label comes from the slot, not from the key's name.
        assertEquals(Arrays.asList("Link: ", "IP Address: ", "Subnet Mask: ", "Gateway: ", "Tx Wavelength (nm): "),
                Stream.of(status.getComponents()).map(label -> ((JLabel) label).getText()).collect(Collectors.toList()));
        // The comparison is by exact class, so the link image is not counted among the four plain
        // MTLabel rows.
        assertEquals(4, Stream.of(status.getComponents()).filter(label -> label.getClass() == MTLabel.class).count());
    }
}
