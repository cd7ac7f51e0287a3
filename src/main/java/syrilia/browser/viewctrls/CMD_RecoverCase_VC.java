/*
 * Sends a fixed CMD_RecoverCase request to a remote XML socket server while a progress dialog is
 * shown, and then shows the server's reply text. The request only runs when the current context id
 * is 1. The runnable writes its result into the vecForGet field, and the code after the progress
 * call reads that field. A null value there leads to a failure dialog. The APP_Is_BrainPower
 * setting chooses between the imported telvenex_sd client and the telvenex client, which is loaded
 * by reflection.
 */
package syrilia.browser.viewctrls;

import telvenex_sd.tcpXmlClient.xmlsocket.XmlSenderAndReceiver;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import support.SystemConfig;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * 进入编辑模式：点击"还原当前项目库"菜单时响应
 */
public class CMD_RecoverCase_VC extends ViewControllerBase {

    private IBrowser browser; // 表示组态端程序的类
    static private int outTime = 10000;// 超时连接时间
    /**
     * Written only inside the background runnable, and read after the progress dialog call.
     */
    private Vector<Vector<Vector<String>>>vecForGet;//远程服务器返回的信息向量
    
    public CMD_RecoverCase_VC(IBrowser browser, EditMenuItem editMenuItem)  {
        super(browser, editMenuItem);

        this.browser = browser;
    }

    public void actionPerformed(ActionEvent event) 
    { 
        if (1 != this.browser.getContextManager().getCurrentContext()
                .getContextId()) 
        {
            JOptionPane.showMessageDialog(browser.getAncestorFrame(),
                    "请先切换到规划态下！", "注意", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Resetting to null means that a reply from an earlier click is never shown again. If the
        // request throws, or returns null, the failure dialog is shown.
        vecForGet = null;
        UIProgressDialog.executeForeground(new Runnable()
        {
            public void run()
            {
                try
                {
                    Object bpClient =SystemConfig.getConfigFileProperties( "sys_VersionConfig.properties" ).get("APP_Is_BrainPower");
                    
                    // The request carries one code, 1001, plus three name/value pairs:
                    // AppId=101000, Type=1 and TicketId=0. Each pair is a two-element Vector with
                    // the name at index 0 and the value at index 1.
                    Vector codes=new Vector();//编码值
                    codes.add("1001");
                    Vector element=new Vector();//内嵌向量
                    Vector appId=new Vector();
                    appId.add(0,"AppId");
                    appId.add(1,"101000");
                    element.add( appId);
                    Vector _type=new Vector();
                    _type.add(0,"Type");
                    _type.add(1,"1");
                    element.add( _type);
                    Vector ticketId=new Vector();//工作票号
                    ticketId.add(0,"TicketId");
                    ticketId.add(1,"0");
                    element.add( ticketId );
                    if( bpClient != null && !bpClient.toString().equals("0"))
                    {
                        // The _sd client is imported; the lookup checks that its class and 3-argument
                        // method exist. The plain client is called through the same lookup.
                        Class.forName( "telvenex_sd.tcpXmlClient.xmlsocket.XmlSenderAndReceiver" ).getMethod("sendAndReceive",String.class,Vector.class,Vector.class);
                        vecForGet=XmlSenderAndReceiver.sendAndReceive("CMD_RecoverCase",element,codes );
                    }
                    else {
                        // Invoked as a static method, so the first argument to invoke is null. The
                        // Object returned is cast unchecked to the nested Vector type.
                        vecForGet=(Vector<Vector<Vector<String>>>)Class.forName( "telvenex.tcpXmlClient.xmlsocket.XmlSenderAndReceiver" ).getMethod("sendAndReceive",String.class,Vector.class,Vector.class).invoke(null, "CMD_RecoverCase", element,  codes);
                    }
                }
                catch( ClassNotFoundException e )
                {
                    e.printStackTrace();
                }
                catch( SecurityException e )
                {
                    e.printStackTrace();
                }
                catch( NoSuchMethodException e )
                {
                    e.printStackTrace();
                }
                catch( IllegalArgumentException e )
                {
                    e.printStackTrace();
                }
                catch( ReflectiveOperationException e )
                {
                    // Every listed exception is only printed. vecForGet then keeps its null or
                    // partial value, and the caller shows the failure dialog when it is null.
                    e.printStackTrace();
                }
            }
        }, browser.getAncestorFrame(), "拷贝数据处理", "后台正在在进行数据拷贝,请稍后...", true, true);
        if (vecForGet == null)
        {
            JOptionPane.showMessageDialog(browser.getAncestorFrame(),
                    "还原当前项目库失败！", "错误", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The reply text is taken from the second inner vector of the first group, at element
        // index 2. A reply with fewer elements would throw here instead of showing a message.
        Vector result=vecForGet.get( 0 ).get( 1 );
        JOptionPane.showMessageDialog(browser.getAncestorFrame(), ((String)result.get( 2 )).toString());

    }
}
