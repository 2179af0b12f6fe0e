package com.gv.card.service.commons.key;

/**
 * Builds a {@link Key} name from a filter, its optional argument, any numbered indexes and a
 * token, joined by dots: "IpNetworkFeature-Network.EthInterfaceConfig1.IpAddress".
 */
public class KeyWorker
{
	private static final String SEPARATOR = ".";

	private final StringBuilder name;

	private KeyWorker(String start)
	{
		name = new StringBuilder(start);
	}

	public static KeyWorker filter(Filter filter, String argument)
	{
		KeyWorker worker = new KeyWorker(filter.filterName());
		if (argument != null)
			worker.name.append(SEPARATOR).append(argument);
		return worker;
	}

	public KeyWorker index(Index index, int number)
	{
		name.append(SEPARATOR).append(index.indexName()).append(number);
		return this;
	}

	public Key token(Token token)
	{
		return new Key(name + SEPARATOR + token.tokenName());
	}
}
