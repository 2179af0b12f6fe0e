/*
 * Filter kinds for keys; filterName prefixes each label, so NETWORK yields
 * "IpNetworkFeature-Network".
 */
package com.gv.card.service.features.ipnetwork.common;

import com.gv.card.service.commons.key.Filter;

public enum IpNetworkFilters implements Filter{
	
	NETWORK("Network"),
	ALARM("Alarm");

	public static final String PREFIX = "IpNetworkFeature-";

	private String filter;
	
	private IpNetworkFilters(String filter)
	{
		this.filter = filter;
	}
	
	@Override
	public String filterName() 
	{
		return PREFIX + filter;
	}
}
