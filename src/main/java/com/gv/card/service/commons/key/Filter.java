package com.gv.card.service.commons.key;

/**
 * The first part of a key name, shared by the keys of one feature or device.
 */
public interface Filter
{
	String filterName();
}
