/*
 * Tokens that end key names for interface properties and alarms. equalsName compares the exact,
 * case-sensitive label, so IP_ADDRESS matches "IpAddress" but not "IP_ADDRESS".
 */
package com.gv.card.service.features.ipnetwork.common;

import com.gv.card.service.commons.key.Token;

public enum IpNetworkTokens implements Token{

	//properties
	NETWORK_CONFIG("NetworkConfig"),
	OPERATION_MODE("OperationMode"),
	ETH_ENABLE("EthEnable"),
	IP_ADDRESS("IpAddress"),
	SUBNET_MASK("SubnetMask"),
	DEFAULT_GATEWAY("DefaultGateway"),
	
	//alarms
	LINK_STATUS("LinkStatus");
	
	private String token;
	
	private IpNetworkTokens(String token)
	{
		this.token = token;
	}
	
	@Override
	public String tokenName() 
	{
		return token;
	}

	@Override
	public boolean equalsName(String name) 
	{
		return token.equals(name);
	}
}
