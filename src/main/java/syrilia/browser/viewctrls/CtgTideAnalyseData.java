/*
 * Builds a small fixed-size window where the user picks one of four comparison modes and hands
 * that choice to the browser. The constructor stores the context name, application name and
 * earlier mode before jbInit lays out the widgets at absolute XYLayout positions and preselects
 * the matching radio button. The radio buttons share no ButtonGroup, so each one's handler clears
 * the other three. Confirm and apply put the chosen mode code into the browser as a Hashtable,
 * cancel and default set it to null, and each restarts the browser's data fetch when one has
 * already begun.
 */
package syrilia.browser.viewctrls;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.BevelBorder;

import syrilia.IBrowser;

/**
 * Every button or radio click reaches this class through its own adapter class, which forwards to
 * the matching package-private handler below.
 */
public class CtgTideAnalyseData extends JFrame {
        XYLayout xYLayout1 = new XYLayout();
        JPanel jPanelCtgTide = new JPanel();
        Border border1;
        JLabel jLabel1 = new JLabel();
        XYLayout xYLayout2 = new XYLayout();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel3 = new JLabel();
        JTextField jtextfieldApp = new JTextField();
        XYLayout xYLayout3 = new XYLayout();
        JPanel jPanelCtgTide1 = new JPanel();
        JLabel jLabel4 = new JLabel();
        JRadioButton jRadioButtonNormal = new JRadioButton();
        JRadioButton jRadioButtonP = new JRadioButton();
        JRadioButton jRadioButtonQ = new JRadioButton();
        JRadioButton jRadioButtonSC = new JRadioButton();
        JButton jButton1 = new JButton();
        JButton jButton2 = new JButton();
        JButton jButton3 = new JButton();
        JButton jButton4 = new JButton();
        JPanel jPanel1 = new JPanel();
        JTextField jTextFieldContext = new JTextField();
        /**
         * Name of the current context, shown read-only in jTextFieldContext once jbInit finishes.
         */
        String sContextName = "" ;
        /**
         * Receives every setHCtgTideAnalyse call; only the five-argument constructor sets it, and
         * all four button handlers need it.
         */
        IBrowser browser = null ;
        int iCurrentIndex = -1 ;//当前图像在缩略图中的位置
        /**
         * Application name, shown read-only in jtextfieldApp.
         */
        String    sBobId = "" ;
        /**
         * Mode code taken from the browser's earlier choice; jbInit turns it into the preselected
         * radio button.
         */
        String sCtgTideAnalysisItem = "";//当前的分析项

