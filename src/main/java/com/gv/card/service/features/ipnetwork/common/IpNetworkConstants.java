/*
 * Builds, once at class load, the system keys for network config, IP address, subnet mask, default
 * gateway and link-status alarm of each interface. Slot i holds the key of interface i + 1.
 */
package com.gv.card.service.features.ipnetwork.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

public class IpNetworkConstants 
{
	/**
	 * Sizes every key array below and bounds the loops in NetworkConfigFeature, whose card key
	 * arrays need at least this many entries.
	 */
	public static final int NUMBER_OF_ETH_INTERFACE = 2;

	public static final Key[] SYSTEM_NETWORK_CONFIG= new Key[NUMBER_OF_ETH_INTERFACE];	// [0] or [1]
	public static final Key[] SYSTEM_IP_ADDRESS= new Key[NUMBER_OF_ETH_INTERFACE];	// [0] or [1]
	public static final Key[] SYSTEM_SUBNET_MASK= new Key[NUMBER_OF_ETH_INTERFACE];	// [0] or [1]
	public static final Key[] SYSTEM_DEFAULT_GATEWAY= new Key[NUMBER_OF_ETH_INTERFACE];	// [0] or [1]
	public static final Key[] ALARM_LINK_STATUS= new Key[NUMBER_OF_ETH_INTERFACE];
	
	static
	{
		for (int i = 0; i < NUMBER_OF_ETH_INTERFACE; i++)
		{
			// Address keys share the Network filter with no filter argument and differ by
			// EthInterfaceConfig index (1 or 2) and token.
			SYSTEM_NETWORK_CONFIG[i] = KeyWorker.filter(IpNetworkFilters.NETWORK, null).index(IpNetworkIndexes.ETH_INTERFACE_CONFIG, i + 1).token(IpNetworkTokens.NETWORK_CONFIG);
			SYSTEM_IP_ADDRESS[i] = KeyWorker.filter(IpNetworkFilters.NETWORK, null).index(IpNetworkIndexes.ETH_INTERFACE_CONFIG, i + 1).token(IpNetworkTokens.IP_ADDRESS);
			SYSTEM_SUBNET_MASK[i] = KeyWorker.filter(IpNetworkFilters.NETWORK, null).index(IpNetworkIndexes.ETH_INTERFACE_CONFIG, i + 1).token(IpNetworkTokens.SUBNET_MASK);
			SYSTEM_DEFAULT_GATEWAY[i] = KeyWorker.filter(IpNetworkFilters.NETWORK, null).index(IpNetworkIndexes.ETH_INTERFACE_CONFIG, i + 1).token(IpNetworkTokens.DEFAULT_GATEWAY);
			// The alarm key carries the interface number as its filter argument instead of an
			// index.
			ALARM_LINK_STATUS[i] = KeyWorker.filter(IpNetworkFilters.ALARM, Integer.toString(i + 1)).token(IpNetworkTokens.LINK_STATUS);
		}
	}
}
