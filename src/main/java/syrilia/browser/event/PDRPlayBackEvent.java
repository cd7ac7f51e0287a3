package syrilia.browser.event;

import java.util.Date;

import pdrplayback.PDRPlaybackDialog;

import syrilia.IBrowser;

/**
 * 
 * 回放对话框相关的浏览器事件。
 * 
 */
public class PDRPlayBackEvent extends BrowserEvent 
{

	/**
	 * 对话框打开标志
	 */
	public static final int DIALOG_OPENED = 0;
	/**
	 * 曲线回放动作启动标志
	 */
	public static final int START = 1;
	/**
	 * 曲线回放动作暂停标志
	 */
	public static final int PAUSE = 2;
	/**
	 * 曲线回放动作恢复标志
	 */
	public static final int RESUME = 3;
	/**
	 * 曲线回放动作停止标志
	 */
	public static final int STOP = 4;
	/**
	 * 曲线回放速度改变标志
	 */
	public static final int SPEED_CHANGED = 5;
	/**
	 * 对话框关闭标志
	 */
	public static final int DIALOG_CLOSED = 6;
	/**
	 * 选择历史场景事件
	 */
	public static final int SCENE_SELECTED = 7;
	/**
	 * 取消事件
	 */
	public static final int EVT_CANCELED = 8;
	
	/**
	 * 该事件的类型
	 */
	private int type = -1;
	/**
	 * 回放起始时间
	 */
	private Date startTime = null;
	/**
	 * 回放结束时间
	 */
	private Date endTime = null;
	/**
	 * 回放时间加速比
	 */
	private float speed = 0;
	/**
	 * 回放对话框对象
	 */
	private PDRPlaybackDialog playbackDialog = null;
	/**
	 * 构造函数，对话框被打开或者关闭时被激发
	 * 
	 * @param type	对话框打开或者关闭标志
	 */
	public PDRPlayBackEvent(IBrowser browser,int type) 
	{
		// Every event of this class is registered under browser event code 10, whatever its type.
		super(browser,10);
		// This constructor only fills type, so times and dialog stay null and speed stays 0 for
		// open and close events.
		this.browser = browser;
		this.type = type;

	}
	/**
	 * 构造函数，回放参数按确认按钮后被激发
	 * 
	 * @param type	正常回放激发
	 */
	public PDRPlayBackEvent(IBrowser b,int type,Date start, Date end,float speed,PDRPlaybackDialog psd) 
	{
		// Same event code 10 as the short constructor, so listeners tell the two apart by getType
		// rather than by code.
		super(b,10);
		
		this.type = type;

		// The Date references are kept as passed, so a later change to the caller's Date shows
		// through here.
		this.startTime = start;
		this.endTime = end;
		this.speed = speed;
		this.playbackDialog = psd;
		
	}
	/**
	 * 返回回放结束时间
	 * 
	 * 
	 * @return		回放结束时间
	 */
	public Date getEndTime() 
	{
		return endTime;
	}

	public float getSpeed() 
	{
		return speed;
	}

	public Date getStartTime() 
	{
		return startTime;
	}
	/**
	 * 该事件的类型
	 *   DIALOG_OPENED = 0;	对话框打开标志
     *   START = 1;			曲线回放动作启动标志
     *   PAUSE = 2;			曲线回放动作暂停标志
     *   RESUME = 3;        曲线回放动作恢复标志
     *   STOP = 4;			曲线回放动作停止标志
     *   SPEED_CHANGED = 5; 曲线回放速度改变标志
	 *   DIALOG_CLOSED = 6; 对话框关闭标志
	 * @return 该事件的类型
	 * 
	 */
	public int getType() 
	{
		return type;
	}
	
	/**
	 * The type can be changed after construction, so one event object may be reused for several
	 * playback actions.
	 */
	public void setType(int type)
	{
		this.type = type;
	}
	public void setSpeed(float startSpeed)
	{
		speed = startSpeed;
	}
	/**
	 * 返回回放对话框对象
	 * 
	 * 
	 * @return		回放对话框对象
	 */
	public PDRPlaybackDialog getPlaybackDialog()
	{
		return playbackDialog;
	}
	
}
