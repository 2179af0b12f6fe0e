package com.gv.card.service.commons.key;

/**
 * A state key built by {@link KeyWorker}. Its info is a second key, derived from the name, that
 * carries the value's description (choices, status tables).
 */
public class Key
{
	private static final String INFO_SUFFIX = "#Info";

	private final String name;

	Key(String name)
	{
		this.name = name;
	}

	public String name()
	{
		return name;
	}

	public String info()
	{
		return name + INFO_SUFFIX;
	}
}
