/*
 * Turns text into a value only when the whole text matches one compiled regular expression; any
 * other text, null included, throws ParseException with error offset 0, and the value is left to
 * DefaultFormatter.
 */
package com.gv.card.service.features.common.formatter;

import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.text.DefaultFormatter;

/**
 * Accepts only text that matches the whole regular expression.
 */
public class RegexFormatter extends DefaultFormatter
{
	private static final long serialVersionUID = 1L;

	private final Pattern pattern;

	public RegexFormatter(String regex)
	{
		pattern = Pattern.compile(regex);
	}

	@Override
	public Object stringToValue(String text) throws ParseException
	{
		// Null is tested first because Pattern.matcher(null) would throw NullPointerException
		// instead of ParseException.
		if (text == null || !pattern.matcher(text).matches())
			throw new ParseException("No match for " + pattern.pattern() + ": " + text, 0);
		return super.stringToValue(text);
	}
}
