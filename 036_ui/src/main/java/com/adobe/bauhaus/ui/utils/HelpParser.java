package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.ui.UIComponent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the help map: an HTML file whose links <code>&lt;a name="ID_..." href="file.html"&gt;</code>
 * name the help page of each help id.
 */
public class HelpParser
{
	/**
	 * Only the attribute text of each a tag is captured. name and href are searched in it
	 * separately, so their order in the tag doesn't matter.
	 */
	private static final Pattern LINK = Pattern.compile("<a\\s([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern NAME = Pattern.compile("\\bname\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static final Pattern HREF = Pattern.compile("\\bhref\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

	/**
	 * @return help id -> page file (relative to a language folder); empty if the file can't be read
	 */
	public static Map createTable(File helpMapFile)
	{
		Map table = new HashMap();
		String text;
		try
		{
			text = new String(Files.readAllBytes(helpMapFile.toPath()), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			UIComponent.getCLog().error(HelpParser.class, "Cannot read the help map " + helpMapFile, e);
			// An unreadable file is logged and gives an empty table rather than an exception.
			return table;
		}
		Matcher link = LINK.matcher(text);
		while (link.find())
		{
			Matcher name = NAME.matcher(link.group(1));
			Matcher href = HREF.matcher(link.group(1));
			// A link lacking either attribute is skipped. A name that repeats keeps the href of
			// its last link.
			if (name.find() && href.find())
				table.put(name.group(1), href.group(1));
		}
		return table;
	}
}
