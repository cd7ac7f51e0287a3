/*
 * Action handler that loads the layout saved for the current picture file, and falls back to the
 * shared default layout if that load fails; it reads the same path that SavePicCcltVC writes.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;
import java.io.IOException;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;
import syrilia.util.FileInfo;

import remotefs.Path;

public class LoadPicCcltVC
        extends ViewControllerBase {
	
	/**
	 * Hides the inherited browser field; the constructor sets it to the browser passed in.
	 */
	IBrowser browser ;
	
    public LoadPicCcltVC(IBrowser browser, EditMenuItem mi) {
        super(browser, mi);
        this.browser = browser ;
    }

    public void actionPerformed(ActionEvent e) {
    	/**
		 * 读取设定的pic对应的cclt文件打开，如果没有定义，读取默认的文件
		 */
		FileInfo fi = browser.getFileInfo();
        // The whole file name gets the extension added, so a file named abc maps to
        // dis/cclt/piccclt/abc.cclt.
        String fileName = fi.getFileName() + ".cclt";
		Path remotePath = new Path("dis", "cclt", "piccclt", fileName);
	    try {
	        DockingCtrlTool.openRemote(browser, remotePath);
	    } catch (IOException ex) {
	        // Any IOException from the first load starts the fallback; a second failure is only
	        // logged.
	        System.err.println("该画面尚未定义布局，采用默认布局");
	        remotePath = new Path("dis", "cclt", "defaultcclt", "default.cclt");
	    	try{
	    		 DockingCtrlTool.openRemote(browser, remotePath); 
	    	}catch(IOException e2){
	    		System.err.println("该画面尚未定义布局，采用默认布局，但默认布局也尚未定义");
	    	}
	    }
	}

}
