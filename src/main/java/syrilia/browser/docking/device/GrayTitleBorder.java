/*
 * A static factory for a titled border: a gray and black etched border with an empty title in a
 * bold 16-point font.
 */
package syrilia.browser.docking.device;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class GrayTitleBorder {

	private GrayTitleBorder(){}
	
	/**
	 * Each call builds a new border, so setting the title on one leaves the others unchanged.
	 */
	public static TitledBorder createTitleBorder(){
		return BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(Color.gray, Color.black),"",
				TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
				new Font("宋体",Font.BOLD,16));
	}
}
