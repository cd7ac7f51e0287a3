/*
 * Shows the WAMS phase-angle difference rows for one device and index time, and offers a label
 * that opens a historical curve window. refreshView stores both parameters in fields, loads the
 * rows from the database and hands them to the inner WamsCurveView. A later click on the label
 * reads the same fields, so it uses whatever the latest refresh stored.
 */
package syrilia.browser.docking;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.kdmmi.QuaquaManager;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.docking.device.TitleComponent;
import syrilia.browser.docking.topics.FormatDataComponent;
import syrilia.browser.docking.topics.WamsShisCurveView;

/**
 * WAMS相角差曲线
 */
public class WamsCurveLayoutView extends DockingBorderLayoutView
{
	private static final long serialVersionUID = -2120688080231378996L;

	private WamsCurveView curveView = new WamsCurveView();

	private String devID = "";
	
	/**
	 * 索引时间
	 */
	private String indexTime = "";

	public WamsCurveLayoutView(IBrowser browser)
	{
		this("WAMS相角差曲线", null, null, browser);
	}

	public WamsCurveLayoutView(String title, Icon icon, Component comp, IBrowser browser)
	{
		super(title, icon, comp, browser);
		setCenter(curveView);
	}

	public void initCustomizeArgs()
	{
		super.initCustomizeArgs();
		addPara("CTV_DEV_ID", "故障设备id", new Long(1), Long.class);
		addPara("CTV_INDEX_TIME", "索引时间", new Long(1), Long.class);
	}

	public void refreshView()
	{
		super.refreshView();
		devID = getParaValue("CTV_DEV_ID") + "";
		indexTime = getParaValue("CTV_INDEX_TIME") + "";
		
		try
		{
			List<String> wamsCurveRows = DBUtility.getWamsCurveRows(devID, indexTime);
			// A null result is passed on as a null array, not an empty one. On a query failure the
			// trace is printed and the shown rows stay as they were.
			List<String[]> wamsCurve = FormatDataComponent.getWamsCurve(wamsCurveRows == null ? null : wamsCurveRows.toArray(new String[] {}));
			curveView.setRows(wamsCurve);
		}
		catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Inner, non-static class, so the click handler can read the outer devID, indexTime and
	 * browser.
	 */
	private class WamsCurveView extends Box
	{
		private TitleComponent title = null;

		private FormatDataComponent component = null;

		private JLabel btnBrowser = null;

		private WamsCurveView()
		{
			super(BoxLayout.Y_AXIS);
			title = TitleComponent.getTitleComponent("1", "、动态监测");
			title.setBackground(Color.RED);

			component = FormatDataComponent.makeComponent4Topic(FormatDataComponent.getWamsCurve(), 1);

			btnBrowser = new JLabel("WAMS曲线");
			btnBrowser.setFont(btnBrowser.getFont().deriveFont(18F));
			btnBrowser.setIcon(UtilIcon.createIcon("browser.png"));
			btnBrowser.setHorizontalTextPosition(JLabel.CENTER);
			btnBrowser.setVerticalTextPosition(JLabel.CENTER);
			btnBrowser.setForeground(new Color(200, 226, 251));
			btnBrowser.putClientProperty("Quaqua.Label.style", "label_button");

			component.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));

			// Style value 3 gets white label text on black, and any other value gets the light
			// blue background.
			if (QuaquaManager.getPlafStyle() != 3)
			{
				component.setBackground(new Color(200, 226, 251));
				setBackground(new Color(200, 226, 251));
			}
			else
			{
				btnBrowser.setForeground(Color.white);
				setBackground(Color.black);
			}

			setOpaque(true);

			Box box4Button = Box.createHorizontalBox();
			box4Button.add(Box.createHorizontalGlue());
			box4Button.add(btnBrowser);
			box4Button.add(Box.createHorizontalGlue());

			add(title);
			add(component);
			add(box4Button);

			initActioins();
		}

		private void initActioins()
		{
			btnBrowser.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					// Any exception ends the click silently, such as a non-numeric first id, a
					// list of fewer than four entries, or a failed query.
					try
					{
						List<String> ids = DBUtility.getPhaseAngleIDs(devID, indexTime);
						if (ids == null || ids.isEmpty()) return;

						// The first id is numeric, and the window runs from 10 before it to 20
						// after it; for example, 1000 gives start 990 and end 1020. Entries 2 and
						// 3 supply the device and the end id.
						Long idLong = Long.parseLong(ids.get(0));
						String starttime = (idLong - 10) + "";
						String endtime = (idLong + 20) + "";
						String dvid = ids.get(2);
						final String endID = ids.get(3);
						// The anonymous subclass overrides getCommand to append endID, giving
						// wamshiscurve 1 followed by dvid, start, end and endID.
						WamsShisCurveView shisShisCurveView = new WamsShisCurveView((JFrame) browser.getAncestorFrame(), dvid, starttime, endtime)
						{
							public String getCommand()
							{
								return "wamshiscurve 1 " + getDvid() + " " + getStarttime() + " " + getEndtime() + " " + endID;
							}
						};

						System.out.println("get command = " + shisShisCurveView.getCommand());
						shisShisCurveView.showView((JFrame) browser.getAncestorFrame());
					}
					catch (Exception e2)
					{
					}
				}
			});
		}

		private void setRows(List<String[]> rows)
		{
			// Skips the update when no component was built.
			if (component == null) return;
			component.setRows(rows, 1);
		}
	}
}
