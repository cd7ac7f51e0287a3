/*
 * Listens for realtime events from the local public channel, and when an AVCE_MMI_POPUP event
 * arrives, pops up one of three shared confirmation windows chosen by the event's map id.
 * Construction registers this object with the event dispatcher. It also starts a background thread
 * that calls EvtRecvService.recv once for the same local, realtime and public source. For each
 * popup event, the local host name must occur in Avc_PopupCtrlCmdFrameNode of
 * pro_AvcConfig.properties, or the event is dropped. A hidden window is initialised, shown,
 * centred and raised. A visible window that is minimised or maximised is restored and raised.
 */
package syrilia.browser.viewctrls;

import agency.ServLocator;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.evtserv.evtrecv.EvtRecvDispatcher;
import agency.message.evtserv.evtrecv.EvtRecvListener;
import agency.message.evtserv.evtrecv.EvtRecvService;
import agency.util.Common;

import context.Context;

import emsui.avc.AvcConfirmControlOrder;
import emsui.avc.opers.browser.popmenu_ui.CtrlCmdConfirmDialog;
import emsui.avc.opers.browser.popmenu_ui.CtrlStatusConfirmDialog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;

import mdl.MDLInputStream;
import mdl.emsavc.AVC_MMI_POPUP;
import mdl.emsavc.AVC_MMI_POPUPHOLDER;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import support.SystemConfig;

/**
 * AVC 命令下发警告窗口ViewController
 * 
 */
public class AvcCtrlConfirmVC extends ViewControllerBase implements EvtRecvListener {

	private static final String sFilePath = "pro_AvcConfig.properties";

	public AvcCtrlConfirmVC(IBrowser browser, EditMenuItem menuCfg) {
		super(browser, menuCfg);
		initEventListener();
	}
	
	/**
	 * 初始化事件监听器
	 */
	private void initEventListener(){
		EvtRecvDispatcher dispatcher = EvtRecvDispatcher.getInstance();
		dispatcher.removeEvtRecvListener(this);
		dispatcher.addEvtRecvListener(this, "local", Context.REALTIME, "public", null);
		
		// recv runs on its own thread, so the constructor returns without waiting for it. Any
		// failure is printed, and the thread ends after a 500 ms sleep.
		Thread t = new Thread(){
			public void run(){
				try {
					EvtRecvService.recv("local", Context.REALTIME, "public", null);
				} catch (DataFaultException e) {
					e.printStackTrace();
				} catch (ProxyFaultException e) {
					e.printStackTrace();
				} catch (LocatorException e) {
					e.printStackTrace();
				} catch (ServiceConnectionException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					System.out.println("AvcCtrlConfirmVC--->initEventListener--->Exception");
				}
				
				try {
					Thread.sleep(500);
					System.err.println("sleeping......");
				} catch (InterruptedException e) {
					System.err.println(e.getMessage());
				}
			}
		};
		t.start();
		// This is logged right after the thread starts, before recv has run, so it does not
		// confirm that receiving succeeded.
		System.err.println("======成功注册 jsl_NEW_AVC 事件=====");
	}
	
	/**
	 * 接受到事件时的处理方法
	 */
	public void evtRecvPerformed(short shortEvent, MDLInputStream args) {
		// The id for the event name is looked up on each call and compared with the incoming id;
		// any other event is ignored.
		if (shortEvent==Common.getEventID("AVCE_MMI_POPUP")) {
			System.err.println("jsl avc recv eventid: "+shortEvent);
			AVC_MMI_POPUPHOLDER popHolder = new AVC_MMI_POPUPHOLDER();
			// The payload is read from args before the host check, so the stream is consumed even
			// when the event is then dropped.
			popHolder._read(args);
			AVC_MMI_POPUP popMMI = popHolder.value;
			System.err.println("======收到新控制命令下发待确认事件=====");

			Properties configProperties = SystemConfig.getConfigFileProperties(sFilePath);
			// A missing config file drops the event silently.
			if(null==configProperties) {
				return;
			}
			String confirmDialogFrameNode = configProperties.getProperty("Avc_PopupCtrlCmdFrameNode");
		    // The node setting is matched as a substring, so any host whose name occurs anywhere
		    // in it gets the popup. For example, a setting of "ws1,ws2" accepts host ws2.
		    if(confirmDialogFrameNode.indexOf(ServLocator.getLocalHostName())==-1) {
		    	return;
		    }
		    
			Object c = null;
			
			// Map ids 1, 2 and 3 pick the command, status and order confirmation windows. Each is
			// a shared instance, so repeated events reuse one window per kind.
			if(popMMI.getMapid()==1) {
				c = CtrlCmdConfirmDialog.getSharedInstance();
			} else if(popMMI.getMapid()==2) {
				c = CtrlStatusConfirmDialog.getSharedInstance();
			} else if(popMMI.getMapid()==3) {
				c = AvcConfirmControlOrder.getSharedInstance();
			}
			
			// Each window is handled as a JFrame, and its init or jbInit runs only while it is
			// hidden, so an already visible window keeps its contents.
			if(!((JFrame) c).isVisible()){
				Toolkit tool = Toolkit.getDefaultToolkit();	
				Dimension d = tool.getScreenSize();
				((JFrame) c).setLocation(d.width+((JFrame) c).getSize().width, d.height+((JFrame) c).getSize().height);	
				
				// The window is first placed past the screen's bottom-right corner, then
				// initialised and shown, maximised and restored, and only then centred. For
				// example, on a 1920x1080 screen an 800x600 window ends at (560, 240).
				if(popMMI.getMapid()==1) {
					((CtrlCmdConfirmDialog)c).init();
				} else if(popMMI.getMapid()==2) {
					((CtrlStatusConfirmDialog)c).init();
				} else if(popMMI.getMapid()==3) {
					((AvcConfirmControlOrder)c).jbInit();
				}
				((JFrame) c).setVisible(true);
				((JFrame) c).setState(JFrame.MAXIMIZED_BOTH);
				((JFrame) c).setState(JFrame.NORMAL);
				((JFrame) c).setLocation((d.width-((JFrame) c).getSize().width)/2, (d.height-((JFrame) c).getSize().height)/2);
				((JFrame) c).repaint();
				((JFrame) c).toFront();
				((JFrame) c).requestFocusInWindow();
				// If the state still reads maximised after the restore, it is set to normal again,
				// and the window is re-centred and raised.
				if(((JFrame) c).getState()==JFrame.MAXIMIZED_BOTH){
					System.out.println("still maximize");
					((JFrame) c).setState(JFrame.NORMAL);
					((JFrame) c).setLocation((d.width-((JFrame) c).getSize().width)/2, (d.height-((JFrame) c).getSize().height)/2);
					((JFrame) c).repaint();
					((JFrame) c).toFront();
					((JFrame) c).requestFocusInWindow();
				}
			}else{
				// A visible window in normal state is left alone. A minimised or maximised one is
				// restored and raised, without being re-initialised or re-centred.
				if(((JFrame) c).getState()==JFrame.ICONIFIED||((JFrame) c).getState()==JFrame.MAXIMIZED_BOTH){
					((JFrame) c).setState(JFrame.NORMAL);
					((JFrame) c).toFront();
				}
			}
		}
	}
}
