/*
 * Opens the operation-ticket frame and its preview dialog when the current context id is 1, and
 * otherwise only shows a warning. It first applies a display font and the Windows look and feel.
 * The frame and dialog are kept in CMD_Staticc, so each one is built only on the first click and
 * reused on later clicks. CMD_Operate_VC_Cancle disposes of them and clears them, so the next
 * click builds new ones. The APP_Is_BrainPower setting in sys_VersionConfig.properties decides
 * whether each class is loaded from the telvenex_sd package or the telvenex package.
 */
package syrilia.browser.viewctrls;

import telvenex.CMD_Staticc;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import support.SystemConfig;
import support.appdisplayconfig.AppDisplayConfig;

/**
 * 完全进入模式：点击"操作"菜单时响应
 */
public class CMD_Operate_VC extends ViewControllerBase
{
    private ArrayList hitInfos; // 用于保存包含在鼠标选择框中图元信息的向量
    private IBrowser browser; // 表示组态端程序的类
    /**
     * Filled from CMD_Staticc or by reflection on every action, so it is a working copy of the
     * shared frame rather than its owner.
     */
    JFrame frame = null;
    JDialog dial;

    public CMD_Operate_VC( IBrowser browser, EditMenuItem editMenuItem )
    {
        super( browser, editMenuItem );
        this.browser = browser;
    }

    public void actionPerformed( ActionEvent event )
    {
        // Any context whose id is not 1 gets the warning dialog, and the method returns before
        // changing any display setting.
        if( 1 != this.browser.getContextManager().getCurrentContext().getContextId() )
        {
            JOptionPane.showMessageDialog( browser.getAncestorFrame(), "请先切换到规划态下！", "注意",
                    JOptionPane.WARNING_MESSAGE );
            return;
        }

        // 加载显示配置
        AppDisplayConfig config = AppDisplayConfig.loadFromPreference( "" );
        // The named font at size 12 is written into the loaded config, and apply() then makes the
        // change take effect.
        config.setFontName( "宋体" ); // 字体
        config.setFontSize( 12 ); // 字号
        config.apply(); // 设置修改后的显示配置
        try
        {
            // A failure here is only printed, and the method goes on with whatever look and feel
            // was already set.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }
        catch( ClassNotFoundException e )
        {
            e.printStackTrace();
        }
        catch( InstantiationException e )
        {
            e.printStackTrace();
        }
        catch( IllegalAccessException e )
        {
            e.printStackTrace();
        }
        catch( UnsupportedLookAndFeelException e )
        {
            e.printStackTrace();
        }
        
        // A frame stored by an earlier click is reused as it is: no new instance is made and it is
        // not resized.
        frame = CMD_Staticc.getFrame();
        if (frame == null)
        {
            try
            {
                // Any value of APP_Is_BrainPower other than "0" selects the telvenex_sd
                // classes; a missing key or "0" selects telvenex.
                Object object = SystemConfig.getConfigFileProperties( "sys_VersionConfig.properties" ).get("APP_Is_BrainPower");
                if( object != null && !object.toString().equals("0"))
                {
                    // The frame is created through its no-argument constructor by reflection and
                    // cast to JFrame.
                    frame = (JFrame) Class.forName("telvenex_sd.dealwithopertikect.TicketFrame").newInstance();
                }
                else 
                {
                    frame = (JFrame) Class.forName("telvenex.dealwithopertikect.TicketFrame").newInstance();
                }
            }
            catch( InstantiationException e )
            {
                e.printStackTrace();
            }
            catch( IllegalAccessException e )
            {
                e.printStackTrace();
            }
            catch( ClassNotFoundException e )
            {
                e.printStackTrace();
            }
            // The frame is 100 pixels narrower and 200 pixels shorter than the browser, so a
            // 1200x900 browser gives a 1100x700 frame.
            frame.setSize(new Dimension(
                    browser.getWidth() - 100, browser.getHeight() - 100
                            - 100));
            // Storing the frame lets later clicks skip creation and lets the cancel action find it
            // and dispose of it.
            CMD_Staticc.setFrame(frame);
        }
        
        // Shown on every click, whether the frame is new or reused.
        frame.setVisible( true );
        // The preview dialog follows the same reuse-or-create path as the frame, with the same
        // flag choosing the package.
        dial = CMD_Staticc.getDia();
        if (dial == null)
        {
            try
            {
                Object object = SystemConfig.getConfigFileProperties( "sys_VersionConfig.properties" ).get("APP_Is_BrainPower");
                if( object != null && !object.toString().equals("0"))
                {
                    dial = (JDialog) Class.forName("telvenex_sd.dealwithopertikect.ui.PreviewPanel").newInstance();
                }
                else 
                {
                    dial = (JDialog) Class.forName("telvenex.dealwithopertikect.ui.PreviewPanel").newInstance();
                }
            }
            catch( InstantiationException e )
            {
                e.printStackTrace();
            }
            catch( IllegalAccessException e )
            {
                e.printStackTrace();
            }
            catch( ClassNotFoundException e )
            {
                e.printStackTrace();
            }
            // The dialog is placed 420 pixels left of the browser's right edge and 700 pixels
            // above its bottom edge; a 1200x900 browser puts it at (780, 200).
            dial.setLocation(browser.getWidth() - 420, browser.getHeight() - 100
                - 600);
            try
            {
                Object object = SystemConfig.getConfigFileProperties( "sys_VersionConfig.properties" ).get("APP_Is_BrainPower");
                // The listener is registered in the telvenex_sd EventManager only when the flag is
                // exactly "1"; any other value, or a missing key, uses the telvenex EventManager.
                // The returned Vector is not used further.
                if( object != null && object.toString().equals("1"))
                {
                    Vector listeners=(Vector) Class.forName( "telvenex_sd.manager.EventManager" ).getMethod( "addKHEventListener", JDialog.class )
                            .invoke( null, dial );
                }
                else
                {
                    Vector listeners=(Vector) Class.forName( "telvenex.manager.EventManager" ).getMethod( "addKHEventListener", JDialog.class )
                        .invoke( null, dial );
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
            catch( IllegalAccessException e )
            {
                e.printStackTrace();
            }
            catch( InvocationTargetException e )
            {
                e.printStackTrace();
            }
            
            // Only stored after listener registration has been tried, so a stored dialog has
            // always been through that step.
            CMD_Staticc.setDia(dial);
        }
        dial.setVisible( true );
    }
}
