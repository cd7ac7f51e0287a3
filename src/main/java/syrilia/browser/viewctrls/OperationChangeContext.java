/*
 * Moves the top browser between the realtime scada app and the scada_case rehearsal app, creating
 * a case on the way in and deleting it on the way out. Each switch runs its service calls inside a
 * progress dialog and then reads the outcome from static fields of OperTicketStatic. sendMessage
 * writes retcode, mode_id and case_id; sendRealtimeMessage reads mode_id and case_id back to
 * delete that case and writes del_retcode. Each of these two methods sets its result code to -1
 * before calling, so a caught service exception counts as failure. The app is switched and
 * OperTicketStatic.isOper updated only when the matching code is 0.
 */
package syrilia.browser.viewctrls;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.operateticket.OperTicketAgency;
import agency.message.operateticket.OperTicketStatic;
import agency.message.verifyopt.VerifyOptAgency;

import context.App;

import java.util.Vector;

import javax.swing.JOptionPane;

import syrilia.IBrowser;
import syrilia.IBrowserManager;

import scadacasetask.ScadaCaseTaskComment;
import scadacasetask.ScadaCaseTaskDialog;

import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class OperationChangeContext {
    /**
     * Both names are compared with App.getAppName() to find the current app and the switch target.
     */
    private static final String SCADA_APP = "scada";
    private static final String SCADA_CASE_APP = "scada_case";

    /**
     * Only the no-argument constructor sets this, from the top browser; the switch methods need
     * it.
     */
    private IBrowser browser ;

    public OperationChangeContext(){
        browser = IBrowserManager.getInstance().getTopBrowser();
    }

    /**
     * The parameter is ignored and browser stays null, so only the send methods, which never read
     * browser, work on such an instance.
     */
    public OperationChangeContext(String parameter){

    }

    /**
     * CASE存储及恢复后切换到scada_case
     */
    public void changeTestContext() {
        // Already in the rehearsal app, so nothing is sent and no case is created.
        if (browser.getCurrentApp().getAppName().equals(SCADA_CASE_APP)) {
            return;
        }
        //获取切换图标列表
        Vector switcherVec = (Vector) browser.getContextManager().getCurrentSwitchBobs().get(0);
        //查找scada_case控件
        for (int i = 1; i < switcherVec.size(); i++) {
            // Entries from index 1 onward are cast to App and matched by name; index 0 is never
            // examined. If no entry is named scada_case, nothing is sent.
            App temp_app = (App) switcherVec.get(i);
            if (temp_app.getAppName().equals(SCADA_CASE_APP)) {
                // The retcode check below relies on this call returning only after run has
                // finished.
                UIProgressDialog.executeForegroundAndWait(new ProgressTask() {
                    public void run(UIProgressDialog dialog) {
                        sendMessageToVerifyScadaCase();
                        // Order matters: both apps are told to enter the case before sendMessage
                        // creates it and sets retcode. If sendMessage throws, retcode is left
                        // non-zero.
                        sendMessageToVerifyScada();
                        sendMessage();
                    }
                }, browser.getAncestorFrame(), "操作预演", "正在进行CASE存储及恢复，请稍候...");

                // 0 means the case was created. Any other value, including the -1 left by a caught
                // exception, shows the failure message and keeps the current app.
                if (OperTicketStatic.retcode == 0) {
                    //切换到目标应用
                    browser.getContextManager().setCurrentApp(temp_app);
                    /** 设置是否正在进行预演 */
                    OperTicketStatic.isOper = true ; //正在进行操作预演
                } else{
                    JOptionPane.showMessageDialog(null, "CASE存储及恢复失败！", "提示", JOptionPane.ERROR_MESSAGE);
                }

                // Returns after the first matching entry, whatever the outcome.
                return;
            }
        }
    }

    /**
     * 删除CASE后切换回scada
     */
    public void changeRealtimeContext() {
        // Already realtime, so no delete is sent.
        if (browser.getCurrentApp().getAppName().equals(SCADA_APP)) {
            return ;
        } else {
            //获取切换图标列表
            Vector switcherVec = (Vector) browser.getContextManager().getCurrentSwitchBobs().get(0) ;
            //查找scada控件
            for (int i = 1; i < switcherVec.size(); i++) {
                App temp_app = (App) switcherVec.get(i);
                if (temp_app.getAppName().equals(SCADA_APP)) {

                    UIProgressDialog.executeForegroundAndWait(new ProgressTask() {
                        public void run(UIProgressDialog dialog) {
                            sendRealtimeMessage();
                        }
                    }, browser.getAncestorFrame(), "结束预演", "正在进行CASE删除，请稍候...");

                    // 0 means the case named by mode_id and case_id was deleted; only then is task
                    // mode left, the scada app selected and isOper cleared.
                    if(OperTicketStatic.del_retcode == 0){
                        /**判断是否是任务态，若是任务态，退出*/
                        if(ScadaCaseTaskComment.isTask) {
                            ScadaCaseTaskComment.isTask = false;
                            ScadaCaseTaskDialog.getInstance().cancel(); // 退出任务态和任务注释框
                        }
                        //切换到目标应用
                        browser.getContextManager().setCurrentApp(temp_app);

                        OperTicketStatic.isOper = false; //结束操作预演

                    } else{
                        JOptionPane.showMessageDialog(null, "CASE删除失败！", "提示", JOptionPane.ERROR_MESSAGE);
                    }

                    return;
                }
            }
        }
    }

    /**
     *  预演，生成CASE
     */
    public void sendMessage() {
        // Reset first, so a caught exception leaves -1, which changeTestContext treats as failure.
        OperTicketStatic.retcode = -1;
        try {
            Vector data = OperTicketAgency.sendMessage(
                    OperTicketStatic.app_no, OperTicketStatic.appnum,
                    OperTicketStatic.appno,OperTicketStatic.app_fam);

            // Reply layout: index 0 is the result code, 1 the mode id and 2 the case id. A shorter
            // reply or a non-numeric cell throws an unchecked exception that the catches below do
            // not handle; if it fails at the first cell, retcode stays -1.
            OperTicketStatic.retcode = Integer.parseInt(data.get(0).toString()); //返回结果
            // mode_id and case_id are kept so sendRealtimeMessage can delete this same case.
            OperTicketStatic.mode_id = Integer.parseInt(data.get(1).toString()); //返回mode_id
            OperTicketStatic.case_id = Integer.parseInt(data.get(2).toString()); //返回case_id

            System.err.println(" 返回结果－－－－－" + data);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        } catch (ProxyFaultException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入预演，命令通知scada_case
     */
    public void sendMessageToVerifyScadaCase(){
        try {
            // Errors are only printed and do not change retcode, so a failed notice alone does not
            // stop the switch.
            VerifyOptAgency.getVerifyOptResult("CMD_EnterScadaCase", "", "", 0, OperationChangeContext.SCADA_CASE_APP);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        } catch (ProxyFaultException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入预演, 命令通知实时态scada
     */
    public void sendMessageToVerifyScada(){
        try {
            // Same command as sendMessageToVerifyScadaCase, addressed to the realtime app.
            VerifyOptAgency.getVerifyOptResult("CMD_EnterScadaCase", "", "", 0, OperationChangeContext.SCADA_APP);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        } catch (ProxyFaultException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束预演，删除CASE
     */
    public void sendRealtimeMessage() {
        // Reset so a caught exception counts as a failed delete in changeRealtimeContext.
        OperTicketStatic.del_retcode = -1;
        try {
            Vector data = OperTicketAgency.sendDelMessage(
                    OperTicketStatic.mode_id, OperTicketStatic.app_no, OperTicketStatic.case_id) ;

            // Only index 0 of the reply is read.
            OperTicketStatic.del_retcode = Integer.parseInt(data.get(0).toString()); //删除返回结果

            System.out.println(" 删除CASE返回结果－－－－－" + data);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        } catch (ProxyFaultException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args){
        // The String constructor leaves browser null, which sendMessage does not need.
        new OperationChangeContext(null).sendMessage();
    }
}
