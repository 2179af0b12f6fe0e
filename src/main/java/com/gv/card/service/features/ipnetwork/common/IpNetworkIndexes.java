/*
 * Single index kind for per-interface configuration; indexName returns "EthInterfaceConfig"
 * unchanged, with no prefix.
 */
package com.gv.card.service.features.ipnetwork.common;

import com.gv.card.service.commons.key.Index;

public enum IpNetworkIndexes implements Index{

	ETH_INTERFACE_CONFIG("EthInterfaceConfig");
	
	private String index;
	
	private IpNetworkIndexes(String index)
	{
		this.index = index;
	}
	
	@Override
	public String indexName() 
	{
		return index;
	}
}
