/*
 * A modal dialog for picking a monitoring date range and six alarm-type checkboxes, prefilled from
 * the frame's current choices. OK runs SetQueryParam; when the range is valid, it writes display
 * strings, type flags and millisecond times back to the frame, sets the confirm flag true and
 * disposes. Cancel or closing the window sets the flag false. Because the dialog is modal and
 * shown at the end of the frame constructor, that constructor blocks until the dialog closes, and
 * the caller can then read the flag.
 */
package syrilia.browser.docking.topics.ialarm;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import syrilia.browser.docking.topics.ialarm.search.alarmcomponent.JDatePicker;

public class Config_Dlg extends JDialog {
    private JLabel sectiontime = null;
    private JDatePicker starttime = null;
    private JLabel lb = null;
    private JDatePicker endtime = null;
    private JLabel notelb = null;
    private JLabel alarmtype = null;
    private JCheckBox radio1 = null;
    private JCheckBox radio2 = null;
    private JCheckBox radio3 = null;
    private JCheckBox radio4 = null;
    private JCheckBox radio5 = null;
    private JCheckBox radio6 = null;
    private JButton okbtn = null;
    private JButton cancelbtn = null;
    private Integrated_Alarm_Frame frame = null;
    private boolean rangeValid = true;
    /**
     * frame is assigned only after the delegating constructor has built and prefilled the
     * controls. setVisible must come last because a modal dialog blocks here, and the button
     * listeners need frame already set.
     */
    public Config_Dlg(Integrated_Alarm_Frame parent){
        this(parent.getTypechoices(),parent.getTimechoices());
        this.frame = parent;
        this.setLocationRelativeTo(frame);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setVisible(true);
    }

