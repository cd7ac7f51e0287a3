// Stand-in for the platform's picture browser: a plain panel that loads the figures of a picture file and paints them as labelled shapes, with tags and the jumped-to figure marked.
package syrilia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import syrilia.browser.BrowserExtTool;
import syrilia.browser.visual.tagrender.GroupRenderInfo;
import syrilia.browser.visual.tagrender.RelatingAlarmInfo;
import syrilia.fig.*;
import syrilia.picture.interaction.FigLay;
import syrilia.util.FileInfo;

public class Browser extends JPanel {

	/** A tag on a figure: image, tooltip, the item it belongs to and, for switchable tags, its group. */
	public static class Tag {
		public final Fig fig;
		public final String image, tip, item;
		List<Fig> group;

		Tag(Fig fig, String image, String tip, String item) {
			this.fig = fig;
			this.image = image;
			this.tip = tip;
			this.item = item;
		}
	}

	private static final List<WeakReference<Browser>> ALL = new ArrayList<WeakReference<Browser>>();

	private IBrowser host;
	private FileInfo fileInfo;
	private FigLay figLay = new FigLay();
	private List<Tag> tags = new CopyOnWriteArrayList<Tag>(); // tags come from other threads too (AutoAlarmThread)
	private GroupRenderInfo groupRender;
	private Fig jumpedFig;
	private float zoom = 1f;
	private int switchStep;
	private BrowserExtTool extTool = new BrowserExtTool(this);

	public Browser(IBrowser host) {
		super(null);
		this.host = host;
		setBackground(Color.black);
		setToolTipText("");
		synchronized (ALL) {
			ALL.add(new WeakReference<Browser>(this));
		}
	}

	public IBrowser getIBrowser() {
		return host;
	}

	public BrowserExtTool getExtTool() {
		return extTool;
	}

