/*
 * Shows a small query form for historical alarms, taking an alarm time range and one
 * equipment-type choice, and hands them to the owning HistoryAlarmInfoTopic so it can run a
 * search. The two time fields are read-only; clicking either one opens a CalenderDialog and writes
 * the picked date in yyyy-MM-dd HH:mm:ss form. Each radio button's listener sets selectedStr to a
 * type code. The query button runs doValidate, then copies the fields into the parent, asks it to
 * search and closes the dialog. Cancel only closes. The constructor builds the layout and makes
 * the dialog visible.
 */
package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import syrilia.browser.docking.topics.ialarm.search.alarmcomponent.JDatePicker;

import support.CalenderDialog;

/**
 * 历史告警查询条件弹出框窗口类
 */
public class HistoryAlarmInfoSearchDialog extends JDialog {
    private JPanel panel;
    private JDatePicker txt1;
    private JDatePicker txt2;
    private JTextField tex1;
    private JTextField tex2;
    /**
     * The mouse listeners format with this pattern, and doValidate parses with an identical one,
     * so the two must stay the same or a picked date will fail to parse.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private JButton btnSch;
    private JButton btnCnl;
    private JRadioButton radBtn1 = new JRadioButton("发电机");
    private JRadioButton radBtn2 = new JRadioButton("变压器");
    private JRadioButton radBtn3 = new JRadioButton("母线");
    private JRadioButton radBtn4 = new JRadioButton("交流线路");
    private JRadioButton radBtn5 = new JRadioButton("直流线路");
    private JRadioButton radBtn6 = new JRadioButton("换流器");
    private JRadioButton radBtn7 = new JRadioButton("全部");
    private ButtonGroup btnGrp;
    /**
     * Holds the type code that refreshParentWindowData passes to the parent. The code is "1"-"5"
     * for the first five buttons, "11" for the sixth and an empty string for the last.
     */
    private String selectedStr = "";
    private String dateStart = "";
    private String dateEnd = "";
    private Boolean dfltCT = true;
    private Boolean dfltCR = true;
    HistoryAlarmInfoTopic parentWindow;