        /**
         * Builds the window with empty context and application names, Normal preselected and no
         * browser attached.
         */
        public CtgTideAnalyseData() {
                try {
                        jbInit();
                } catch(Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * The fields must be assigned before jbInit, because jbInit reads sBobId,
         * sCtgTideAnalysisItem and sContextName to fill the text fields and pick the radio button.
         * A null pCtgTideAnalysisItem makes equals throw inside jbInit, and the exception is only
         * printed.
         */
        public CtgTideAnalyseData(IBrowser browser,String pContextName,int pCurrentIndex,String pBobId,String pCtgTideAnalysisItem) {
                try {
                        this.browser = browser ;
                        sContextName = pContextName;
                        iCurrentIndex = pCurrentIndex ;
                        sBobId = pBobId ;
                        sCtgTideAnalysisItem = pCtgTideAnalysisItem;
                        jbInit();
                } catch(Exception e) {
                        e.printStackTrace();
                }
        }

        //Component initialization
        private void jbInit() throws Exception {
                // The raised bevel with one-pixel empty side insets frames both panels; font style
                // 0 is plain and 1 is bold throughout.
                border1 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.lightGray,Color.white,Color.lightGray,Color.white),BorderFactory.createEmptyBorder(0, 1, 0, 1));
                this.getContentPane().setLayout(xYLayout1);
                jPanelCtgTide.setBorder(border1);
                jPanelCtgTide.setLayout(xYLayout2);
                jLabel1.setFont(new java.awt.Font("Dialog", 0, 12));
                jLabel1.setText("场景：");
                jLabel2.setText("应用：");
                jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
                jLabel3.setText(" 当前场景 ");
                jLabel3.setFont(new java.awt.Font("Dialog", 1, 12));
                jLabel3.setOpaque(true);
                jtextfieldApp.setFont(new java.awt.Font("Dialog", 0, 12));
                jtextfieldApp.setText(sBobId);
                jtextfieldApp.setEditable(false);
                // Content area of 273 by 283 pixels that the absolute XYConstraints below are
                // placed in; CtgTideAnalyseDataFrameVC sets the whole frame to 279 by 325.
                xYLayout1.setWidth(273);
                xYLayout1.setHeight(283);
                jPanelCtgTide1.setLayout(xYLayout3);
                jPanelCtgTide1.setBorder(border1);
                jLabel4.setOpaque(true);
                jLabel4.setFont(new java.awt.Font("Dialog", 1, 13));
                jLabel4.setText(" 模式比较 ");
                jRadioButtonNormal.setFont(new java.awt.Font("Dialog", 0, 12));
                jRadioButtonNormal.setText("故障后潮流");
                jRadioButtonP.setFont(new java.awt.Font("Dialog", 0, 12));
                jRadioButtonP.setText("故障前后有功对比");
                jRadioButtonQ.setFont(new java.awt.Font("Dialog", 0, 12));
                jRadioButtonQ.setText("故障前后无功对比");
                // Each listener is an adapter that forwards to the same-named handler here, so
                // adding a mode means adding a button, a handler, an adapter and clearing lines in
                // every other mode handler.
                jRadioButtonNormal.addActionListener(new CtgTideAnalyseData_jRadioButtonNormal_actionAdapter(this));
                jRadioButtonP.addActionListener(new CtgTideAnalyseData_jRadioButtonP_actionAdapter(this));
                jRadioButtonSC.addActionListener(new CtgTideAnalyseData_jRadioButtonSC_actionAdapter(this));
                jRadioButtonQ.addActionListener(new CtgTideAnalyseData_jRadioButtonQ_actionAdapter(this));
                jRadioButtonQ.setFont(new java.awt.Font("Dialog", 0, 12));
                jRadioButtonSC.setFont(new java.awt.Font("Dialog", 0, 12));
                jRadioButtonSC.setText("故障前潮流");
                jButton1.setFont(new java.awt.Font("Dialog", 0, 12));
                jButton1.setSelectedIcon(null);
                jButton1.setText("确定");
                jButton1.addActionListener(new CtgTideAnalyseData_jButton1_actionAdapter(this));
                jButton2.setText("取消");
                jButton2.addActionListener(new CtgTideAnalyseData_jButton2_actionAdapter(this));
                jButton2.setSelectedIcon(null);
                jButton2.setFont(new java.awt.Font("Dialog", 0, 12));
                jButton3.setText("应用");
                jButton3.addActionListener(new CtgTideAnalyseData_jButton3_actionAdapter(this));
                jButton3.setSelectedIcon(null);
                jButton3.setFont(new java.awt.Font("Dialog", 0, 12));
                jButton4.setText("缺省");
                jButton4.addActionListener(new CtgTideAnalyseData_jButton4_actionAdapter(this));
                jButton4.setSelectedIcon(null);
                jButton4.setFont(new java.awt.Font("Dialog", 0, 12));
                // Closing from the title bar only disposes the frame and leaves the browser's
                // analysis setting untouched, unlike the cancel button.
                this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                this.setResizable(false);
                this.setState(Frame.NORMAL) ;
                this.setTitle("故障潮流前后对比");
                jTextFieldContext.setText("");
                jTextFieldContext.setEditable(false);
                // XYConstraints take x, y, width and height in pixels, and -1 keeps the
                // component's preferred size.
                jPanelCtgTide.add(jLabel1, new XYConstraints(22, 16, -1, -1));
                jPanelCtgTide.add(jtextfieldApp, new XYConstraints(79, 43, 129, 21));
                jPanelCtgTide.add(jLabel2, new XYConstraints(22, 46, -1, -1));
                jPanelCtgTide.add(jTextFieldContext, new XYConstraints(78, 15, 129, 21));
                this.getContentPane().add(jButton2, new XYConstraints(75, 255, 60, -1));
                this.getContentPane().add(jButton1, new XYConstraints(10, 255, 60, -1));
                this.getContentPane().add(jButton3, new XYConstraints(140, 255, 60, -1));
                this.getContentPane().add(jButton4, new XYConstraints(205, 255, 60, -1));
                this.getContentPane().add(jPanel1, new XYConstraints(277, 262, 17, 21));
                jPanelCtgTide1.add(jRadioButtonP, new XYConstraints(20, 34, -1, -1));
                jPanelCtgTide1.add(jRadioButtonNormal, new XYConstraints(20, 12, -1, -1));
                jPanelCtgTide1.add(jRadioButtonQ, new XYConstraints(20, 58, -1, -1));
                jPanelCtgTide1.add(jRadioButtonSC, new XYConstraints(20, 82, -1, -1));
                // Each title label is added before its panel, which puts it above the panel in
                // Swing's z-order, so its opaque background covers the panel's top border where
                // they overlap.
                this.getContentPane().add(jLabel4, new XYConstraints(37, 117, -1, -1));
                this.getContentPane().add(jPanelCtgTide1, new XYConstraints(16, 126, 242, 120));
                this.getContentPane().add(jLabel3, new XYConstraints(36, 13, -1, -1));
                this.getContentPane().add(jPanelCtgTide, new XYConstraints(15, 22, 242, 85));
                // For example "Q" selects jRadioButtonQ, while "Normal", the empty default or any
                // unknown code falls through to jRadioButtonNormal.
                if(sCtgTideAnalysisItem.equals("P")){
                    jRadioButtonP.setSelected(true);
                 }else if(sCtgTideAnalysisItem.equals("Q")){
                    jRadioButtonQ.setSelected(true);
                 }else if(sCtgTideAnalysisItem.equals("SC")){
                    jRadioButtonSC.setSelected(true);
                 }else{
                    jRadioButtonNormal.setSelected(true);
                 }
                // The context name is written last, replacing the empty text set earlier.
                jTextFieldContext.setText(sContextName);
        }

