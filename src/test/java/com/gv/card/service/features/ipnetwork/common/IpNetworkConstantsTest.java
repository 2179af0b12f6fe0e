/*
 * Checks that every name and every info of the five system key arrays, on each interface, is
 * distinct across all of them.
 */
package com.gv.card.service.features.ipnetwork.common;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gv.card.service.commons.key.Key;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class IpNetworkConstantsTest
{
	@Test
	void everyKeyOfBothInterfacesHasANameAndAnInfoOfItsOwn()
	{
		Set<String> names = new HashSet<String>();
		for (Key[] keys : new Key[][] { IpNetworkConstants.SYSTEM_NETWORK_CONFIG, IpNetworkConstants.SYSTEM_IP_ADDRESS, IpNetworkConstants.SYSTEM_SUBNET_MASK,
				IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY, IpNetworkConstants.ALARM_LINK_STATUS })
			for (Key key : keys)
			{
				// Set.add returns false on a repeat and the key is the failure message; names and
				// infos share one set, so a name equal to another key's info fails as well.
				assertTrue(names.add(key.name()), key.name());
				assertTrue(names.add(key.info()), key.info());
			}
	}
}
