/*
 * Mutable holder for one layout entry, which DefinedCustomizeLayouts fills from each layout
 * element: a trigger id, a window identifier, a local-or-remote flag and a file path, all kept as
 * raw strings with no checks.
 */
package syrilia.browser.docking.fileoperate;

public class CustomizeLayoutDescriptor {
	/**
	 * 布局描述器类
	 */

	/**
	 * 唯一触发ID
	 */
	private String evocableId;

	/**
	 * 窗口标识
	 */
	private String identifier;

	/**
	 * 本地或者远程
	 */
	private String localOrRemote;

	/**
	 * 文件路径
	 */
	private String filePath;

	/**
	 * Any argument may be null, since a missing XML attribute arrives as null; the lookups that
	 * trim these values then throw NullPointerException.
	 */
	public CustomizeLayoutDescriptor(String evocableId, String identifier,
			String localOrRemote, String filePath) {
		this.evocableId = evocableId;
		this.identifier = identifier;
		this.localOrRemote = localOrRemote;
		this.filePath = filePath;
	}

	public String getEvocableId() {
		return evocableId;
	}

	public void setEvocableId(String evocableId) {
		this.evocableId = evocableId;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLocalOrRemote() {
		return localOrRemote;
	}

	public void setLocalOrRemote(String localOrRemote) {
		this.localOrRemote = localOrRemote;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		// Joins the fields with spaces and prints nulls as null, for example a w local x.cclt.
		return evocableId + " " + identifier + " " + localOrRemote + " "
				+ filePath;
	}

}