    /**
     * Only WINDOW_CLOSING is passed to the superclass, which disposes the dialog under
     * DISPOSE_ON_CLOSE after the flag is cleared; other window event ids are not forwarded.
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        if(e.getID()==WindowEvent.WINDOW_CLOSING){
            frame.setConfirmflag(false);
            super.processWindowEvent(e);
        }

    }

    /**
     * Prefilling needs at least six type flags and two millisecond timestamps; shorter or null
     * arrays leave the controls at their defaults.
     */
    public Config_Dlg(boolean[] oldtypes,long[] oldtimes){
        this.setTitle("告警条件配置");
        this.setSize(390, 320);
        this.setLayout(null);
        // init must run before the prefill, because it creates the date pickers and, through
        // getradiobuttons, the checkboxes.
        init();
        this.setModal(true);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        if(oldtypes!=null&&oldtypes.length>=6){
            radio1.setSelected(oldtypes[0]);
            radio2.setSelected(oldtypes[1]);
            radio3.setSelected(oldtypes[2]);
            radio4.setSelected(oldtypes[3]);
            radio5.setSelected(oldtypes[4]);
            radio6.setSelected(oldtypes[5]);
        }
        if(oldtimes!=null&&oldtimes.length>=2){
            try {
                starttime.setSelectedDate(new Date(oldtimes[0]));
                endtime.setSelectedDate(new Date(oldtimes[1]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The content pane uses a null layout, so every component gets an explicit location and size.
     */
    public void init(){
        sectiontime = new JLabel("监视时段：");
        sectiontime.setLocation(10, 20);
        sectiontime.setSize(80,26);

        starttime = new JDatePicker(1,0);
        starttime.setLocation(90,20);
        starttime.setSize(120,26);

        lb = new JLabel("--");
        lb.setLocation(225,20);
        lb.setSize(40,26);
        endtime = new JDatePicker(1,0);
        endtime.setLocation(250, 20);
        endtime.setSize(120,26);

        alarmtype  = new JLabel("告警类型：");
        alarmtype.setLocation(10,70);
        alarmtype.setSize(80,26);

        okbtn = new JButton("确定");
        okbtn.setSize(80,30);
        okbtn.setLocation(80,220);
        okbtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The flag is reset before each attempt so that an earlier rejected range cannot
                // block a later valid one.
                rangeValid = true;
                SetQueryParam();
                // A reversed range leaves the dialog open and the confirm flag untouched.
                if(!rangeValid){
                    return;
                }
                frame.setConfirmflag(true);
                Config_Dlg.this.dispose();
            }
        });
        cancelbtn = new JButton("取消");
        cancelbtn.setSize(80,30);
        cancelbtn.setLocation(230,220);
        cancelbtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                frame.setConfirmflag(false);
                Config_Dlg.this.dispose();
            }
        });
        Container cont = this.getContentPane();
        cont.add(sectiontime);
        cont.add(starttime);
        cont.add(lb);
        cont.add(endtime);
        cont.add(alarmtype);
        cont.add(getradiobuttons());
        cont.add(okbtn);
        cont.add(cancelbtn);
    }
    /**
     * radio1 to radio6 map to indexes 0 to 5 of the type flags, both when prefilling and in
     * SetQueryParam.
     */
    public JPanel getradiobuttons(){
        JPanel pn = new JPanel();
        pn.setLayout(null);
        pn.setLocation(60,100);
        pn.setSize(300, 80);
        pn.setBorder(BorderFactory.createLineBorder(Color.BLACK));

        radio1 = new JCheckBox("设备故障");
        radio1.setBounds(5, 5, 90, 26);
        pn.add(radio1);

        radio2 = new JCheckBox("系统异常");
        radio2.setBounds(105, 5, 90, 26);
        pn.add(radio2);

        radio3 = new JCheckBox("系统预警");
        radio3.setBounds(205, 5, 90, 26);
        pn.add(radio3);

        radio4 = new JCheckBox("计划偏差");
        radio4.setBounds(5, 45, 90, 26);
        pn.add(radio4);

        radio5 = new JCheckBox("气象信息");
        radio5.setBounds(105, 45, 90, 26);
        pn.add(radio5);

        radio6 = new JCheckBox("其他信息");
        radio6.setBounds(205, 45, 90, 26);
        pn.add(radio6);
        return pn;
    }
    /**
     * Both times are cut to whole seconds. The end gets 86400 - 1 added so it covers the whole
     * selected day: an end date at second 1000 gives 87399, and picking the same day for start and
     * end is therefore accepted.
     */
    public void SetQueryParam(){
        try {
            boolean[] oldtypes = new boolean[6];
            Long st_s = starttime.getSelectedDate().getTime()/1000;
            Long et_s = (endtime.getSelectedDate().getTime()/1000+60*60*24)-1;
            String atype = "故障类型：";
            // The message is shown and nothing is saved for a reversed range.
            if(st_s>et_s){
                JOptionPane.showMessageDialog(null, "选择的监视时间段范围不对，起始时间不得小于结束时间","Message",JOptionPane.OK_OPTION);
                rangeValid = false;
                return;
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String str = "时间范围："+formatter.format(new Date(st_s*1000))+" -- "+ formatter.format(new Date(et_s*1000));
            frame.setTimestring(str);

            for (boolean b:oldtypes){
                b = false;
            }
            if(radio1.isSelected()){
                oldtypes[0] = true;
                atype += "设备故障、";
            }
            if(radio2.isSelected()){
                oldtypes[1] = true;
                atype += "系统异常、";
            }
            if(radio3.isSelected()){
                oldtypes[2] = true;
                atype += "系统预警、";
            }
            if(radio4.isSelected()){
                oldtypes[3] = true;
                atype += "计划偏差、";
            }
            if(radio5.isSelected()){
                oldtypes[4] = true;
                atype += "气象信息、";
            }
            if(radio6.isSelected()){
                oldtypes[5] = true;
                atype += "其他信息、";
            }
            // This drops the trailing separator; with no box checked, it drops the colon of the
            // label instead.
            atype = atype.substring(0,atype.length()-1);
            frame.setTypeString(atype);
            frame.setTypechoices(oldtypes);
            // The times are written in milliseconds into the array returned by getTimechoices,
            // which are the same values the next dialog prefills from.
            frame.getTimechoices()[0] = st_s*1000;
            frame.getTimechoices()[1] = et_s*1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * 判断字符串是否是整数
     */
    public boolean IsInteger(String value) {
        // The pattern allows an optional leading '+' and zero or more digits, so "" and "+" also
        // match.
        Pattern pattern = Pattern.compile("^[\\+]?[\\d]*$");
        return pattern.matcher(value).matches();
    }
    /**
     * This opens the dialog against a freshly built frame.
     */
    public static void main(String[] args) {

        Config_Dlg dlg = new Config_Dlg(new Integrated_Alarm_Frame());
    }
}
