/*
 * Provides a docking view that embeds an AlarmLightPanel, constructed with true, at the top of its
 * area. A main method shows a stand-alone frame with the stop icon.
 */
package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.control.AlarmLightPanel;
import syrilia.browser.docking.DockingBorderLayoutView;

public class AlarmLightTopic extends DockingBorderLayoutView {

    private IBrowser browser;
    
    /**
     * Uses a fixed title and passes no icon or component to the base view.
     */
    public AlarmLightTopic(IBrowser browser) {
        this("告警灯信息", null, null, browser);
    }

    public AlarmLightTopic(String string, Icon icon, Component component,
            IBrowser browser) {
        super(string, icon, component, browser);
        this.browser = browser;
        AlarmLightPanel p = new AlarmLightPanel(browser, true);
        JPanel piPanel = new JPanel();
        piPanel.setLayout(new BorderLayout());
        // Placing the lights in NORTH of a wrapper keeps them at their preferred height instead of
        // stretching them over the whole view.
        piPanel.add(p.getAlarmLightPanel(), BorderLayout.NORTH);
        this.setLayout(new BorderLayout());
        this.add(piPanel, BorderLayout.CENTER);
    }

    /**
     * The window shows only a label with the stop icon, not the alarm panel.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame();
        f.setSize(new Dimension(640, 480));
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setLayout(new BorderLayout());
        f.setContentPane(new JLabel("fff", new ImageIcon(getStopImage()),
                JLabel.LEADING));
        f.setVisible(true);
    }

    // 加载停止图标，读取失败时返回 null
    private static BufferedImage getStopImage() {
        // The absolute resource path is resolved through AppWizzardTopic's class.
        InputStream i = AppWizzardTopic.class
                .getResourceAsStream("/syrilia/browser/docking/topics/calcStop.png");
        BufferedImage img = null;

        try {
            img = ImageIO.read(i);
        } catch (IOException ex) {
        }

        return img;

    }
}
