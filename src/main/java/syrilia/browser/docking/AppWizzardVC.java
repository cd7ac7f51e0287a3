/*
 * Menu action that makes the application named scada current and replaces the docking layout with
 * one saved in scada.cclt. It first closes topic views in LOAD mode and sets topic mode 1. It then
 * loads the whole file into memory and lets the root container rebuild itself from the
 * deserialized stream. Finally it clears alarm-location marks.
 */
package syrilia.browser.docking;

import context.App;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.viewctrls.ViewControllerBase;

import support.SystemConfig;

public class AppWizzardVC extends ViewControllerBase{

	private CountDownLatch countDownLatch = new CountDownLatch(1);

	public AppWizzardVC(IBrowser browser, EditMenuItem emiWizzard) {
		super(browser, emiWizzard);
	}
	 
	public void actionPerformed(ActionEvent e) {
		
		switchAppToolBar("scada");
		
		//读取本地cclt文件
		readLocalCcltFile("scada.cclt");
		//清除报警过来的标记  
		clearTag();
	}
	/**
	* clear tag of locating any more
	*/
	private void clearTag()
	{
		browser.cancelLocate();
	 
		browser.removeRelatingAlarmAndRemoveFigTags();
	}
	
	private void readLocalCcltFile(String fileName){
		try {
			//关闭所有主题视图
			closeAllTopics(TopicUtil.LOAD);
			//设置为"停靠主题视图"
			browser.setTopicMode(1);
			String fileDir = "layoutfiles/";
			// The file is read from the layoutfiles folder under the system working directory; a
			// missing or unreadable file is only printed, and the earlier close and mode change
			// stay in effect.
			String filePath = SystemConfig.getSystemWorkingDir() + fileDir + fileName;
			FileInputStream fis=new FileInputStream(new File(filePath));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int num = -1;
			while ((num = fis.read(buf)) != -1) {
				baos.write(buf, 0, num);
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			//根据新的ccl文件重新布局
			browser.getRootContainer().read(ois, true);
			ois.close();
			baos.close();
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//切换应用
	private void switchAppToolBar(String bobId)
	{
		ContextManager cm = browser.getContextManager();
		
 		// Only the first group of switchable entries is searched, and every App whose name equals
 		// bobId is made current. With several matches the last one wins; with none the current app
 		// is unchanged.
 		Vector bobs = (Vector)cm.getCurrentSwitchBobs().get(0);
 		
 		for ( Object object : bobs )
 		{
 			if (object instanceof App )
 			{
 				App bob = (App)object;
 				if (bob.getAppName().equals(bobId))
 				{
 					cm.setCurrentApp(bob);
 				}
 			}
 		}
	}
	
	//关闭所有主题视图
	private void closeAllTopics(byte isCloseAll){
		RootContainer rootContainer = browser.getRootContainer();
		if( rootContainer != null ){
			TopicUtil.CloseAllTopics(rootContainer,isCloseAll);
		}
	}
}
