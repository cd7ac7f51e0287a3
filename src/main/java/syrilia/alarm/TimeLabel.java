/*
 * A label that shows the current time in a SimpleDateFormat pattern, updated by a Swing Timer
 * every delay milliseconds. The default is HH:mm:ss each second. The timer stops when a tick finds
 * the label not showing and restarts on the next paint.
 */
package syrilia.alarm;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.Timer;

public class TimeLabel extends JLabel implements ActionListener{

    SimpleDateFormat dateformat = null; //格式化实例
    /**
     * A single Date is reset and reused on each tick.
     */
    Date date = null;
    Timer timer = null;
    
    public TimeLabel() {
        this("HH:mm:ss",1000);
    }    
    
    public TimeLabel(String dateformatString, int delay){
        date = new Date(System.currentTimeMillis());
        dateformat = new SimpleDateFormat(dateformatString);
        // Sets the text once now so the label is not blank until the first tick.
        changeText();

        //每隔delay毫秒计时一次
        timer = new Timer(delay, this);
        start();
    }
    
    public void actionPerformed(ActionEvent e) {
        changeText();
        // Stops ticking while hidden; paintComponent restarts the timer when the label is drawn
        // again.
        if(!isShowing()){
            timer.stop();
        }
    }
    private void changeText(){
        date.setTime(System.currentTimeMillis());
        this.setText(dateformat.format(date));
    }
    
    public void start(){
        timer.start();
    }
    
    public void stop(){
       timer.stop(); 
    }
    
    public void paintComponent(Graphics g) {
        // 如果计时器已停止，重新启动计时器
        if(!timer.isRunning()){
            timer.start();            
        }
        super.paintComponent(g);
    }    

}
