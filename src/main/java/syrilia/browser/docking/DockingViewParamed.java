package syrilia.browser.docking;

import java.awt.Component;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;
import java.util.Vector;

import javax.swing.Icon;

import net.infonode.docking.View;

import syrilia.IBrowser;

/**
 * 一个专题: a docking view with named parameters (TopicViewPara). The parameters are declared by
 * initCustomizeArgs, set by a layout or a caller with setParaValue, read by refreshView, and are
 * saved with the layout (writeViewParams / deSerializeViewParams).
 */
public abstract class DockingViewParamed extends View
{
	private static final long serialVersionUID = 1L;

	protected IBrowser browser;

	private Vector<TopicViewPara> customizeArgs = new Vector<TopicViewPara>();

	/** Set while a loader reads a layout: gives each view read the loader's parameters after its saved ones, before its first refresh. */
	public static volatile java.util.function.Consumer<DockingViewParamed> paramsOnRead;

	public DockingViewParamed(String title, Icon icon, Component component, IBrowser browser)
	{
		super(title, icon, component);
		this.browser = browser;
		// This runs from the constructor before a subclass's own field initializers, so an
		// override must not read them.
		initCustomizeArgs();
	}

	/** Declares the parameters every view has: its unique name and its title. */
	public void initCustomizeArgs()
	{
		// Each new view gets a random name; reading a layout puts the saved name back through
		// setParaValue.
		addPara(ViewParaManager.COMMAN_NAME, "窗口名称", UUID.randomUUID().toString(), String.class);
		addPara(ViewParaManager.COMMAN_TITLE, "窗口标题", getTitle(), String.class);
	}

	public void addPara(String name, String descr, Object value, Class type)
	{
		TopicViewPara para = getPara(name);
		// Declaring a name again keeps its place, overwrites description and value, and keeps the
		// old type when type is null.
		if (para == null)
			customizeArgs.add(new TopicViewPara(name, descr, value, type));
		else
		{
			para.setParaDescr(descr);
			para.setValue(value);
			if (type != null)
				para.setClassType(type);
		}
	}

	public void addPara(String name, String descr, Class type)
	{
		addPara(name, descr, null, type);
	}

	public void addPara(String name, String descr, Object value)
	{
		// A null value gives no type, so an existing parameter keeps the type it has.
		addPara(name, descr, value, value == null ? null : value.getClass());
	}

	private TopicViewPara getPara(String name)
	{
		for (TopicViewPara p : customizeArgs)
			if (p.getParaName().equals(name))
				return p;
		return null;
	}

	public Object getParaValue(String name)
	{
		TopicViewPara para = getPara(name);
		return para == null ? null : para.getValue();
	}

	/** A name the view did not declare is kept as a new parameter. */
	public void setParaValue(String name, Object value)
	{
		TopicViewPara para = getPara(name);
		if (para == null)
			customizeArgs.add(new TopicViewPara(name, "", value, null));
		else
			para.setValue(value);
	}

	public Vector<TopicViewPara> getCustomizeArgs()
	{
		return customizeArgs;
	}

	/** The view's unique name, the value of the parameter COMMAN_NAME. */
	public String getName()
	{
		// customizeArgs is still null while the superclass constructor runs, so getName then falls
		// back to the component's own name.
		Object name = customizeArgs == null ? null : getParaValue(ViewParaManager.COMMAN_NAME);
		return name == null ? super.getName() : name.toString();
	}

	public String toString()
	{
		return getName();
	}

	public IBrowser getIBrowser()
	{
		return browser;
	}

	/** Shows the parameters: the base applies the title parameter. */
	public void refreshView()
	{
		Object title = getParaValue(ViewParaManager.COMMAN_TITLE);
		// A missing or empty title keeps the current one.
		if (title != null && title.toString().length() > 0)
			getViewProperties().setTitle(title.toString());
	}

	/** Stops whatever refreshes the view's data; the base refreshes nothing. */
	public void stopRefreshData()
	{
	}

	/** Called by the layout's view serializer: writes the parameters. */
	public void writeViewParams(ObjectOutputStream out) throws IOException
	{
		// A new Vector holding the same parameters is written, not the live field.
		out.writeObject(new Vector<TopicViewPara>(customizeArgs));
	}

	/** Reads the parameters writeViewParams wrote, takes their values (then a loader's, see paramsOnRead) and shows them. */
	public void deSerializeViewParams(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		Vector v = (Vector) in.readObject();
		// A null list leaves the declared values in place and skips the refresh.
		if (v == null)
			return;
		for (int i = 0; i < v.size(); i++)
		{
			TopicViewPara p = (TopicViewPara) v.get(i);
			// A saved name keeps the description and type declared by this view; an unknown name
			// is added with an empty description.
			setParaValue(p.getParaName(), p.getValue());
		}
		// The static field is read once into a local, so a change between the check and the call
		// cannot give null.
		java.util.function.Consumer<DockingViewParamed> loader = paramsOnRead;
		if (loader != null)
			loader.accept(this);
		// Refreshing last lets the view show the saved values and the loader's together.
		refreshView();
	}
}
