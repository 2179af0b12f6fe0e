/*
 * Checks that the statistics panel makes one MTText for each counter of each interface and binds
 * the name and info of every key it is given, and nothing else.
 */
package com.gv.card.service.features.ipnetwork.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gv.card.service.features.ipnetwork.common.IpNetworkConstants;
import com.miranda.icontrol.beans.MTText;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class NetworkStatisticsUITest {

    @Test
    void showsATextForEachCounterOfEachInterface() {
        // A null sender does for this test, which sends nothing.
        MTGenericPanel host = new MTGenericPanel(null);
        NetworkStatisticsUI statistics = new NetworkStatisticsUI(host, 2, IpNetworkConstants.SYSTEM_IP_ADDRESS, IpNetworkConstants.SYSTEM_SUBNET_MASK,
                IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY, IpNetworkConstants.ALARM_LINK_STATUS);

        // Four key arrays of two interfaces each give 8 texts.
        assertEquals(8, Stream.of(statistics.getComponents()).filter(MTText.class::isInstance).count());
        // The host's bound keys must equal exactly the names and info names of all eight keys.
        assertEquals(new HashSet<>(Arrays.asList(Stream.of(IpNetworkConstants.SYSTEM_IP_ADDRESS, IpNetworkConstants.SYSTEM_SUBNET_MASK,
                IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY, IpNetworkConstants.ALARM_LINK_STATUS).flatMap(Stream::of)
                .flatMap(key -> Stream.of(key.name(), key.info())).toArray())), host.getBoundKeys());
    }
}