	/**
	 * Reads a picture file: one figure a line, "id|kind|record name|position|text[|station id;station name]".
	 * Position is "x,y,w,h", or for lines the points "x1,y1;x2,y2;...". A record name "line;end1;end2" names a
	 * circuit and its two ends. Blank lines and lines starting with '#' are skipped.
	 */
	public void load(FileInfo info) throws FileNotFoundException {
		File f = new File(info.getAbsolutePath());
		FigLay lay = new FigLay();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
			String line;
			int n = 0;
			while ((line = r.readLine()) != null) {
				n++;
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				try {
					Fig fig = parse(line.split("\\|", -1));
					lay.add("default", fig);
					// the record the line names (a KeyID) is the figure's data link, as the platform's picture keeps it
					if (fig instanceof FigPrimitive && ((FigPrimitive) fig).getRecordname().matches("\\d+")) {
						agency.message.base.KeyID key = new agency.message.base.KeyID(((FigPrimitive) fig).getRecordname());
						syrilia.dynamic.DBRecordlinkage record = new syrilia.dynamic.DBRecordlinkage();
						record.setTableID(key.getTableID());
						record.setRecordID(key.getRecordID());
						syrilia.dynamic.DBlinkage link = new syrilia.dynamic.DBlinkage(fig.getId());
						link.getDBRecordlinkageList().add(record);
						lay.getCurrentFlat().getDBLinkages().add(link);
					}
				} catch (RuntimeException e) {
					System.out.println(f + ":" + n + ": bad figure line: " + e);
				}
			}
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new FileNotFoundException(f + ": " + e.getMessage());
		}
		// a circuit's two ends: connect points joined by connect lines to the station figures nearest them
		for (Fig c : lay.getIndexFigs().values()) {
			if (!(c instanceof FigCircuitry) || ((FigCircuitry) c).getPointList().size() < 2 || !c.getConnectPointsArrayList().isEmpty()) continue;
			List<String> pts = ((FigCircuitry) c).getPointList();
			for (String p : new String[] { pts.get(0), pts.get(pts.size() - 1) }) {
				float px = Float.parseFloat(p.split(",")[0]), py = Float.parseFloat(p.split(",")[1]);
				Fig st = null;
				for (Fig s : lay.getIndexFigs().values())
					if (s != c && !(s instanceof FigCircuitry) && s.getStationInfo() != null && (st == null || java.awt.geom.Point2D.distance(px, py, s.getCenterX(), s.getCenterY())
							< java.awt.geom.Point2D.distance(px, py, st.getCenterX(), st.getCenterY()))) st = s;
				if (st == null) continue;
				FigConnectLine l = new FigConnectLine();
				l.connect(st, c);
				FigConnectPoint end = new FigConnectPoint(c, px, py);
				end.setConnectLine(l);
				c.getConnectPointsArrayList().set(c.getConnectPointsArrayList().size() - 1, end);
			}
		}
		fileInfo = info;
		figLay = lay;
		tags.clear();
		groupRender = null;
		jumpedFig = null;
		for (java.awt.Component c : getComponents())
			if (c instanceof support.embedinterface.EmbeddablePanel) ((support.embedinterface.EmbeddablePanel) c).stopRefresher();
		removeAll();
		embed(lay);
		Rectangle2D all = new Rectangle2D.Float();
		for (Fig fig : lay.getIndexFigs().values()) all.add(fig.getRectBounds());
		setPreferredSize(new Dimension((int) all.getMaxX() + 80, (int) all.getMaxY() + 80));
		revalidate();
		repaint();
	}

	/**
	 * Panels the picture embeds (kind "embed": record = class of a support.embedinterface.EmbeddablePanel, text =
	 * its properties "NAME=value;..."), placed at the figure and refreshing, as the platform's picture does.
	 */
	private void embed(FigLay lay) {
		for (Fig fig : lay.getIndexFigs().values()) {
			if (!"embed".equals(fig.getKind())) continue;
			try {
				support.embedinterface.EmbeddablePanel p = (support.embedinterface.EmbeddablePanel) Class.forName(((FigPrimitive) fig).getRecordname()).getConstructor().newInstance();
				for (String kv : fig.getText().split(";"))
					if (kv.contains("=")) p.setProperty(kv.substring(0, kv.indexOf('=')).trim(), kv.substring(kv.indexOf('=') + 1).trim());
				fig.setText("");
				p.initPanelEveryTime();
				Rectangle2D r = fig.getRectBounds();
				p.setBounds((int) r.getX(), (int) r.getY(), (int) r.getWidth(), (int) r.getHeight());
				add(p);
				p.startRefresher();
			} catch (ReflectiveOperationException | RuntimeException e) {
				System.out.println("picture panel " + ((FigPrimitive) fig).getRecordname() + " not embedded: " + e);
			}
		}
	}

	private static Fig parse(String[] v) {
		String kind = v[1].trim();
		Fig fig;
		if (kind.equals("circuitry")) fig = new FigCircuitry();
		else if (kind.equals("busline")) fig = new FigBusLine();
		else if (kind.equals("arc")) fig = new FigArcSection();
		else if (kind.equals("pencil")) fig = new FigPencilLine();
		else if (kind.equals("icon")) {
			fig = new FigIcon();
			fig.setShapeID(112); // the platform's shape number of an icon figure
		}
		else if (kind.equals("text")) fig = new FigTextbox();
		else if (kind.equals("dtext")) fig = new FigDTextbox();
		else fig = new FigPrimitive();
		fig.setId(Long.parseLong(v[0].trim()));
		fig.setKind(kind);
		fig.setText(v.length > 4 ? v[4] : "");
		String[] rec = v[2].trim().split(";");
		if (fig instanceof FigPrimitive) {
			((FigPrimitive) fig).setRecordname(rec[0]);
			((FigPrimitive) fig).set_tablename(kind);
		}
		if (fig instanceof FigCircuitry && rec.length > 2) {
			((FigCircuitry) fig).setRecordname1(rec[1]);
			((FigCircuitry) fig).setRecordname2(rec[2]);
		}
		String pos = v[3].trim();
		if (fig instanceof FigPolyline && pos.contains(";")) ((FigPolyline) fig).setPointList(new ArrayList<String>(Arrays.asList(pos.split(";"))));
		else {
			String[] p = pos.split(",");
			fig.setBounds(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
		}
		if (v.length > 5 && v[5].contains(";")) fig.setStationInfo(new StationInfo(v[5].split(";")[0], v[5].split(";")[1]));
		fig.setColor(kind.equals("circuitry") ? new Color(255, 80, 80) : kind.equals("busline") ? new Color(255, 200, 0)
				: kind.equals("text") || kind.equals("dtext") ? Color.white : new Color(0, 200, 120));
		return fig;
	}

	public FileInfo getFileInfo() { return fileInfo; }
	public FigLay getFigLay() { return figLay; }
	public float getZoom() { return zoom; }
	public void setZoom(float z) { zoom = z; revalidate(); repaint(); }

	public ArrayList<Fig> getAllFigs() {
		return new ArrayList<Fig>(figLay.getIndexFigs().values());
	}

	/** The figures inside the visible part of the panel. */
	public ArrayList<Fig> getAllVisibledFigs() {
		ArrayList<Fig> l = new ArrayList<Fig>();
		Rectangle v = getVisibleRect();
		for (Fig f : figLay.getIndexFigs().values())
			if (f.isVisible() && (v.isEmpty() || toScreen(f.getRectBounds()).intersects(v))) l.add(f);
		return l;
	}

	/** The figure showing the record (its own record or either end of a circuit). */
	public Fig getFig(String recordName) {
		for (Fig f : figLay.getIndexFigs().values()) {
			if (f instanceof FigPrimitive && recordName.equals(((FigPrimitive) f).getRecordname())) return f;
		}
		for (Fig f : figLay.getIndexFigs().values()) {
			if (f instanceof FigCircuitry && (recordName.equals(((FigCircuitry) f).getRecordname1())
					|| recordName.equals(((FigCircuitry) f).getRecordname2()))) return f;
		}
		return null;
	}

	public Fig getFigById(long id) {
		return figLay.getIndexFigs().get(id);
	}

	public Rectangle toScreen(Rectangle2D r) {
		return new Rectangle((int) (r.getX() * zoom), (int) (r.getY() * zoom), (int) Math.ceil(r.getWidth() * zoom) + 1,
				(int) Math.ceil(r.getHeight() * zoom) + 1);
	}

	/** Marks the figure and scrolls it into view. */
	public void jumpTo(Fig fig) {
		jumpedFig = fig;
		if (fig != null) {
			Rectangle r = toScreen(fig.getRectBounds());
			r.grow(100, 100);
			scrollRectToVisible(r);
		}
		repaint();
	}

	public Fig getJumpedFig() { return jumpedFig; }

	public void cancelJump() { jumpedFig = null; repaint(); }

	public void addTag(Fig fig, String image, String tip, String item, List<Fig> group) {
		if (fig == null) return;
		Tag t = new Tag(fig, image, tip, item);
		t.group = group;
		tags.add(t);
		repaint();
	}

	public List<Tag> getTags() { return tags; }

	/** Removes all tags (item null) or the tags of one item; removes the tag panels too when all go. */
	public void removeTags(String item) {
		tags.removeIf(t -> item == null || item.equals(t.item));
		if (item == null) {
			for (java.awt.Component c : getComponents())
				if (!(c instanceof support.embedinterface.EmbeddablePanel)) remove(c);
			groupRender = null;
		}
		repaint();
	}

	public List<Fig> getTaggedFigs(String item) {
		List<Fig> l = new ArrayList<Fig>();
		for (Tag t : tags)
			if (item.equals(t.item)) l.add(t.fig);
		return l;
	}

	public void setGroupRender(GroupRenderInfo info) { groupRender = info; repaint(); }

	public void addRelatingAlarm(RelatingAlarmInfo main, List<RelatingAlarmInfo> relating) {
		addTag(main.getFig(), main.getImageName(), main.getTip(), "RELATING_ALARM", null);
		if (relating != null)
			for (RelatingAlarmInfo r : relating)
				addTag(r.getFig(), r.getImageName(), r.getTip(), "RELATING_ALARM", null);
	}

	/** Next step of the switchable tags of every open picture: each group shows one figure's tag at a time. */
	public static void switchAllTags() {
		synchronized (ALL) {
			for (WeakReference<Browser> w : ALL) {
				Browser b = w.get();
				if (b != null) {
					b.switchStep++;
					b.repaint();
				}
			}
		}
	}

	private boolean shown(Tag t) {
		if (t.group == null || t.group.isEmpty()) return true;
		int i = t.group.indexOf(t.fig);
		return i < 0 || i == switchStep % t.group.size();
	}

	private Rectangle tagBounds(Tag t) {
		Rectangle r = toScreen(t.fig.getRectBounds());
		return new Rectangle(r.x + r.width - 4, r.y - 14, 16, 16);
	}

	public String getToolTipText(MouseEvent e) {
		for (Tag t : tags)
			if (shown(t) && tagBounds(t).contains(e.getPoint())) return t.tip;
		for (Fig f : figLay.getIndexFigs().values())
			if (f.isSelectOn(e.getX() / zoom, e.getY() / zoom, 3)) return f.toString();
		return null;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		if (fileInfo != null) {
			g2.setColor(Color.gray);
			g2.drawString(fileInfo.getFileName(), 8, 14);
		}
		for (Fig f : figLay.getIndexFigs().values()) f.paint(g, zoom);
		if (groupRender != null) {
			mark(g2, groupRender.getFigList1(), Color.orange);
			mark(g2, groupRender.getFigList2(), Color.cyan);
		}
		for (Tag t : tags) {
			if (!shown(t)) continue;
			Rectangle r = tagBounds(t);
			ImageIcon icon = UtilIcon.createIcon(t.image);
			if (icon != null && icon.getIconWidth() > 1) g2.drawImage(icon.getImage(), r.x, r.y, r.width, r.height, null);
			else {
				g2.setColor(Color.red);
				g2.fillOval(r.x, r.y, r.width, r.height);
			}
		}
		if (jumpedFig != null) {
			Rectangle r = toScreen(jumpedFig.getRectBounds());
			r.grow(6, 6);
			g2.setColor(Color.yellow);
			g2.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 6, 4 }, 0));
			g2.draw(r);
		}
	}

	private void mark(Graphics2D g2, List<Fig> figs, Color c) {
		if (figs == null) return;
		g2.setColor(c);
		g2.setStroke(new BasicStroke(3));
		for (Fig f : figs) if (f != null) g2.draw(toScreen(f.getRectBounds()));
	}

	// as the embedded browser of a topic view (DockingDrawPanelTopicView): its own history, tags and data getters
	private syrilia.browser.manager.BrowserFileHistoryManager historyManager;
	private DrawManager manager = new DrawManager();

	public syrilia.browser.manager.BrowserFileHistoryManager getHistoryManager() {
		if (historyManager == null) historyManager = new syrilia.browser.manager.BrowserFileHistoryManager(this);
		return historyManager;
	}

	/** Opens the picture (its arguments are not used by the stand-in) and records the one shown before in the history. */
	public void openPicture(FileInfo info, java.util.Vector args) throws FileNotFoundException {
		FileInfo previous = fileInfo;
		load(info);
		getHistoryManager().opened(previous);
	}

	public void openPicture(FileInfo info) throws FileNotFoundException { openPicture(info, null); }
	public Browser getDrawPanel() { return this; }
	public DrawManager getManager() { return manager; }

	/** Stops the picture's data getters. */
	public void stop() {
		manager.get_GetData().stopGetData();
		manager.get_GetHisData().setRunning(false);
	}

	public void createFigTag(Fig fig, String imageName, String tip) { addTag(fig, imageName, tip, null, null); }
	public void createSwitchableFigTag(Fig fig, String imageName, String tip, String item) { addTag(fig, imageName, tip, item, null); }
	public void removeFigTags() { removeTags(null); }
	public Fig getTranformFig(String recordName) { return getFig(recordName); }

	public ArrayList<syrilia.dynamic.DBlinkage> get_All_DBLinkages() {
		ArrayList<syrilia.dynamic.DBlinkage> l = new ArrayList<syrilia.dynamic.DBlinkage>();
		for (syrilia.picture.interaction.Flat f : figLay.getFlats()) l.addAll(f.getDBLinkages());
		return l;
	}

	/** Figures by id, for the callers that index them. */
	public Map<Long, Fig> getIndexFigs() {
		return figLay.getIndexFigs();
	}
}
