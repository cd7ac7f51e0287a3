/*
 * Builds thin horizontal filler components for use as separators, optionally painting an image
 * stretched over the whole area. A static factory creates a SeparatorLine, sets its image and
 * returns only the inner Box.Filler. The filler's minimum and preferred size come from the given
 * width and height, and its maximum is very wide but still 5 pixels tall, so a BoxLayout can
 * stretch it sideways.
 */
package syrilia.browser.docking.device;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.Border;

import syrilia.UtilIcon;

/**
 * 分割线
 */
public class SeparatorLine {
    private static final byte DEFAULT_HEIGHT = 5;
    private static final String PICTRUE_NAME="SeparatorLine.png";
    /**
     * Loaded once when the class is initialised and shared by every picture separator.
     */
    private static final ImageIcon DEAULT_ICON=UtilIcon.createIcon(PICTRUE_NAME);
    private Dimension min     = null;
    /**
     * Short.MAX_VALUE wide and DEFAULT_HEIGHT tall, so the filler can grow sideways but never
     * taller than 5 pixels.
     */
    private Dimension max     = new Dimension(Short.MAX_VALUE, DEFAULT_HEIGHT);
    private Box.Filler filler = null;
    private Color     fillColor=null;
    private Color     borderColor=null;
    private Image image = null;


    private SeparatorLine(byte width) {
        super();
        // Width is a byte, so the minimum width here is at most 127 pixels.
        this.min = new Dimension(width, DEFAULT_HEIGHT);
        initComponent();
    }

    private SeparatorLine(byte width, Image image) {
    	// The image is set after this(width) has built the filler; this works because
    	// paintComponent reads the image field each time it paints.
    	this(width);
    	this.image= image;
    }
    private SeparatorLine(byte width, byte height) {
        super();
        this.min = new Dimension(width, height);
        initComponent();
    }


    private void initComponent() {
        filler = new Box.Filler(min, min, max) {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if(image!=null){
                    // The image is scaled to the filler's current size, so it stretches along with
                    // the separator.
                    g.drawImage(image, 0, 0,filler.getWidth(),filler.getHeight(), this);
                }
            }
        };
        // The constructors call initComponent before any colour has been set, so these branches
        // act only if the fields are set first.
        if(this.borderColor!=null){
        	Border levelLineBorder = BorderFactory.createLineBorder(this.borderColor);
            filler.setBorder(levelLineBorder);
        }
        if(this.fillColor!=null){
        	   filler.setBackground(this.fillColor);
               filler.setOpaque(true);
        }
       
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
        filler.setBackground(this.fillColor);
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
        Border levelLineBorder = BorderFactory.createLineBorder(this.borderColor);
        filler.setBorder(levelLineBorder);
    }

    public void setImage(Image image) {
        this.image = image;
        // The filler is repainted so a new image shows without waiting for another repaint.
        if(filler!=null){
            filler.repaint();
        }
    }

    public JComponent getSeparatorLine() {
        return this.filler;
    }

    public static final JComponent createLineSeparator(byte width) {
        return new SeparatorLine(width).getSeparatorLine();
    }
    public static final JComponent createPictrueLineSeparator(byte width) {
        Image image=DEAULT_ICON.getImage();
        return new SeparatorLine(width,image).getSeparatorLine();
    }

    public static final JComponent createLineSeparator(byte width, Image image) {
        SeparatorLine seplin = new SeparatorLine(width);
        seplin.setImage(image);
        return seplin.getSeparatorLine();
    }

    public static final JComponent createLineSeparator(byte width, byte height, Image image) {
        SeparatorLine seplin = new SeparatorLine(width, height);
        seplin.setImage(image);
        return seplin.getSeparatorLine();
    }
}
