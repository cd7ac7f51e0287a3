/*
 * Dialog that places a refresh-interval spinner and a confirm button above a RealtimeAlarmPanel.
 * jbInit builds the layout, sets the spinner from the panel's interval in whole seconds, wires the
 * button and then shows the dialog. Confirming a value from 1 to 3600 seconds passes it to the
 * panel in milliseconds and starts the panel's refresher. A window-closing request stops it.
 */
package syrilia.alarm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import support.CustomUtilities;

/**
 * 实时监视界面
 *
 */
public class RealtimeAlarmDialog extends JDialog
{
    private JSpinner jSpinnerInterval = new JSpinner();
    private JButton jButtonInterval = new JButton();
    /**
     * Created in jbInit; the null checks in startRefresher and stopRefresher cover a jbInit that
     * failed before this point, since the constructors only print the exception.
     */
    private RealtimeAlarmPanel realtimeAlarmPanel = null;    

    /**
     * 构造函数
     */
    public RealtimeAlarmDialog()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 构造函数
     * @param parent 父窗口
     * @param modal 是否模态显示
     */
    public RealtimeAlarmDialog(JFrame parent, boolean modal)
    {
        // With modal set to true, the setVisible call at the end of jbInit blocks, so this
        // constructor returns only after the dialog is closed.
        super(parent, modal);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 关闭事件处理
     * @param e 事件对象
     */
    protected void processWindowEvent(WindowEvent e)
    {
        // This override runs after JDialog's own close handling, so the refresher stops on every
        // close request, whatever the default close operation is.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) 
        {
            stopRefresher();
        }
    }
    
    /**
     * 修改刷新时间间隔
     */
    public void jButtonIntervalAction()
    {
        try
        {
            // The spinner holds an Integer, both from its default number model and from the value
            // set in jbInit.
            int interval = ((Integer) jSpinnerInterval.getValue()).intValue();
            if (interval <= 0)
            {
                JOptionPane.showMessageDialog(this, "刷新时间间隔必须为正数");
                return;
            }
            else if (interval > 3600)
            {
                JOptionPane.showMessageDialog(this, "刷新时间间隔过大");
                return;
            }
            // Seconds become milliseconds, so 30 gives 30000. Values such as 0, -5 or 3601 show a
            // message and return earlier, leaving the panel unchanged.
            realtimeAlarmPanel.setSleepInterval(1000 * interval);
            startRefresher();
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * UI组件初始化
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        BorderLayout borderLayout = new BorderLayout();
        getContentPane().setLayout(borderLayout);
        
        JLabel jLabel = new JLabel();
        JPanel topPanel = new JPanel();
        
        topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        // 刷新间隔
        jLabel.setText("刷新间隔(秒)");
        jButtonInterval.setToolTipText("重置刷新间隔");
        jButtonInterval.setText("确定");
        jSpinnerInterval.setPreferredSize(new Dimension(100, 22));
        jSpinnerInterval.setToolTipText("更改刷新间隔");
        
        topPanel.add(jLabel);
        topPanel.add(jSpinnerInterval);
        topPanel.add(jButtonInterval);
        
        realtimeAlarmPanel = new RealtimeAlarmPanel();
        
        // Integer division drops the fraction, so an interval of 2500 ms shows as 2.
        jSpinnerInterval.setValue(new Integer(realtimeAlarmPanel.getSleepInterval() / 1000));  

        getContentPane().add(topPanel, BorderLayout.NORTH);
        getContentPane().add(realtimeAlarmPanel, BorderLayout.CENTER);
        this.setTitle("实时告警监视");
        this.setSize(800, 600);
        CustomUtilities.centerWindow(this);
        
        jButtonInterval.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonIntervalAction();
            }
        });
        
        // 模态显示时setVisible会阻塞，须在监听器注册之后调用
        this.setVisible(true);
    }
    
    /**
     * 开始刷新
     */
    public void startRefresher()
    {
        if (realtimeAlarmPanel != null)
        {
            realtimeAlarmPanel.startRefresher();
        }
    }
    
    /**
     * 停止刷新
     */
    public void stopRefresher()
    {
        if (realtimeAlarmPanel != null)
        {
            realtimeAlarmPanel.stopRefresher();
        }
    }
}
