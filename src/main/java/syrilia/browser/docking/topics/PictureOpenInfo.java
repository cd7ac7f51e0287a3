/*
 * Holds how a picture is opened: the picture and layout files, app, domain, context, browser name,
 * open type, zoom, move amounts, and position and size as fractions of the whole screen area.
 * getBounds turns those fractions into a pixel rectangle using the static screen size, which is
 * read once when the class loads.
 */
package syrilia.browser.docking.topics;

import java.awt.Rectangle;
import java.awt.Toolkit;

import syrilia.util.ScreenTool;

/**
 * 打开画面的信息
 */
public class PictureOpenInfo {
	/** 空图元的gdp名称 */
	public final static String EMPTY_LAYOUT = "";
	/** 空图元文件名称 */
	public final static String EMPTY_PICTURE = "empty.sys.pic.g";

	/** 图元文件名称 */
	private String picFile;
	/** 布局图名称 */

	private String layoutFile;
	/** 应用名称 */

	private String appName;

	/** 画面缩放比例 */
	private double zoomScale;

	/** x坐标偏移 */
	private double xPosPercent;

	/** y坐标偏移 */
	private double yPosPercent;

	/** 宽度 */
	private double widthPercent;

	/** 高度 */
	private double heightPercent;

	/** x平移 */
	private double xMove;

	/** y平移 */
	private double yMove;

	/** 打开时候生成的browser控件名称 */

	private String browserName;

	/** 本地域名称 */
	private String domainName;

	/** 本地context名称 */
	private String contextName;

	/** 打开方式 */
	private String openType;

	private Rectangle bounds;

	/**
	 * Width in pixels of all screens together, set by the static block from ScreenTool; it is
	 * public and mutable, so changing it moves every later getBounds result.
	 */
	public static int BIG_SCREEN_WIDTH = -1;

	public static int BIG_SCREEN_HEIGHT = -1;

	static {
		BIG_SCREEN_WIDTH = (int) ScreenTool.getAllScreenSize().getWidth(); // 获得屏幕尺寸宽
		BIG_SCREEN_HEIGHT = (int) ScreenTool.getAllScreenSize().getHeight(); // 获得屏幕尺寸高
	}

	public Rectangle getBounds() {
		// The default toolkit size is used only if a field still holds -1 when getBounds runs.
		if (BIG_SCREEN_WIDTH == -1) {
			BIG_SCREEN_WIDTH = Toolkit.getDefaultToolkit().getScreenSize().width;
		}
		if (BIG_SCREEN_HEIGHT == -1) {
			BIG_SCREEN_HEIGHT = Toolkit.getDefaultToolkit().getScreenSize().height;
		}
		double sw = BIG_SCREEN_WIDTH;
		double sh = BIG_SCREEN_HEIGHT;
		// Each value is the screen size times its fraction, truncated: with a width of 1920 and
		// xPosPercent 0.333, x is 639; a widthPercent of 0.5 gives 960.
		int x = (int) (sw * xPosPercent);
		int y = (int) (sh * yPosPercent);
		int width = (int) (sw * widthPercent);
		int height = (int) (sh * heightPercent);
		return new Rectangle(x, y, width, height);
	}

	/**
	 * Stored only; getBounds computes from the percentage fields and does not read this value.
	 */
	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public PictureOpenInfo() {
	}

	/**
	 * The fractions keep their default of zero, so getBounds gives an empty rectangle at 0,0 until
	 * they are set.
	 */
	public PictureOpenInfo(String picFile, String layoutFile, String appName) {
		super();
		this.picFile = picFile;
		this.layoutFile = layoutFile;
		this.appName = appName;
	}

	public String getPicFile() {
		return picFile;
	}

	public void setPicFile(String picFile) {
		this.picFile = picFile;
	}

	public String getLayoutFile() {
		return layoutFile;
	}

	public void setLayoutFile(String layoutFile) {
		this.layoutFile = layoutFile;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public double getxPosPercent() {
		return xPosPercent;
	}

	public void setxPosPercent(double xPosPercent) {
		this.xPosPercent = xPosPercent;
	}

	public double getyPosPercent() {
		return yPosPercent;
	}

	public void setyPosPercent(double yPosPercent) {
		this.yPosPercent = yPosPercent;
	}

	public double getWidthPercent() {
		return widthPercent;
	}

	public void setWidthPercent(double widthPercent) {
		this.widthPercent = widthPercent;
	}

	public double getHeightPercent() {
		return heightPercent;
	}

	public void setHeightPercent(double heightPercent) {
		this.heightPercent = heightPercent;
	}

	public double getZoomScale() {
		return zoomScale;
	}

	public void setZoomScale(double zoomScale) {
		this.zoomScale = zoomScale;
	}

	public double getxMove() {
		return xMove;
	}

	public void setxMove(double xMove) {
		this.xMove = xMove;
	}

	public double getyMove() {
		return yMove;
	}

	public void setyMove(double yMove) {
		this.yMove = yMove;
	}

	public String getBrowserName() {
		return browserName;
	}

	public void setBrowserName(String browserName) {
		this.browserName = browserName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getContextName() {
		return contextName;
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

}
