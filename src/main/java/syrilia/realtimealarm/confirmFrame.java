/*
 * Dialog for changing how one alarm is handled, built from a row vector. Elements 0, 3, 14, 15 and
 * 16 of that row hold the alarm ID, its colour text and the starting values of three combo boxes.
 * A constructor stores the vector and sets the Windows look and feel, then initialize builds the
 * widget tree lazily through the getX methods, centres the frame and shows it. getCenterPanel must
 * have run before confirm, since it creates the widgets confirm reads and sets almtype from the
 * colour text. OK makes confirm copy the widget values into a GRIDMON_MODIFYEVT, send it through
 * DataClient and close the frame; Cancel only closes it.
 */
package syrilia.realtimealarm;

import agency.MidLayerAccessException;

import context.Context;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EtchedBorder;

import org.apache.commons.net.ftp.FTPClient;

import syrilia.tools.FTPTool;

import support.DataClient;
import support.SocketConnectAddress;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.sendevent.GRIDMON_MODIFYEVT;

public class confirmFrame
    extends JFrame
{
  /**
   * Alarm row supplied by a constructor; the getX methods read indexes up to 16 from it, so it
   * needs at least 17 elements.
   */
  private Vector data = new Vector();
  private JPanel zPanel = null;
  private JPanel centerPanel = null;
  private JLabel imageLabel = null;
  private JCheckBox CheckBox1 = null;
  private JLabel Label2 = null;
  private JComboBox jComboBox1 = null;
  private JLabel Label3 = null;
  private JCheckBox jCheckBox2 = null;
  private JLabel Label4 = null;

  private JCheckBox CheckBox3 = null;
  private JCheckBox CheckBox4 = null;
  private JLabel Label5 = null;
  private JLabel Label6 = null;
  private JLabel Label7 = null;
  private JLabel Label8 = null;
  private Font font = new Font("宋体", Font.BOLD, 12);

  private JComboBox jComboBox2 = null;
  private JComboBox jComboBox3 = null;

  private JButton okButton = null;
  private JButton cancelButton = null;

  private String user = null;
  private String passwd = null;
  private String savePath = null;
  private String addr = null;
  private FTPClient ftp;
  private JComboBox jComboBox5 = null;
  private JLabel jLabel13 = null;

  /**
   * Set only in getCenterPanel; stays 0 when element 3 matches none of the three colour texts.
   */
  private byte almtype; //0表示黄色，1表示红色，2表示不刷新

  private ImageIcon redimage = new ImageIcon(this.getClass().getResource(
      "/syrilia/realtimealarm/image/red.gif"));
  private ImageIcon yelimage = new ImageIcon(this.getClass().getResource(
      "/syrilia/realtimealarm/image/yellow.gif"));

  /**
   * This method initializes this
   *
   * @return void
   */
  private void initialize()
  {
    // This null layout applies to the default content pane, which the next-but-one line replaces
    // with zPanel; zPanel sets its own null layout.
    this.getContentPane().setLayout(null);
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setTitle("东北电网运行信息实时报警系统");
    this.setContentPane(getZPanel());
    this.setSize(new Dimension(338, 221));
    // Centre the frame, clamping the copied size to the screen first; a 1024x768 screen gives
    // ((1024-338)/2, (768-221)/2) = (343, 273).
    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dimension1 = this.getSize();
    if (dimension1.height > dimension.height) {
      dimension1.height = dimension.height;
    }
    if (dimension1.width > dimension.width) {
      dimension1.width = dimension.width;
    }
    this.setLocation( (dimension.width - dimension1.width) / 2,
                      (dimension.height - dimension1.height) / 2);
    this.setVisible(true);
    this.setResizable(false);
  }

  /**
   * This method initializes CheckBox1
   *
   * @return javax.swing.JCheckBox
   */

  private JCheckBox getCheckBox1()
  {
    // Created on the first call only; later calls return the same box. Unticked by default, so
    // confirm sends a forbid time of 0 unless the user ticks it.
    if (CheckBox1 == null) {
      CheckBox1 = new JCheckBox();
      CheckBox1.setBounds(new Rectangle(87, 15, 21, 21));
    }
    return CheckBox1;
  }

  /**
   * This method initializes jCheckBox2
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBox2()
  {
    if (jCheckBox2 == null) {
      jCheckBox2 = new JCheckBox();
      // Ticked by default, which confirm sends as alarm_enable 1; unticked sends 2.
      jCheckBox2.setSelected(true);
      jCheckBox2.setBounds(new Rectangle(87, 45, 21, 21));

    }
    return jCheckBox2;
  }

  /**
   * This method initializes CheckBox3
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getCheckBox3()
  {
    if (CheckBox3 == null) {
      CheckBox3 = new JCheckBox();
      // Ticked unless element 16 parses to -1; a non-numeric value throws NumberFormatException
      // here.
      if (Integer.parseInt(data.get(16).toString()) == -1)
        CheckBox3.setSelected(false);
      else
        CheckBox3.setSelected(true);
      CheckBox3.setBounds(new Rectangle(87, 75, 21, 21));

    }
    return CheckBox3;
  }

  /**
   * This method initializes CheckBox4
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getCheckBox4()
  {
    if (CheckBox4 == null) {
      CheckBox4 = new JCheckBox();
      // Same rule on element 15, which also sets the starting value of jComboBox5.
      if (Integer.parseInt(data.get(15).toString()) == -1)
        CheckBox4.setSelected(false);
      else
        CheckBox4.setSelected(true);
      CheckBox4.setBounds(new Rectangle(87, 105, 21, 21));

    }
    return CheckBox4;
  }

  /**
   * This method initializes jComboBox1
   *
   * @return javax.swing.JComboBox
   */
  private JComboBox getJComboBox1()
  {
    if (jComboBox1 == null) {
      jComboBox1 = new JComboBox();
      String info = null;
      // Items are the strings "0" to "59"; the box is editable, so confirm may also receive typed
      // text, which it parses as an int.
      for (int i = 0; i < 60; i++) {
        info = String.valueOf(i);
        jComboBox1.addItem(info);
      }
      jComboBox1.setEditable(true);
      jComboBox1.setBounds(new Rectangle(139, 15, 39, 17));
    }
    return jComboBox1;
  }

  /**
   * This method initializes jComboBox2
   *
   * @return javax.swing.JComboBox
   */
  private JComboBox getJComboBox2()
  {
    if (jComboBox2 == null) {
      jComboBox2 = new JComboBox();
      String info = null;
      for (int i = 0; i < 60; i++) {
        info = String.valueOf(i);
        jComboBox2.addItem(info);
      }
      jComboBox2.setEditable(true);
      // Selection is matched with equals against the String items; because the box is editable, a
      // value not in the list is still shown as the selection.
      jComboBox2.setSelectedItem(data.get(14));
      jComboBox2.setBounds(new Rectangle(164, 45, 39, 17));
    }
    return jComboBox2;
  }

  /**
   * This method initializes jComboBox3
   *
   * @return javax.swing.JComboBox
   */
  private JComboBox getJComboBox3()
  {
    if (jComboBox3 == null) {
      jComboBox3 = new JComboBox();
      String info = null;
      for (int i = 0; i < 60; i++) {
        info = String.valueOf(i);
        jComboBox3.addItem(info);
      }
      jComboBox3.setEditable(true);
      // Starts at element 16, the same element getCheckBox3 tests for -1.
      jComboBox3.setSelectedItem(data.get(16));
      jComboBox3.setBounds(new Rectangle(186, 75, 39, 17));
    }
    return jComboBox3;
  }

  /**
   * This method initializes okButton
   *
   * @return javax.swing.JButton
   */
  private JButton getOkButton()
  {
    if (okButton == null) {
      okButton = new JButton();
      okButton.setBounds(new Rectangle(175, 155, 67, 24));
      okButton.setText("确定");
    }
    // The listener is attached on every call, outside the null check; getZPanel is the only caller
    // and runs its body once.
    okButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        confirm();
      }
    });
    return okButton;
  }

  /**
   * Copies the dialog's settings into a modify event for the alarm whose ID is element 0 and sends
   * it; relies on getCenterPanel having created every widget and set almtype.
   */
  private void confirm()
  {
    //发送报警处理事件
    GRIDMON_MODIFYEVT evt = new GRIDMON_MODIFYEVT();
    evt.setEventInfo(new MidEventInfo(Context.REALTIME, null, null,
                                      "ALM_GRIDMON_MODIFYEVT", -1));
    evt.setID(data.get(0).toString().trim());
    //报警设定
    if (CheckBox1.isSelected()) {
      // Minutes become seconds: choosing 5 sends 300.
      evt.setForbid_time(Integer.parseInt(jComboBox1.getSelectedItem().toString()) *
                         60);
    }
    else {
      evt.setForbid_time(0);
    }
    // Audio always goes out disabled, with an empty name and zero time.
    evt.setAudio_enable(0);
    evt.setAudioname("");
    evt.setAudiotime( (byte) 0);

    // Sent whatever jCheckBox2 shows; that box only decides alarm_enable below.
    evt.setTimedelay(Integer.parseInt(jComboBox2.getSelectedItem().toString()));
    // Deletion delay and rn_del travel together: ticked sends the chosen value with 1, unticked
    // sends -1 with 0.
    if (CheckBox4.isSelected()) {
      evt.setTimedel(Integer.parseInt(jComboBox5.getSelectedItem().toString()));
      evt.setRn_del( (byte) 1);
    }
    else {
      evt.setTimedel( -1);
      evt.setRn_del( (byte) 0);
    }
    evt.setAlmtype(almtype);

    int almEnable = 1;
    if (jCheckBox2.isSelected())
      almEnable = 1;
    else almEnable = 2;
    evt.setAlarm_enable( (byte) almEnable);
    // -1 means no automatic acknowledgement, the same value getCheckBox3 reads as unticked.
    if (CheckBox3.isSelected())
      evt.setTime_autoack(Integer.parseInt(jComboBox3.getSelectedItem().
                                           toString()));
    else
      evt.setTime_autoack( -1);
    // A send failure is only printed and the frame still closes; a NumberFormatException from the
    // parses above escapes before this point and leaves the frame open.
    try {
      DataClient.sendEvent(evt);
    }
    catch (MidLayerAccessException ex) {
      ex.printStackTrace();
    }

    this.dispose();

  }

  /**
   * This method initializes cancelButton
   *
   * @return javax.swing.JButton
   */
  private JButton getCancelButton()
  {
    if (cancelButton == null) {
      cancelButton = new JButton();
      cancelButton.setBounds(new Rectangle(255, 155, 67, 24));
      cancelButton.setText("取消");
    }
    // Attached on every call like the OK listener; getZPanel calls this once.
    cancelButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        // Closes the frame without sending anything.
        confirmFrame.this.dispose();
      }
    });
    return cancelButton;
  }

  /**
   * This method initializes jComboBox5
   *
   * @return javax.swing.JComboBox
   */
  private JComboBox getJComboBox5()
  {
    if (jComboBox5 == null) {
      jComboBox5 = new JComboBox();
      String info = null;
      for (int i = 0; i < 60; i++) {
        info = String.valueOf(i);
        jComboBox5.addItem(info);
      }
      jComboBox5.setEditable(true);
      // Starts at element 15; confirm reads this box only when CheckBox4 is ticked.
      jComboBox5.setSelectedItem(data.get(15));
      jComboBox5.setBounds(new Rectangle(166, 105, 39, 17));
    }
    return jComboBox5;
  }

  /**
   * Opens the dialog with a row of 18 empty strings.
   */
  public static void main(String[] args)
  {
    new confirmFrame();
  }

  /**
   * Creates the frame for the given alarm row data
   */
  public confirmFrame(Vector v)
  {
    System.out.println("v============" + v);
    data = v;
    // UIManager's look and feel is global and set before initialize so the new components use it;
    // any failure is printed and the current look stays.
    try {
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    catch (InstantiationException ex) {
      ex.printStackTrace();
    }
    catch (IllegalAccessException ex) {
      ex.printStackTrace();
    }
    catch (UnsupportedLookAndFeelException ex) {
      ex.printStackTrace();
    }
    initialize();
  }

  public confirmFrame()
  {
    // Builds a row of 18 empty strings so index lookups stay in range; the rest matches the Vector
    // constructor.
    Vector v = new Vector();
    for (int i = 0; i < 18; i++) {
      v.addElement("");
    }
    System.out.println("v============" + v);
    data = v;
    try {
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    catch (InstantiationException ex) {
      ex.printStackTrace();
    }
    catch (IllegalAccessException ex) {
      ex.printStackTrace();
    }
    catch (UnsupportedLookAndFeelException ex) {
      ex.printStackTrace();
    }
    initialize();

  }

  /**
   * This method initializes zPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getZPanel()
  {
    // The body runs once; the buttons sit at y 155, below centerPanel, inside the 338x221 frame.
    if (zPanel == null) {
      zPanel = new JPanel();
      zPanel.setLayout(null);
      zPanel.add(getCenterPanel(), null);
      zPanel.add(getOkButton(), null);
      zPanel.add(getCancelButton(), null);
    }
    return zPanel;
  }

  /**
   * This method initializes centerPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getCenterPanel()
  {
    if (centerPanel == null) {
      jLabel13 = new JLabel();
      jLabel13.setBounds(new Rectangle(210, 106, 83, 18));
      jLabel13.setText("秒后删除报警");
      Label7 = new JLabel();
      Label7.setBounds(new Rectangle(232, 76, 39, 18));
      Label7.setText("秒");
      Label5 = new JLabel();
      imageLabel = new JLabel();
      Label5.setBounds(new Rectangle(210, 46, 66, 18));
      imageLabel.setBounds(new Rectangle(18, 25, 54, 84));
      Label4 = new JLabel();
      Label4.setBounds(new Rectangle(111, 46, 53, 18));
      // Element 3's text picks almtype, the icon and the texts of Label4 and Label5; "不刷新" reuses
      // the yellow icon. Any other text leaves the icon and both texts empty and almtype 0.
      String str = data.get(3).toString().trim();
      if (str.equalsIgnoreCase("红色")) {
        Label5.setText("秒红色报警");
        imageLabel.setIcon(redimage);
        Label4.setText("越限持续");
        almtype = 1;
      }
      else if (str.equalsIgnoreCase("黄色")) {
        Label5.setText("秒黄色报警");
        imageLabel.setIcon(yelimage);
        Label4.setText("越限持续");
        almtype = 0;
      }
      else if (str.equalsIgnoreCase("不刷新")) {
        Label5.setText("秒报警");
        imageLabel.setIcon(yelimage);
        Label4.setText("不刷新");
        almtype = 2;
      }
      Label8 = new JLabel();
      Label8.setBounds(new Rectangle(111, 106, 53, 18));
      Label8.setText("恢复正常");

      Label6 = new JLabel();
      Label6.setBounds(new Rectangle(111, 76, 78, 18));
      Label6.setText("自动确认延迟");
      Label3 = new JLabel();
      Label3.setBounds(new Rectangle(185, 16, 59, 18));
      Label3.setText("分钟报警");
      Label2 = new JLabel();
      Label2.setBounds(new Rectangle(111, 16, 31, 18));
      Label2.setText("禁止");

      Label2.setFont(font);
      Label3.setFont(font);
      Label4.setFont(font);
      Label5.setFont(font);
      Label6.setFont(font);
      Label7.setFont(font);
      Label8.setFont(font);
      jLabel13.setFont(font);
      centerPanel = new JPanel();
      centerPanel.setLayout(null);
      centerPanel.setBounds(new Rectangle(6, 3, 318, 142));
      centerPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.
          RAISED));
      // These add calls run the lazy getters, so the check and combo boxes read their starting
      // values from data at this point.
      centerPanel.add(imageLabel, null);
      centerPanel.add(getCheckBox1(), null);
      centerPanel.add(Label2, null);
      centerPanel.add(getJComboBox1(), null);
      centerPanel.add(Label3, null);
      centerPanel.add(getJCheckBox2(), null);
      centerPanel.add(Label5, null);
      centerPanel.add(getCheckBox3(), null);
      centerPanel.add(getCheckBox4(), null);
      centerPanel.add(Label7, null);
      centerPanel.add(Label8, null);
      centerPanel.add(getJComboBox2(), null);
      centerPanel.add(getJComboBox3(), null);
      centerPanel.add(Label4, null);
      centerPanel.add(Label6, null);
      centerPanel.add(getJComboBox5(), null);
      centerPanel.add(jLabel13, null);
    }
    return centerPanel;
  }

  /**
   * 从服务器上获取文件列表
   * @return Vector
   */
  private Vector getListFromServer(){
      Vector v = new Vector();
      connectServer();
      try{
          v = FTPTool.listFileNames(addr,user,passwd,savePath);
        }catch(Exception e){
          e.printStackTrace();
        }
      return v;
  }
  /**
   * 设置服务器地址、登录信息和保存路径
   */
  private void connectServer(){
      // Only the address comes from SocketConnectAddress; the login and path are fixed strings.
      addr = SocketConnectAddress.getPdiServerAddress();
      user = "demo_user";
      passwd = "PASSWORD_PLACEHOLDER";
      savePath = "/data/users/demo_user/temp";
  }

}
