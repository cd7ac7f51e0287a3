/*
 * Static helpers for the browser's docking layout: serialize the root container to a local file or
 * to the remote data server, restore it from either, close topic windows and find topics by name.
 * Loading first reads the bytes and builds the object stream, then closes topics in LOAD mode,
 * sets topic mode 1 and reads the layout into the existing root container. Closing walks the
 * window tree into a shared static list, then closes the collected windows, never a BrowserView.
 */
package syrilia.browser.docking.dockingviewctrls;

import agency.FileAccess;
import agency.MidLayerAccessException;
import agency.ServLocator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingViewParamed;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.BrowserView;

import remotefs.Path;

import support.SocketConnectAddress;
import support.SystemConfig;

/**
 * 停靠窗口工具定义了对停靠窗口的各种编控操作
 *
 */

public class DockingCtrlTool {
	
/* ************************************************************************
                             关闭窗口
  ************************************************************************ */
	public static byte LOAD = 0;//装入,仅专题窗口需要关闭
	/**
	 * Modes for initCloseChild: LOAD (0) collects both topic views and BrowserViews, CLOSE (1)
	 * only topic views; CloseAllTopics skips BrowserViews either way.
	 */
	public static byte CLOSE= 1;//关闭,关闭全部专题窗口
	
	private Vector vCurrentTopics=new Vector();
	/**
	 * Shared by every call and cleared at the start of CloseAllTopics; windows are gathered first
	 * and closed afterwards so the tree being walked is not changed mid-walk.
	 */
	private static Vector vPagesToClose=new Vector();

	/**
	 * 将窗口布局保存在本地
	 */
	public static void saveLocal(IBrowser browser,File file)
		throws IOException{

		// With no root container nothing is written and no file is created.
		if(browser.getRootContainer()==null) return;
		                             
		// 写RootContainer
		try{   
		    // The layout is serialized into memory first, so the file is opened only after the
		    // write has succeeded; a failing write leaves the file untouched.
		    ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
			ObjectOutputStream stream = new ObjectOutputStream(byteOutStream);
			browser.getRootContainer().write(stream);
			stream.close();
			// save to local
			FileOutputStream fout = new FileOutputStream(file);
			fout.write(byteOutStream.toByteArray());
			fout.close();
			byteOutStream.close();
	    }catch(IOException t){
			t.printStackTrace();
			throw t;
		}
		
	}
	
	/**
     * 将窗口布局保存在远端服务器上
     */
	public static void saveRemote(IBrowser browser,Path filePath)
    throws IOException{

	// Same guard as saveLocal: no root container means no upload.
	if(browser.getRootContainer()==null) return;
	                             
	// 写RootContainer
	try{   
	    // write to array
	    ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
		ObjectOutputStream stream = new ObjectOutputStream(byteOutStream);
		browser.getRootContainer().write(stream);
		stream.close();
		
		// save to remote server data server
		FileAccess.SOCKET_saveAs(null,filePath.setName,
				 filePath.subSetName,
				 filePath.fileName,
				 filePath.eleOrDis,
				 byteOutStream.toByteArray(),
				 null);		
		
		// 如果数据服务器和FILETRAN服务器不同则存储到两处
		String ft_ip = ServLocator.socketInformation("filetran", null).get(1).toString().trim();
		
		if(!ft_ip.equals(SocketConnectAddress.getDBServerAddr())){
		    FileAccess.SOCKET_saveAs(null,filePath.setName,
				 filePath.subSetName,
				 filePath.fileName,
				 filePath.eleOrDis,
				 byteOutStream.toByteArray(),
				 SocketConnectAddress.getEditFileAccessAddrPort());		    
		}
		
    }catch(IOException t){
		t.printStackTrace();
		throw t;
	}catch(MidLayerAccessException t){
		t.printStackTrace();
		IOException e = new IOException(t.toString());
		e.initCause(t);
		throw e;
	}
	
}
	
