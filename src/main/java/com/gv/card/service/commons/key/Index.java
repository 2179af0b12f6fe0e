package com.gv.card.service.commons.key;

/**
 * A numbered part of a key name, such as the interface a key belongs to.
 */
public interface Index
{
	String indexName();
}
