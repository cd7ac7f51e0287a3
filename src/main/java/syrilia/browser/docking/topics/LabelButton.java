/*
 * A JLabel made to act as a button in two ways. The constructor taking two icons and two colours
 * swaps icon and background while the left mouse button is held. The constructors built on the
 * single-icon one toggle a selected state on any mouse press, clear every other member of an
 * optional shared list, and show the selection or non-selection colours and icons through
 * setSelected. Each constructor reads the label font size from a layout properties file chosen by
 * a flag in the public parameter file.
 */
package syrilia.browser.docking.topics;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import support.SystemConfig;

public class LabelButton extends JLabel {
    /**
     * Shared list of peers; a press on one deselects all the others, and null means a standalone
     * toggle.
     */
    private List<LabelButton> buttonGroup;
    private Icon normalIcon;
    private Icon pressedIcon;
    private Color normalCr;
    private Color pressedCr;
    private Color selectionBg = new Color(15, 16, 10);
    private Color nonsectionBg = new Color(61, 62, 57);
    private Color selectionFg = Color.green;
    private Color nonselectionFg = Color.white;

    private Font font;


    public LabelButton(Icon normalIcon, Icon pressedIcon, Color normalCr, Color pressedCr) {
	// Starts with pressedIcon but the normalCr background; the handlers show the normal pair while
	// pressed and the pressed pair after release. This constructor loads the font but never
	// applies it.
	super(pressedIcon);
	initFont();
	this.normalIcon = normalIcon;
	this.pressedIcon = pressedIcon;
	this.normalCr = normalCr;
	this.pressedCr = pressedCr;
	
	setBackground(this.normalCr);
	setOpaque(true);
	
	this.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	addMouseListener(new MouseAdapter() {
	    @Override
	    public void mousePressed(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
		    setIcon(LabelButton.this.normalIcon);
		    setBackground(LabelButton.this.normalCr);
		}
	    }

	    @Override
	    public void mouseReleased(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
		    setIcon(LabelButton.this.pressedIcon);
		    setBackground(LabelButton.this.pressedCr);
		}
	    }

		
	});
	
	
	
    }


    public void setButtonGroup(List<LabelButton> buttonGroup) {
	this.buttonGroup = buttonGroup;
    }

    /**
     * Only stores the colour; it appears on the next setSelected call.
     */
    public void setSelectionCr(Color selectionBg) {
	this.selectionBg = selectionBg;
    }
    
    public void setNonSectionCr(Color nonsectionBg) {
	this.nonsectionBg = nonsectionBg;
    }
    
    /**
     * Uses the _Big layout file when Layout_Flg is exactly "big" and the _Normal file for any
     * other value or none; FONT1_SIZE must be present and numeric or parseInt throws
     * NumberFormatException.
     */
    private void initFont() {
	Properties paramConfig = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
	String layout_flg = paramConfig.getProperty("Layout_Flg");
	Properties layoutFile = null;
	if ("big".equals(layout_flg)) {
	    layoutFile = SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Big.properties");
	} else {
	    layoutFile = SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Normal.properties");
	    
	}
	int font1Size = Integer.parseInt(layoutFile.getProperty("FONT1_SIZE"));
	font = new Font("微软雅黑", Font.BOLD, font1Size);
    }

    boolean selected;

    public boolean isSelected() {
	return selected;
    }

    /**
     * Applies the colours and icon of the new state; a null icon removes the image.
     */
    public void setSelected(boolean selected) {
	this.selected = selected;
	if (selected) {
	    setBackground(selectionBg);
	    setForeground(selectionFg);
	    setIcon(selectionIcon);
	} else {
	    setBackground(nonsectionBg);
	    setForeground(nonselectionFg);
	    setIcon(nonselectionIcon);
	}

    }

    private Icon selectionIcon;
    private Icon nonselectionIcon;

    public LabelButton(Icon selectionIcon) {
	super(selectionIcon);
	initFont();
	this.selectionIcon = selectionIcon;
	nonselectionIcon = selectionIcon;
	setBackground(nonsectionBg);
	setFont(font);
	setOpaque(true);
	setIcon(selectionIcon);
	this.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	addMouseListener(new MouseAdapter() {

	    @Override
	    public void mousePressed(MouseEvent e) {
		// The state flips before the peers are cleared, and the source is skipped so its own flip
		// is not undone; pressing a selected button again deselects it, leaving no member
		// selected.
		selected = !selected;
		LabelButton l = (LabelButton) e.getSource();
		if (buttonGroup != null) {
		    for (LabelButton b : buttonGroup) {
			if (l != b) {
			    b.setSelected(false);
			}
		    }
		}
		setSelected(selected);
	    }

	});

    }

    /**
     * The delegated constructor already loaded and set the font; calling initFont again rebuilds
     * the field without reapplying it.
     */
    public LabelButton(Icon selectionIcon, Color selectionColor, Color normalColor) {
	this(selectionIcon);
	initFont();
	this.selectionBg = selectionColor;
	this.nonsectionBg = normalColor;
	setSelected(false);

    }

    public void setSelectionIcon(Icon selectionIcon) {
	this.selectionIcon = selectionIcon;
    }

    public void setNonselectionIcon(Icon nonselectionIcon) {
	this.nonselectionIcon = nonselectionIcon;
    }

    public LabelButton(Icon icon, Icon selectionIcon, Icon nonselectionIcon) {
	this(icon);
	initFont();
	this.selectionIcon = selectionIcon;
	this.nonselectionIcon = nonselectionIcon;
	setSelected(false);
    }

    public LabelButton(Icon icon, Icon selectionIcon, Icon nonselectionIcon, Color selectionlColor, Color normalColor,
	    List<LabelButton> buttonGroup) {
	this(icon);
	initFont();
	this.selectionIcon = selectionIcon;
	this.nonselectionIcon = nonselectionIcon;
	this.selectionBg = selectionlColor;
	this.nonsectionBg = normalColor;
	this.buttonGroup = buttonGroup;
	// Joins the given list by adding itself, so the list must be non-null and accept additions.
	buttonGroup.add(this);

	setSelected(false);
    }

    public LabelButton(Icon icon, Icon selectionIcon, Icon nonselectionIcon, Color selectionlColor, Color normalColor) {
	this(icon);
	initFont();
	this.selectionIcon = selectionIcon;
	this.nonselectionIcon = nonselectionIcon;
	this.selectionBg = selectionlColor;
	this.nonsectionBg = normalColor;
	setSelected(false);
    }

    /**
     * No mouse listener is attached, so this label never toggles and looks like an unselected
     * button.
     */
    public LabelButton(String label, int alignment) {
	super(label, alignment);
	initFont();
	setBackground(nonsectionBg);
	setForeground(Color.WHITE);
	setFont(font);
	setOpaque(true);
    }

    /**
     * Also without a mouse listener, so selection changes only through setSelected; the first
     * setSelected(false) sets the non-selection colours and clears the icon, as both icon fields
     * are still null.
     */
    public LabelButton(String text, List<LabelButton> buttonGroup) {
	super(text);
	initFont();
	this.buttonGroup = buttonGroup;
	setFont(font);
	setOpaque(true);
	setSelected(false);
    }

    public LabelButton(String text) {
	this(text, null);
	initFont();
    }

    private String actionCmd;
    
    public String getActionCmd() {
        return actionCmd;
    }
    
    public void setActionCmd(String actionCmd) {
        this.actionCmd = actionCmd;
    }

    public LabelButton() {

	// An empty ImageIcon gives a toggling button with no visible image.
	this(new ImageIcon());

	initFont();
    }

}
