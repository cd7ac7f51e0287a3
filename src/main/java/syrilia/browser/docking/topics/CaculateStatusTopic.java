/*
 * Shows an animated icon and a status text for a calculation, polling a realtime database table
 * until it reports that the calculation is done. initComponents loads 13 animation frames and a
 * stop image from classpath resources, and AnimatedLabel cycles through the frames on its own
 * thread. The constructor then starts a polling thread that reads total_status and finish_percent
 * from pro_compute every 200 ms. It builds the status text from the first value and ends once the
 * result is empty or the second value equals 1. The poller stops the animation by clearing
 * AnimatedLabel's volatile running flag.
 */
package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;

import support.DataClient;

public class CaculateStatusTopic extends DockingBorderLayoutView {

    private JLabel             statusValue;
    private AnimatedLabel      calcIconLabel;
    /**
     * Replaces the animation once the progress value reaches 1.
     */
    private BufferedImage      staticImage = null;
    /**
     * Frames in order calc1 to calc13; AnimatedLabel turns them into its icons, and its rest frame
     * at index 12 needs all 13.
     */
    private List<BufferedImage> frameImgList = new ArrayList<BufferedImage>();
    int maxIconWidth = 0;
    int maxIconHeight = 0;
    public CaculateStatusTopic(IBrowser browser) {
        this("计算状态", null, null, browser);
    }
    public CaculateStatusTopic(String id, Icon icon, Component component, IBrowser browser) {
        super(id, icon, component, browser);
        initComponents();
        this.startCaculateStatus();
    }
    private void initComponents() {
        // 13帧动画图片
        for (int i = 1; i <= 13; i++) {
            frameImgList.add(getCalcImage(i));
        }
        staticImage = getStopImage();
        statusValue = new JLabel();
        // startAnimating is called here and again on each poll, but only the first call starts a
        // thread.
        calcIconLabel = new AnimatedLabel(frameImgList.size());
        calcIconLabel.startAnimating();
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 10));
        panel.add(calcIconLabel);
        panel.add(statusValue);
        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.CENTER);
    }
    private BufferedImage getCalcImage(int index) {
        // Looked up through AppWizzardTopic's class with an absolute path; an IOException while
        // reading is ignored, and the method then returns null.
        InputStream is = AppWizzardTopic.class.getResourceAsStream("/syrilia/browser/docking/topics/calc" + index
                + ".gif");
        BufferedImage bi = null;
        try {
            bi = ImageIO.read(is);
        } catch (IOException e) {
        }
        return bi;
    }
    
    private BufferedImage getStopImage() {
        InputStream is = AppWizzardTopic.class.getResourceAsStream("/syrilia/browser/docking/topics/calcStop.png");
        BufferedImage bi = null;
        try {
            bi = ImageIO.read(is);
        } catch (IOException e) {
        }
        return bi;
    }
    
    /**
     * Maximum and preferred size become size, and minimum is one pixel smaller each way, so a 40
     * by 20 size gives a 39 by 19 minimum.
     */
    public static void setFixedSize(Component component, Dimension size) {
        component.setMaximumSize(size);
        component.setMinimumSize (new Dimension(size.width - 1, size.height - 1));
        component.setPreferredSize(size);
    }
    
    /**
     * A value of -1 for either dimension takes that dimension from the component's current maximum
     * size.
     */
    public static void setFixedSize(Component component, int x, int y) {
        if(x == -1) {
            x = component.getMaximumSize().width;
        }
        if(y == -1) {
            y = component.getMaximumSize().height;
        }
        setFixedSize(component, new Dimension(x, y));
    }
    
    private void startCaculateStatus() {
        new Thread(new Runnable(){
            @Override
            public void run() {
                while(true) {
                    // Column order matters: column 0 of the first row is used as the status name
                    // and column 1 as the progress.
                    Vector<String> argName = new Vector<String>();
                    argName.add("total_status");
                    argName.add("finish_percent");
                    // Each exception from the read or the parsing is printed, and polling goes on
                    // after the pause.
                    try {
                        Vector rcv = DataClient.RTDBRead("local,realtime,dsa,null", "pro_compute", argName);
                        // An empty result ends polling, but the animation is only stopped here, so
                        // the label rests on frame 12 rather than the stop image.
                        if(rcv.size() == 0){
                            statusValue.setText("计算完成");
                            calcIconLabel.stopAnimating();
                            return;
                        }
                        // After stopAnimating the old thread stays referenced, so this call can't
                        // restart the animation.
                        calcIconLabel.startAnimating();
                        String stationName = String.valueOf(((Vector<Object>) rcv.get(0)).get(0));
                        statusValue.setText(stationName + "计算中...");
                        // Progress is a fraction: only an exact 1 ends polling, while 0.5 keeps it
                        // going.
                        double process = Double.parseDouble(String.valueOf(((Vector<Object>) rcv.get(0)).get(1)));
                        if (process == 1) {
                            statusValue.setText("计算完成");
                            calcIconLabel.stopAnimating();
                            // Waiting for the animation thread to exit makes its final setIcon to
                            // frame 12 happen before the stop image is set, so the stop image
                            // isn't overwritten.
                            calcIconLabel.th.join();
                            calcIconLabel.setIcon(new ImageIcon(staticImage));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try{
                        Thread.sleep(200);
                    }catch(InterruptedException e){
                        e.printStackTrace();
                    } 
                }
            }
        }).start();
    }
    
    /**
     * Demo that passes a null browser.
     */
    public static void main(String[] args) {
        JFrame jf = new JFrame();
        jf.setSize(new Dimension(640, 480));
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.setLayout(new BorderLayout());
        jf.getContentPane().add(new CaculateStatusTopic(null), BorderLayout.CENTER);
        jf.setVisible(true);
    }
    
    /**
     * JLabel that cycles its frame icons on a thread it owns; it copies frameImgList of the
     * enclosing topic when built.
     */
    class AnimatedLabel extends JLabel implements Runnable{
        private static final long serialVersionUID = 7907944800823793320L;
        protected Icon[] icons;
        protected int index = 0;
        /**
         * volatile so that a stop from the polling thread is seen by the animation loop.
         */
        protected volatile boolean isRunning = true;
        Thread th = null;

        public AnimatedLabel(int count) {
            super();
            this.icons = new Icon[count];
            for (int i = 0; i < count; i++) {
                this.icons[i] = new ImageIcon(frameImgList.get(i));
            }
            // Rests on frame 12, the last of the 13, until animation starts.
            this.setIcon(icons[12]);
        }

        public void setRunning(boolean flag) {
            this.isRunning = flag;
        }

        public boolean getRunning() {
            return this.isRunning;
        }

        @Override
        public void run() {
            while (isRunning) {
                // Wraps to 0 after the last frame, so with 13 frames the index runs 1..12, 0, 1
                // and so on, changing every 60 ms.
                index++;
                if (index >= icons.length) {
                    index = 0;
                }
                setIcon(icons[index]);
                try {
                    Thread.sleep(60);
                } catch (Exception ex) {
                }
            }
            // After a stop the loop exits within one 60 ms sleep and shows frame 12.
            setIcon(icons[12]);
        }
        public void stopAnimating(){
            isRunning = false;
        }
        
        public void startAnimating(){
            // At most one thread is ever created, because th is never cleared.
            if(th == null){
                th = new Thread(this);
                th.setPriority(Thread.MAX_PRIORITY);
                th.start();
            }
            
        }
    }

}