        //*** user method *** //
        void jButton1_actionPerformed(ActionEvent e) {
                // Confirm: the checks run Normal, P, Q, SC and the first selected button gives the
                // code. The code stays empty only when no button is selected, since clicking a
                // selected ungrouped radio button deselects it; then the browser keeps its earlier
                // setting but the window still closes.
                String sSwitchTrackAnalysisName = "安全分析";
                String sCtgTideAnalysisItem = "";
                //把分析对象保存下来
                if (jRadioButtonNormal.isSelected()) {
                      sCtgTideAnalysisItem = "Normal";
                    }
                    else if (jRadioButtonP.isSelected()) {
                      sCtgTideAnalysisItem = "P";
                     }
                    else if (jRadioButtonQ.isSelected()) {
                      sCtgTideAnalysisItem = "Q";
                    } else if (jRadioButtonSC.isSelected()) {
                              sCtgTideAnalysisItem = "SC";
                     }

                if (!sCtgTideAnalysisItem.equals("")) { //如果选中了一项
                            // Three entries: flag "1" switches the analysis on, a fixed analysis
                            // name, and the mode code. The browser gets a copy made by the
                            // Hashtable copy constructor, so clearing the local table afterwards
                            // leaves the browser's entries intact.
                            Hashtable hSwitchTrackAnalysis = new Hashtable();
                            hSwitchTrackAnalysis.put("sCtgTideAnalysisFlag", "1"); //已设置为启动分析
                    //分析开关 1：打开 0：关闭
                            hSwitchTrackAnalysis.put("sAnalysisCtgTideName", sSwitchTrackAnalysisName);
                    //分析名称
                            hSwitchTrackAnalysis.put("sCtgTideAnalysisItem", sCtgTideAnalysisItem);
                    //把分析数据放入Browser
                        browser.setHCtgTideAnalyse(new Hashtable(hSwitchTrackAnalysis));
                    //清空
                        hSwitchTrackAnalysis.clear();
                    //如果结线已经开始获取数据,则重新开始获取数据
                    if (browser.hasGetData()) {
                        // Only a fetch that has already begun is restarted; otherwise the browser
                        // is just handed the new setting.
                        browser.stopGetDataAndStartGetData();
                    }
                  }

                  // Runs whether or not a mode was stored.
                  this.dispose();


        }

