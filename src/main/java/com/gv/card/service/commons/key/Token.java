package com.gv.card.service.commons.key;

/**
 * The last part of a key name: the value the key carries.
 */
public interface Token
{
	String tokenName();

	boolean equalsName(String name);
}
