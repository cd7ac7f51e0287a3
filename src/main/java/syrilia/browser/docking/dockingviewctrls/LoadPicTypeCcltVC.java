/*
 * Action handler that loads the layout saved for the current picture's type, which it takes from
 * the file name, and falls back to the default layout in the same way as the per-picture and
 * per-user loaders.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;
import java.io.IOException;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

import remotefs.Path;

/**
 * 加载与当前画面类型一致的布局：以画面文件名中按“.”分隔的第二段作为名称来匹配对应的
 * 布局文件（*.cclt）
 */
public class LoadPicTypeCcltVC extends ViewControllerBase {
	IBrowser browser;

	public LoadPicTypeCcltVC(IBrowser browser, EditMenuItem mi) {
		super(browser, mi);
		this.browser = browser;
	}

	public void actionPerformed(ActionEvent e) {
		/**
		 * 读取设定的画面类型对应的cclt文件打开，如果没有定义，读取默认的文件
		 */
		String fullFileName = browser.getFileInfo().getFileName();
		// split takes a regex, so the dot is bracketed; for a.b.c the type is b and the file is
		// b.cclt. A name without a dot gives one element, so index 1 throws
		// ArrayIndexOutOfBoundsException, and the IOException handlers below do not catch it.
		String[] splitStr = fullFileName.split("[.]");
		String fileName = splitStr[1] + ".cclt";
		Path remotePath = new Path("dis", "cclt", "pictypecclt", fileName);

		try {
			DockingCtrlTool.openRemote(browser, remotePath);
		} catch (IOException ex) {
			System.err.println("该画面类型尚未定义布局，采用默认布局");
			remotePath = new Path("dis", "cclt", "defaultcclt", "default.cclt");
			try {
				DockingCtrlTool.openRemote(browser, remotePath);
			} catch (IOException e2) {
				System.err.println("该画面类型尚未定义布局，采用默认布局，但默认布局也尚未定义");
			}
		}
	}

}