        /**
         * Apply: the same steps as the confirm handler, but the window stays open after the
         * browser is updated.
         */
        void jButton3_actionPerformed(ActionEvent e) {
               String sSwitchTrackAnalysisName = "安全分析";
               String sCtgTideAnalysisItem = "";
               //把分析对象保存下来
               if (jRadioButtonNormal.isSelected()) {
                 sCtgTideAnalysisItem = "Normal";
               } else if (jRadioButtonP.isSelected()) {
                         sCtgTideAnalysisItem = "P";
                       } else if (jRadioButtonQ.isSelected()) {
                         sCtgTideAnalysisItem = "Q";
                          } else if (jRadioButtonSC.isSelected()) {
                                    sCtgTideAnalysisItem = "SC";
                                    }

               if (!sCtgTideAnalysisItem.equals("")) { //如果选中了一项
                       Hashtable hSwitchTrackAnalysis = new Hashtable();
                       hSwitchTrackAnalysis.put("sCtgTideAnalysisFlag", "1"); //已设置为启动分析 分析开关 1：
            //打开 0：关闭
               hSwitchTrackAnalysis.put("sAnalysisCtgTideName", sSwitchTrackAnalysisName); //分析名称
              hSwitchTrackAnalysis.put("sCtgTideAnalysisItem", sCtgTideAnalysisItem);
            //把分析数据放入Browser
                    browser.setHCtgTideAnalyse(new Hashtable(hSwitchTrackAnalysis));
                //清空
                hSwitchTrackAnalysis.clear();
                //如果结线已经开始获取数据,则重新开始获取数据
                if (browser.hasGetData()) {
                    browser.stopGetDataAndStartGetData();
                }
               }

        }

        /**
         * Cancel: null removes any analysis setting from the browser, not only the unsaved choice,
         * then a running fetch is restarted and the window closes.
         */
        void jButton2_actionPerformed(ActionEvent e) {
                browser.setHCtgTideAnalyse(null);
                if (browser.hasGetData()) {
                    browser.stopGetDataAndStartGetData();
                }
                this.dispose();
        }

        /**
         * Default: clears the browser's setting like cancel but keeps the window open. The radio
         * buttons are reset to Normal only when a fetch has begun; otherwise they keep their
         * current selection.
         */
        void jButton4_actionPerformed(ActionEvent e) {
                browser.setHCtgTideAnalyse(null);
                if (browser.hasGetData()) {//如果结线已经开始获取数据，取消分析
                    jRadioButtonNormal.setSelected(true);
                    jRadioButtonQ.setSelected(false);
                    jRadioButtonP.setSelected(false);
                    jRadioButtonSC.setSelected(false);
                    browser.stopGetDataAndStartGetData();
                }
        }

    /**
     * When the click selects Normal the other three are cleared; when it deselects Normal nothing
     * changes and no mode remains selected.
     */
    void jRadioButtonNormal_actionPerformed(ActionEvent e) {
        if (jRadioButtonNormal.isSelected()) {
            jRadioButtonQ.setSelected(false);
            jRadioButtonP.setSelected(false);
            jRadioButtonSC.setSelected(false);
        }
    }

    /**
     * Same rule as the Normal handler: selecting P clears the other three, and deselecting it
     * leaves none selected.
     */
    void jRadioButtonP_actionPerformed(ActionEvent e) {
        if (jRadioButtonP.isSelected()) {
            jRadioButtonNormal.setSelected(false);
            jRadioButtonQ.setSelected(false);
            jRadioButtonSC.setSelected(false);
        }
    }

    /**
     * Same rule as the Normal handler: selecting Q clears the other three, and deselecting it
     * leaves none selected.
     */
    void jRadioButtonQ_actionPerformed(ActionEvent e) {
        if (jRadioButtonQ.isSelected()) {
            jRadioButtonNormal.setSelected(false);
            jRadioButtonP.setSelected(false);
            jRadioButtonSC.setSelected(false);
        }

    }

    /**
     * Same rule as the Normal handler: selecting SC clears the other three, and deselecting it
     * leaves none selected.
     */
    void jRadioButtonSC_actionPerformed(ActionEvent e) {
        if (jRadioButtonSC.isSelected()) {
            jRadioButtonQ.setSelected(false);
            jRadioButtonP.setSelected(false);
            jRadioButtonNormal.setSelected(false);

        }
    }


}
