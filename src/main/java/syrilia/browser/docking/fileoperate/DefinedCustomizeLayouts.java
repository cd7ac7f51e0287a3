/*
 * Lazily parses customizeLayout.xml from the system configuration into a static cache of
 * CustomizeLayoutDescriptor, one per layout element, and answers lookups on it by trigger id or by
 * location and path. Each lookup goes through getAllLayouts, which loads the file on first use and
 * reuses the cached list afterwards. The last method opens the layout file itself: it reads a
 * local file directly, or downloads a remote one into the working temp directory first.
 */
package syrilia.browser.docking.fileoperate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import support.TempDir;

public class DefinedCustomizeLayouts {
	/**
	 * 布局管理器
	 */

	/**
	 * 布局缓存器
	 */
	private static Vector allLayouts = null;

	/**
	 * @return 所有的定义的布局
	 */
	public static Vector getAllLayouts() {
		// If parsing failed before the Vector was created, this returns null and the next call
		// tries again.
		if (allLayouts == null) {
			loadCustomizeLayouts();
		}
		return allLayouts;
	}

	/**
	 * 读取所有的布局
	 */
	private static void loadCustomizeLayouts() {
		try {
			InputStream is =
				SystemConfig.getConfigFileInputStream("customizeLayout.xml");
			SAXBuilder builder = new SAXBuilder();
			// 不解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			org.jdom.Document document = builder.build(is);
			Element root = document.getRootElement();
			// The Vector is created only after parsing succeeds; if a later step throws, the
			// entries added so far stay cached and no reload happens.
			allLayouts = new Vector();
			List layoutsList =
				XPath.newInstance("/layouts/layout").selectNodes(root);
			for (int i = 0; i < layoutsList.size(); i++) {
				Element layout = (Element) layoutsList.get(i);
				String evocableId = layout.getAttributeValue("evocableId");
				String identifier = layout.getAttributeValue("identifier");
				String localOrRemote =
					layout.getAttributeValue("localOrRemote");
				String filePath = layout.getAttributeValue("filePath");
				CustomizeLayoutDescriptor layoutDescriptor =
					new CustomizeLayoutDescriptor(
						evocableId,
						identifier,
						localOrRemote,
						filePath);
				allLayouts.add(layoutDescriptor);
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		System.err.println(getAllLayouts());
	}

	/**
	 * 根据唯一触发器ID，获取窗口标识identifier
	 * 
	 * @param evocableId 唯一触发器ID，对应布局文件中的Id
	 * @return 窗口标识identifier，对应布局文件中的identifier
	 */
	public static String getIdentiferId(String evocableId) {
		String identifier = null;
		Vector allLayouts = getAllLayouts();
		for (int i = 0; i < allLayouts.size(); i++) {
			CustomizeLayoutDescriptor tempCLD =
				(CustomizeLayoutDescriptor) allLayouts.get(i);
			// Both sides are trimmed, so " a " matches a stored a; the first match in file order
			// wins, and null is returned when nothing matches.
			if (evocableId.trim().equals(tempCLD.getEvocableId().trim())) {
				identifier = tempCLD.getIdentifier();
				break;
			}
		}
		return identifier;
	}

	/**
	 * 由唯一触发器ID找到对应的文件属性
	 * @param evocableId
	 * @return locaOrRemote#filePath
	 */
	public static String getFilePro(String evocableId) {
		String filePro = null;

		Vector allLayouts = getAllLayouts();
		for (int i = 0; i < allLayouts.size(); i++) {
			CustomizeLayoutDescriptor tempCLD =
				(CustomizeLayoutDescriptor) allLayouts.get(i);
			if (evocableId.trim().equals(tempCLD.getEvocableId().trim())) {
				String localOrRemote = tempCLD.getLocalOrRemote();
				String filePath = tempCLD.getFilePath();
				// For example, local and x.cclt give local#x.cclt, which
				// getFileInputStreamByEvocableId splits again on #.
				filePro = localOrRemote + "#" + filePath;
				break;
			}
		}

		return filePro;
	}

	/**
	 * 由locaOrRemote#filePath 确定窗口标识identifier
	 * 
	 * @param locaOrRemote
	 * @param filePath
	 * 
	 * @return 窗口标识identifier
	 */
	public static String getIdentiferId(String locaOrRemote, String filePath) {

		String identifier = null;
		Vector allLayouts = getAllLayouts();
		for (int i = 0; i < allLayouts.size(); i++) {
			CustomizeLayoutDescriptor tempCLD =
				(CustomizeLayoutDescriptor) allLayouts.get(i);
			if (locaOrRemote.trim().equals(tempCLD.getLocalOrRemote().trim())
				&& filePath.trim().equals(tempCLD.getFilePath().trim())) {
				identifier = tempCLD.getIdentifier();
				break;
			}

		}

		return identifier;
	}

	/**
	 * 由唯一触发器ID，获取对应的InputStream
	 * @param evocableId 唯一触发器ID，对应布局文件中的Id
	 * @return FileInputStream对应的文件的FileInputStream
	 */

	public static FileInputStream getFileInputStreamByEvocableId(String evocableId) {
		FileInputStream fi = null;
		// Null or blank ids return null without loading the cache.
		if (evocableId == null || evocableId.trim().length() == 0) {
			return null;
		} else {
			String filePro = getFilePro(evocableId);

			if (filePro != null) {
				// A path containing # would split into more parts, and only the text before its
				// first # is used.
				String[] toSplit = filePro.split("#");
				String localOrRemote = toSplit[0];
				String filePath = toSplit[1];
				System.err.println("filePath =" + filePath);
				// Only the exact word local, after trimming, reads the disk; any other value,
				// including a null flag that appears as the text null, takes the remote branch.
				if (localOrRemote.trim().equals("local")) {
					File file = new File(filePath);
					try {
						fi = new FileInputStream(file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					FileInfo fileInfo = new FileInfo(filePath);
					try {
						// Downloads the file into the working temp directory and opens it there
						// under the same absolute path; any failure is printed and null is
						// returned.
						DataClient.downloadFile(
							fileInfo.getAbsolutePath(),
							TempDir.WORKINGDRI,
							0);
						fi =
							new FileInputStream(
								new File(
									TempDir.WORKINGDRI,
									fileInfo.getAbsolutePath()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		}

		return fi;
	}
}