	/**
	 * 从本地打开页面窗体布局
	 */
	public static void localOpen(IBrowser browser,File file){
	
	    // The whole file is buffered before anything changes; building the ObjectInputStream reads
	    // the stream header, so a file that is not a serialized stream fails before any window is
	    // closed. Any IOException here is only printed.
	    try{
			//读取文件
			FileInputStream fin=new FileInputStream(file);
	        ByteArrayOutputStream bytesOut=new ByteArrayOutputStream();
	        byte buffer[]=new byte[1024];
	        int len=0;
	        while((len=fin.read(buffer))!=-1){
	            bytesOut.write(buffer,0,len);
	        }
	        //根据读取的buffer加载RootContainer
	        ObjectInputStream objIn=new ObjectInputStream(new ByteArrayInputStream(bytesOut.toByteArray()));
		    //首先先关闭所有窗口（不包含BrowserView)
			DockingCtrlTool.closeAllTopics(browser,DockingCtrlTool.LOAD);
			
		    //设置页面模式
			browser.setTopicMode(1);
			
	        browser.getRootContainer().read(objIn,true);
	        objIn.close();
	        bytesOut.close();
	        fin.close();
		    
	    } catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
     * 从远程打开页面窗体布局
     */
	public static void openRemote(IBrowser browser,Path filePath)
    throws IOException{
	    
        //服务器传送到临时目录
        FileAccess.SOCKET_DOWNLOAD_PIC(null,filePath.setName,
				filePath.subSetName,
				filePath.fileName,
				filePath.eleOrDis,
				null,
				SystemConfig.getSystemWorkingDir()+"temp/",
				filePath.fileName);
	    //读取文件
		FileInputStream fin=new FileInputStream(new File(SystemConfig.getSystemWorkingDir()+"temp/",filePath.fileName));
        ByteArrayOutputStream bytesOut=new ByteArrayOutputStream();
        byte buffer[]=new byte[1024];
        int len=0;
        while((len=fin.read(buffer))!=-1){
            bytesOut.write(buffer,0,len);
        }
        //根据读取的buffer加载RootContainer
        ObjectInputStream objIn=new ObjectInputStream(new ByteArrayInputStream(bytesOut.toByteArray()));
		//首先先关闭所有窗口（不包含BrowserView)
		DockingCtrlTool.closeAllTopics(browser,DockingCtrlTool.LOAD);
		
	    //设置页面模式
		browser.setTopicMode(1);	    
	       
        browser.getRootContainer().read(objIn,true);
        objIn.close();
        bytesOut.close();
        fin.close();
		  
	}
	
	/*
	 * 关闭专题
	 */
	public static void closeAllTopics(IBrowser browser,byte mode){
	    
	    // Null-safe entry point: a browser without a root container is left as is.
	    RootContainer rootView=browser.getRootContainer();
        if(rootView!=null)
          CloseAllTopics(rootView,mode);
        
        return;	    
	}
	
    /**
     * Collects according to mode, then closes each collected window except BrowserViews, which
     * LOAD mode collects but never closes.
     */
    public static void CloseAllTopics(DockingWindow rootView,byte mode) {
        vPagesToClose.clear();
        initCloseChild(rootView,mode);
        for(int i=0;i<vPagesToClose.size();i++) {
            DockingWindow window=(DockingWindow)vPagesToClose.get(i);
            if(!(window instanceof BrowserView))
              window.close();
        }
    }
    /*
     * DockingViewParamed代表一个专题,BrowserView代表一个图形编辑窗体
     */
    private static void initCloseChild(DockingWindow rootView,byte mode) {
   
        for(int i=0;i<rootView.getChildWindowCount();i++) {
            DockingWindow child=rootView.getChildWindow(i);
            if(mode ==LOAD){//如果是“装入”,收集专题窗口DockingViewParamed及BrowserView(BrowserView不会被关闭)
                 if(!(child instanceof DockingViewParamed)&&!(child instanceof BrowserView))
                  initCloseChild(child,mode);
                else
                  vPagesToClose.add(child);
            }
            else if(mode ==CLOSE){//如果是“关闭”,只收集专题窗口
                if(child instanceof DockingViewParamed)
                  vPagesToClose.add(child);
                else
                  initCloseChild(child,mode);
            }           
        }
        
    }
    
    
    /**
     * 按名字在根窗口下查找叶子窗体
     * @param name
     * @param rootWindow
     * @return
     */
    public final static DockingViewParamed getView(String name,DockingWindow rootWindow){
    	
    	DockingViewParamed view=null;
        if(rootWindow==null)
            view=null;
        else if(rootWindow.getChildWindowCount()==0){
            if(rootWindow instanceof DockingViewParamed){
            	if(((DockingViewParamed)rootWindow).getName().trim().equals(name.trim())){
            		
            		view=(DockingViewParamed)rootWindow;
            	}
            }
        }
        else{
            for(int i=0;i<rootWindow.getChildWindowCount();i++){
            	DockingWindow child=rootWindow.getChildWindow(i);
            	view=getView(name,child);
            	if(view!=null){
            		break;
            	}
                
            }
        }
        return view;
    }
    
    /**
     * 由专题名字返回专题
     * @param topicName
     * @param rootWindow
     * @return
     */
    public final static DockingViewParamed getTopicOf(String topicName, DockingWindow rootWindow) {
    	if(rootWindow==null||topicName==null||"".equals(topicName)){
    		return null;
    	}
    	if(rootWindow instanceof DockingViewParamed){
    		DockingViewParamed view=(DockingViewParamed)rootWindow;
    		if(view.getName().equals(topicName.trim())){
    			return view;
    		}
    	}
    				
		int childCount = rootWindow.getChildWindowCount();
		for (int i = 0; i < childCount; i++) {
			
			DockingViewParamed window = getTopicOf(topicName,
					rootWindow.getChildWindow(i));
			if (window != null) {
				return window;
			}
		}
		
		return null;
	}
    
}