    /**
     * The parent receives values only when a query passes validation; cancelling or closing the
     * window leaves it untouched.
     */
    public HistoryAlarmInfoSearchDialog(HistoryAlarmInfoTopic histInfoWin) {
        panel = new JPanel(new BorderLayout());
        parentWindow = histInfoWin;
        tex1       = new JTextField();//开始时间
        // Since the field cannot be edited, its text can only come from the calendar popup, which
        // keeps it in the format doValidate expects.
        tex1 .setEditable(false);//设置是否可编辑
        tex1.setEnabled(true);
        tex1.addMouseListener(new tex1_MouseListener());
        tex2       = new JTextField();//结束时间
        tex2 .setEditable(false);//设置是否可编辑
        tex2.setEnabled(true);
        tex2.addMouseListener(new tex2_MouseListener());
        tex1.setPreferredSize(new Dimension(132,22));
        tex2.setPreferredSize(new Dimension(132,22));
        tex1.setMaximumSize(new Dimension(132,22));
        tex2.setMaximumSize(new Dimension(132,22));
        txt1 = new JDatePicker(1,0);
        txt2 = new JDatePicker(1,0);
        txt1.setMaximumSize(new Dimension(120,22));
        txt2.setMaximumSize(new Dimension(120,22));
        JPanel p1 = new JPanel();
        p1.add(new JLabel("告警时间"));
        p1.add(tex1);
        p1.add(new JLabel(" - "));
        p1.add(tex2);

        JPanel p2 = new JPanel();
        p2.setBorder(BorderFactory.createEmptyBorder(0, 70, 0, 0));
        // Seven buttons in a 3x3 grid fill the first two rows and the first cell of the third. The
        // 70-pixel left border shifts the grid toward the centre.
        p2.setLayout(new GridLayout(3, 3, 20, 0));//三行三列
        // The group makes the buttons mutually exclusive, so selectedStr always matches exactly
        // one selected button.
        btnGrp = new ButtonGroup();
        btnGrp.add(radBtn1);
        btnGrp.add(radBtn2);
        btnGrp.add(radBtn3);
        btnGrp.add(radBtn4);
        btnGrp.add(radBtn5);
        btnGrp.add(radBtn6);
        btnGrp.add(radBtn7);
        radBtn1.setSelected(true);//默认选择发电机
        // Keeps selectedStr in step with the preselected radio button, since the action handlers
        // only fire on a user selection.
        selectedStr = "1";
        dfltCR = false;
        radBtn1.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent se) {
                selectedStr = "1";
                dfltCR = false;
            }
        });
        radBtn2.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent se) {
                selectedStr = "2";
                dfltCR = false;
            }
        });
        radBtn3.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent se) {
                selectedStr = "3";
                dfltCR = false;
            }
        });
        radBtn4.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent se) {
                selectedStr = "4";
                dfltCR = false;
            }
        });
        radBtn5.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent se) {
                selectedStr = "5";
                dfltCR = false;
            }
        });
        radBtn6.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent se) {
                // The sixth button sends "11" rather than "6". The parent receives this string
                // unchanged.
                selectedStr = "11";
                dfltCR = false;
            }
        });
        radBtn7.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent se) {
                // This button sends an empty code to the parent in place of a type number.
                selectedStr = "";
                dfltCR = false;
            }
        });
        p2.add(radBtn1, 0);
        p2.add(radBtn2, 1);
        p2.add(radBtn3, 2);
        p2.add(radBtn4, 3);
        p2.add(radBtn5, 4);
        p2.add(radBtn6, 5);
        p2.add(radBtn7, 6);
        panel.add(p1, BorderLayout.NORTH);
        panel.add(p2,BorderLayout.CENTER);
        JPanel p4 = new JPanel();
        btnCnl = new JButton("取消");
        btnSch = new JButton("查询");
        p4.add(btnSch);
        p4.add(btnCnl);
        btnSch.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                boolean validDate = false;
                try {
                    // A ParseException from malformed text leaves validDate false, so the search
                    // is skipped and the dialog stays open.
                    validDate = doValidate();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                if(!validDate){
                    return;
                }
                // The parent must be updated before dispose, because closeDialog discards this
                // dialog and its fields.
                refreshParentWindowData();
                closeDialog();
            }
        });
        btnCnl.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });
        panel.add(p4, BorderLayout.SOUTH);
        setContentPane(panel);
        setSize(380, 180);
        // The dialog shows itself, so building it is enough to display it at 380x180.
        setVisible(true);
        setResizable(false);
    }

    /**
     * Sends the raw text of both time fields (both may be empty) and the current type code, then
     * triggers the parent's search. The caller has already validated these values.
     */
    private void refreshParentWindowData() {
        parentWindow.setBeginDate(tex1.getText());
        parentWindow.setEndDate(tex2.getText());
        parentWindow.setAlarm_type1(selectedStr);
        parentWindow.searchData();

    }
    private class tex1_MouseListener extends MouseAdapter{
        public void mouseClicked(MouseEvent e){
            // Both fields are enabled in the constructor, so this guard only matters if something
            // disables them later.
            if(!tex1.isEnabled())
                return;
            Date date = CalenderDialog.showDateDialog(panel, "", null, true);
            // A null result leaves the previous text in place.
            if(date != null){
                tex1.setText(format.format(date));
            }
        }
    }
    private class tex2_MouseListener extends MouseAdapter{
        public void mouseClicked(MouseEvent e){
            if(!tex2.isEnabled())
                return;
            Date date = CalenderDialog.showDateDialog(panel, "", null, true);
            if(date != null){
                tex2.setText(format.format(date));
            }
        }
    }
    private void closeDialog()
    {
        // The dialog is hidden and then disposed, so it cannot be reused; each query needs a new
        // instance.
        this.setVisible(false);
        this.dispose();
    }
    /**
     * Two empty fields are valid and mean no time range. Exactly one empty field shows a message
     * and fails. When both are filled, they are parsed and a start later than the end is rejected.
     * Equal start and end times pass, because after() is strict.
     */
    private boolean doValidate() throws ParseException{
        boolean valid = true;
        SimpleDateFormat   sdf   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strStartTime = tex1.getText();
        String strEndTime = tex2.getText();
        if(strStartTime.equals("") && strEndTime.equals("")){
            return true;
        }
        if(strStartTime ==  null||strStartTime.equals("")||strEndTime.equals("")|| strEndTime == null){
            JOptionPane.showMessageDialog(null, "填写时间有误,请核对后再查询！");
            return false;
        }
        // A parse failure is thrown to the caller instead of being shown to the user.
        Date startTime = sdf.parse(strStartTime);
        Date endTime = sdf.parse(strEndTime);
        if(startTime.after(endTime)){
            System.out.println("yes");
            JOptionPane.showMessageDialog(null, "开始时间不得大于结束时间！");
            return false;
        }
        else{
            dfltCT = false;
        }
        return valid;
    }
    /**
     * Returns the same code that refreshParentWindowData sends to the parent.
     */
    public String getSelectedStr() {
        return selectedStr;
    }
    public void setSelectedStr(String selectedStr) {
        this.selectedStr = selectedStr;
    }
    public String getDateStart() {
        return dateStart;
    }
    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }
    public String getDateEnd() {
        return dateEnd;
    }
    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }
}
