// Stand-in for the platform's per-application display settings (font name and size), kept as Java preferences.
package support.appdisplayconfig;

import java.awt.Font;
import java.util.Enumeration;
import java.util.prefs.Preferences;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Reads font name and size from preferences, else the label font or Dialog 12; apply puts them
 * into each Swing default font, keeping its style.
 */
public class AppDisplayConfig {

	private String fontName;
	private int fontSize;

	private AppDisplayConfig(Preferences node) {
		Font def = UIManager.getFont("Label.font");
		fontName = node.get("fontName", def == null ? Font.DIALOG : def.getFamily());
		fontSize = node.getInt("fontSize", def == null ? 12 : def.getSize());
	}

	/** 读取名为 name 的显示配置（空名为默认配置） */
	public static AppDisplayConfig loadFromPreference(String name) {
		Preferences root = Preferences.userRoot().node("appdisplayconfig");
		return new AppDisplayConfig(name == null || name.length() == 0 ? root : root.node(name));
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/** 将字体设置应用到所有 Swing 默认字体 */
	public void apply() {
		Enumeration<Object> keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof FontUIResource)
				UIManager.put(key, new FontUIResource(fontName, ((Font) value).getStyle(), fontSize));
		}
	}
}
