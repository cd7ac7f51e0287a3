package syrilia.browser.docking.topics;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import agency.MidLayerAccessException;

import support.DataClient;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.dockingviewctrls.DockingCtrlTool;
import syrilia.fig.Fig;

/**
 * 专题工具: closing topics (the same logic as DockingCtrlTool, which it uses), reading one record
 * of the real-time database and checking refresh data.
 */
public class TopicUtil
{
	/** 装入: close the topic views and the picture containers */
	public static final byte LOAD = 0;

	/** 关闭: close the topic views only */
	public static final byte CLOSE = 1;

	public static void CloseAllTopics(RootContainer root, byte mode)
	{
		// A null root is ignored; mode is LOAD or CLOSE.
		if (root != null)
			DockingCtrlTool.CloseAllTopics(root, mode);
	}

	/** Whether the list holds a figure with the same id. */
	public static boolean contains(List figs, Fig fig)
	{
		for (Object o : figs)
			if (o instanceof Fig && ((Fig) o).getId() == fig.getId())
				return true;
		return false;
	}

	/**
	 * The values of the columns of the one record whose field equals value; empty when there is
	 * not exactly one such record or the read fails.
	 */
	public static Vector getData(String dbid, String table, String[] columns, String field, String value)
	{
		Vector result = new Vector();
		try
		{
			Vector rows = DataClient.RTDBRead(dbid, table, new Vector(Arrays.asList(columns)), field, value);
			if (rows != null && rows.size() == 1)
				result.addAll((Vector) rows.get(0));
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/** A number with the given decimals; anything else unchanged ("null" becomes ""). */
	public static String translate(String value, int digits)
	{
		if (value == null || "null".equals(value))
			return "";
		try
		{
			// ("3.14159", 2) gives "3.14", with the default locale's decimal mark; spaces are
			// trimmed for parsing, but an unparsable value comes back untrimmed.
			return String.format("%." + digits + "f", Double.parseDouble(value.trim()));
		}
		catch (NumberFormatException e)
		{
			return value;
		}
	}

	/**
	 * Refresh data is a list of rows (key, value, ...). It is refused when a row is not such a
	 * list or when every value is "error" (the server could not read any of them).
	 */
	public static boolean checkReturnedData(Vector data)
	{
		if (data == null)
			return false;
		// An empty list counts as valid; otherwise at least one value other than "error" is
		// needed.
		boolean anyValue = data.isEmpty();
		for (Object row : data)
		{
			// One malformed row refuses the whole list, even after good rows.
			if (!(row instanceof List) || ((List) row).size() < 2)
				return false;
			if (!"error".equals(String.valueOf(((List) row).get(1))))
				anyValue = true;
		}
		return anyValue;
	}
}
