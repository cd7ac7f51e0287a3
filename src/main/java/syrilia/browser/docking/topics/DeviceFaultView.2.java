package syrilia.browser.docking.topics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import javax.swing.Timer;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;

/**
 * Docked view that shows the rows for one fault type and keeps polling them on a Swing timer. Each
 * tick fetches fresh rows on a new worker thread.
 */
public class DeviceFaultView extends DockingBorderLayoutView {

	public static enum FaultType {
		LINE_FAULT, GENERATRIX_FAULT, OVER_LIMIT, VOLT_OVER_LIMIT, POWER_OVER_LIMIT, SYSTEM_SHAKE, N1_FAULT, ELECTRICAL_CURRENT, TRANSFORM, TRANSIENT_STABILITY, ANGLEDISPATH, PLANE, OUTSYSTEMALARM, OUTSYSTEMALARM_LINE, THUNDERWARNING, KAIGUAN, ACE_OVER_LIMIT, FREQUENCE_FAULT, PLANANDACTUAL, ACEAVELIMIT, STATIC_STABILITY, VOLTAGE_STABILITY, CURRENT_OVER, STABILITY_MARGIN_OVER, STRATEGY, PHASE_LOST, DISTURB, F_CONVERTER_FAULT, NONE
	}

	/**
	 * Index time used by every row query. It is captured as a string in time at each refresh, so a
	 * later change to this field does not change what setRows receives.
	 */
	private Long indextime = -1L;
	private Long defaultTime = -1L;
	private FaultType type = FaultType.LINE_FAULT;
	private FormatDataComponent dataComponent = null;

	private Timer timer = null;
	private String n1flag = "";
	/**
	 * Upper bound on timer ticks while the data is still fresh. At a 5000 ms period, 120 ticks is
	 * about 600 seconds of polling. At the 10000 ms period used for SYSTEM_SHAKE it is about 1200
	 * seconds.
	 */
	private int freshCount = 120;
	/**
	 * Ticks since polling started. It is raised on the timer's thread after each worker starts,
	 * and set back to 0 whenever a worker stops the timer.
	 */
	private int count = 0;
	String dev_ID;

	/**
	 * Rebuilds the view from the current view parameters and starts a new polling timer for the
	 * selected fault type. It shows the first rows at once, then replaces them on every tick.
	 */
	@Override
	public void refreshView() {
		// The rest of this method reads view parameters, so the base refresh has to run first.
		super.refreshView();
		indextime = getindextime();
		// The fault type parameter must hold a FaultType. Any other object fails this cast. A null
		// value makes the switch below throw a NullPointerException.
		type = (FaultType) getParaValue(ViewParaManager.DFV_FAULT_TYPE);
		// The fault time parameter is turned into text and parsed as a Long. A value whose text is
		// not a decimal number, including a null that becomes "null", throws
		// NumberFormatException.
		defaultTime = new Long(getParaValue(ViewParaManager.DFV_FAULT_TIME) + "");

		// Every optional control is hidden first, so each case only has to turn on its own
		// controls. Controls from the previously shown type do not stay visible.
		getPDRAnalysis().setVisible(false);
		getAlarmButton().setVisible(false);// 告警信息
		getPdrButton().setVisible(false);// 生成pdr
		getSendDataLabel().setVisible(false);
		getChangeN1btn().setVisible(false);// N-1转件

		dev_ID = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";

		// A final local copy is needed so the anonymous timer and thread classes can capture it.
		// dev_ID keeps the same value as a field.
		final String devID = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		final String time = String.valueOf(indextime);
		// Each case shows its rows once, then refreshes them every few seconds on a worker thread
		// until the data is no longer fresh or the refresh count is exceeded.
		switch (type) {
		// Polling rule shared by every case: when isFreshData is false, the first tick stops the
		// timer. When it is true, polling stops once count passes freshCount, after about 121
		// ticks. The tick that stops the timer still pushes its rows to dataComponent.
		case LINE_FAULT: {// 线路故障：PDRAnaly
			getPDRAnalysis().setVisible(true);
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			getAlarmButton().setVisible(true);
			List defLine = getShortLineRows(indextime);
			// The N-1 button appears only when n1flag is exactly "1". This method never sets
			// n1flag, so with its initial empty value the button stays hidden.
			if (n1flag.equals("1")) {
				getChangeN1btn().setVisible(true);
			}
			dataComponent.setRows(defLine, devID, time);
			// The rows are loaded on a worker thread, so the timer's thread does not block. count
			// is increased as soon as the worker is started, without waiting for it to finish.
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List defLine1 = getShortLineRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=======线路1======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							if (n1flag.equals("1")) {
								getChangeN1btn().setVisible(true);
							}
							dataComponent.setRows(defLine1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case GENERATRIX_FAULT: {// 母线故障：PDRAnaly
			getPDRAnalysis().setVisible(true);
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			getAlarmButton().setVisible(true);
			List genLine = getGeneratrixRows(indextime);
			if (n1flag.equals("1")) {
				getChangeN1btn().setVisible(true);
			}
			dataComponent.setRows(genLine, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List genLine1 = getGeneratrixRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=====母线1========停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							if (n1flag.equals("1")) {
								getChangeN1btn().setVisible(true);
							}
							dataComponent.setRows(genLine1, devID, time);
						}
					}.start();
					count++;
				}
			});

			timer.start();

			break;
		}
		case OVER_LIMIT: {
			getAlarmButton().setVisible(true);
			List overlimit = getOverLimitRows(indextime);
			dataComponent.setRows(overlimit, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List overlimit1 = getOverLimitRows(indextime);

							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=====断面越限1========停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							dataComponent.setRows(overlimit1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// VOLT_OVER_LIMIT has no body of its own and falls through. It shares the CURRENT_OVER
		// display and the same voltage over-limit rows.
		case VOLT_OVER_LIMIT:

		case CURRENT_OVER: {
			getAlarmButton().setVisible(true);
			List volovetlimit = getVoltOverLimitRows(indextime);
			dataComponent.setRows(volovetlimit, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List volovetlimit1 = getVoltOverLimitRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======电压电流越限1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							dataComponent.setRows(volovetlimit1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}

		case SYSTEM_SHAKE: {
			getAlarmButton().setVisible(true);
			List sysshark = getSystemShakeRows(indextime);
			dataComponent.setRows(sysshark, devID, time);
			// This type polls every 10000 ms instead of 5000 ms. The same count limit therefore
			// covers twice as much time.
			timer = new Timer(10000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List sysshark1 = getSystemShakeRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									// Calling stop twice has the same effect as calling it once.
									// Polling ends here either way.
									timer.stop();
									timer.stop();
									count = 0;
									System.err
											.println("=======系统震荡1======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							dataComponent.setRows(sysshark1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case N1_FAULT: {
			getAlarmButton().setVisible(true);

			// For this case and the others that test the first cell, rows are shown only if the
			// first column of the first row is not the text "null". An empty list leaves the name
			// as "", so an empty result is still passed to the component.
			List n1 = getN1Rows(indextime);
			String failureName = "";
			if (n1.size() != 0) {
				// Every row is expected to be a String array. Any other element type fails this
				// cast.
				String[] de = (String[]) n1.get(0);
				failureName = de[0];
			}
			if (!failureName.equals("null")) {
				// N-1 rows go through setRowsForN1 instead of setRows.
				dataComponent.setRowsForN1(n1, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List n11 = getN1Rows(indextime);

							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("====== N1画面1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							// The same "null" check is applied on every tick. A tick whose first
							// cell is "null" leaves the rows from the previous tick on screen.
							String failureName1 = "";
							if (n11.size() != 0) {
								String[] de = (String[]) n11.get(0);
								failureName1 = de[0];
							}
							if (!failureName1.equals("null")) {
								dataComponent.setRowsForN1(n11, devID, time);
							}
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case ELECTRICAL_CURRENT: {
			getAlarmButton().setVisible(true);

			List shortcircuit = getCurrentRows(indextime);
			String failureName2 = "";
			if (shortcircuit.size() != 0) {
				String[] de = (String[]) shortcircuit.get(0);
				failureName2 = de[0];
			}
			if (!failureName2.equals("null")) {
				dataComponent.setRows(shortcircuit, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {

							List shortcircuit1 = getCurrentRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======短路电流1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							String failureName1 = "";
							if (shortcircuit1.size() != 0) {
								String[] de = (String[]) shortcircuit1.get(0);
								failureName1 = de[0];
							}
							if (!failureName1.equals("null")) {
								dataComponent
										.setRows(shortcircuit1, devID, time);
							}

						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case TRANSFORM: {
			getAlarmButton().setVisible(true);
			getPDRAnalysis().setVisible(true);
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			List tran = getTransFormRows(indextime);
			if (n1flag.equals("1")) {
				getChangeN1btn().setVisible(true);
			}
			dataComponent.setRows(tran, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {

							List tran1 = getTransFormRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=====变压器1========停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							if (n1flag.equals("1")) {
								getChangeN1btn().setVisible(true);
							}

							dataComponent.setRows(tran1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case TRANSIENT_STABILITY: {
			getAlarmButton().setVisible(true);

			List tranStable = getTransientStabiltyRows(indextime);
			String text = "";
			if (tranStable.size() != 0) {
				String[] de = (String[]) tranStable.get(0);
				text = de[0];
			}
			if (!text.equals("null")) {
				dataComponent.setRows(tranStable, devID, time);
			}

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List tranStable1 = getTransientStabiltyRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======暂态稳定分析1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							String text1 = "";
							if (tranStable1.size() != 0) {
								String[] de = (String[]) tranStable1.get(0);
								text1 = de[0];
							}
							if (!text1.equals("null")) {
								dataComponent.setRows(tranStable1, devID, time);
							}
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case ANGLEDISPATH: {
			getAlarmButton().setVisible(true);

			List anglediffer = getAngleDispathRows(indextime);
			dataComponent.setRows(anglediffer, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List anglediffer1 = getAngleDispathRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=====相角差1========停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							dataComponent.setRows(anglediffer1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case DISTURB: {
			getAlarmButton().setVisible(true);

			List disturb = getDisturbRows(indextime);
			String text2 = "";
			if (disturb.size() != 0) {
				String[] de = (String[]) disturb.get(0);
				text2 = de[0];
			}
			if (!text2.equals("null")) {
				dataComponent.setRows(disturb, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List disturb1 = getDisturbRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======小干扰稳定1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							String text1 = "";
							if (disturb1.size() != 0) {
								String[] de = (String[]) disturb1.get(0);
								text1 = de[0];
							}
							if (!text1.equals("null")) {
								dataComponent.setRows(disturb1, devID, time);
							}
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case PLANE: {
			getAlarmButton().setVisible(true);

			List plane = getPlaneRows(indextime);
			dataComponent.setRows(plane, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List plane1 = getPlaneRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=====计划偏差1========停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							dataComponent.setRows(plane1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}

		case PLANANDACTUAL: {
			getAlarmButton().setVisible(true);

			List planandactual = getPlanAndActualRows(indextime);
			dataComponent.setRows(planandactual, devID, time);
			// 添加用电计划相关
			addplandata();
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List planandactual1 = getPlanAndActualRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=====用电计划偏差1========停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							dataComponent.setRows(planandactual1, devID, time);
							addplandata();
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}

		// OUTSYSTEMALARM_LINE falls through and is shown the same way as OUTSYSTEMALARM. This type
		// turns on the PDR button and the send label, but not the alarm button or the PDR analysis
		// panel.
		case OUTSYSTEMALARM_LINE:
		case OUTSYSTEMALARM: {
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			List out = getOutSysRows(indextime);
			dataComponent.setRows(out, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List out1 = getOutSysRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======外系统告警1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							dataComponent.setRows(out1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}

		case THUNDERWARNING: {
			getAlarmButton().setVisible(true);
			// The keep-locate checkbox is hidden only for some types. The reset at the top of the
			// method never shows it again, so it stays hidden for later refreshes unless something
			// else makes it visible.
			getIsKeepLocateCheckBox().setVisible(false);
			List lightning = getThunderRows(indextime);
			dataComponent.setRows(lightning, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List lightning1 = getThunderRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=======雷电告警1======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							dataComponent.setRows(lightning1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case KAIGUAN: {
			getPDRAnalysis().setVisible(true);
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			getAlarmButton().setVisible(true);
			// This switch-alarm case reads its rows with getGeneratrixRows, the same query as
			// GENERATRIX_FAULT.
			List switchwarning = getGeneratrixRows(indextime);
			if (n1flag.equals("1")) {
				getChangeN1btn().setVisible(true);
			}
			dataComponent.setRows(switchwarning, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List switchwarning1 = getGeneratrixRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======开关告警1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							if (n1flag.equals("1")) {
								getChangeN1btn().setVisible(true);
							}
							dataComponent.setRows(switchwarning1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case ACE_OVER_LIMIT: {
			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List aceoverlimit = getaceOverLimitRows(indextime);
			dataComponent.setRows(aceoverlimit, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List aceoverlimit1 = getaceOverLimitRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=====Ace越限1========停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							dataComponent.setRows(aceoverlimit1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case ACEAVELIMIT: {
			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List aceavelimit = getaceavelimitRows(indextime);
			dataComponent.setRows(aceavelimit, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List aceavelimit1 = getaceavelimitRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======ACE平均值越限1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							dataComponent.setRows(aceavelimit1, devID, time);
						}
					}.start();
					count++;
				}
			});

			timer.start();

			break;
		}
		case FREQUENCE_FAULT: {
			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List frequencylimit = getfrequenceLimitRows(indextime);
			dataComponent.setRows(frequencylimit, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List frequencylimit1 = getfrequenceLimitRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======频率越限1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							dataComponent
									.setRows(frequencylimit1, devID, time);
						}
					}.start();
					count++;
				}
			});

			timer.start();

			break;
		}
		case STATIC_STABILITY: {

			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List staticSteady = getStaticSteady(indextime);
			dataComponent.setRows(staticSteady, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {

						@Override
						public void run() {

							List staticSteady1 = getStaticSteady(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======静态稳定分析1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}

							dataComponent.setRows(staticSteady1, devID, time);
						}

					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case VOLTAGE_STABILITY: {
			getAlarmButton().setVisible(true);
			getIsKeepLocateCheckBox().setVisible(false);
			List diannvzhiliu = getVoltageStability(indextime);
			dataComponent.setRows(diannvzhiliu, devID, time);

			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {

							List diannvzhiliu1 = getVoltageStability(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=====电压稳定1========停止刷新线程....");
								}

							} else {
								timer.stop();
								count = 0;
							}

							dataComponent.setRows(diannvzhiliu1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case STABILITY_MARGIN_OVER: {
			getAlarmButton().setVisible(true);

			List wendingyudu = getStabilityMarginOverRows(indextime);
			String wen = "";
			if (wendingyudu.size() != 0) {
				String[] de = (String[]) wendingyudu.get(0);
				wen = de[0];
			}
			if (!wen.equals("null")) {
				dataComponent.setRows(wendingyudu, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List wendingyudu1 = getStabilityMarginOverRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======稳定裕度1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							String wen1 = "";
							if (wendingyudu1.size() != 0) {
								String[] de = (String[]) wendingyudu1.get(0);
								wen1 = de[0];
							}
							if (!wen1.equals("null")) {
								dataComponent
										.setRows(wendingyudu1, devID, time);
							}
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case PHASE_LOST: {
			getAlarmButton().setVisible(true);

			List feiquanxiang = getPhaseLostRows(indextime);
			String fei = "";
			if (feiquanxiang.size() != 0) {
				String[] de = (String[]) feiquanxiang.get(0);
				fei = de[0];
			}
			// This test puts the constant first, so the comparison itself cannot throw on a null
			// cell. The same test on each tick puts the variable first.
			if (!"null".equals(fei)) {
				dataComponent.setRows(feiquanxiang, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List feiquanxiang1 = getPhaseLostRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=======非全相1======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							String fei1 = "";
							if (feiquanxiang1.size() != 0) {
								String[] de = (String[]) feiquanxiang1.get(0);
								fei1 = de[0];
							}
							if (!fei1.equals("null")) {
								dataComponent
										.setRows(feiquanxiang1, devID, time);
							}
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case F_CONVERTER_FAULT: {
			getPDRAnalysis().setVisible(true);
			getPdrButton().setVisible(true);
			getSendDataLabel().setVisible(true);
			getAlarmButton().setVisible(true);
			// This type uses getRouzhiRows. Otherwise it shows the same controls and N-1 handling
			// as LINE_FAULT.
			List defLine = getRouzhiRows(indextime);
			if (n1flag.equals("1")) {
				getChangeN1btn().setVisible(true);
			}
			dataComponent.setRows(defLine, devID, time);
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List defLine1 = getRouzhiRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("=====母线1========停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							if (n1flag.equals("1")) {
								getChangeN1btn().setVisible(true);
							}
							dataComponent.setRows(defLine1, devID, time);
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		case STRATEGY: {
			getAlarmButton().setVisible(true);

			List json = getStrategyRows(indextime);
			String text3 = "";
			if (json.size() != 0) {
				String[] de = (String[]) json.get(0);
				text3 = de[0];
			}
			if (!text3.equals("null")) {
				dataComponent.setRows(json, devID, time);
			}
			timer = new Timer(5000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new Thread() {
						@Override
						public void run() {
							List json1 = getStrategyRows(indextime);
							if (isFreshData(defaultTime)) {
								if (count > freshCount) {
									timer.stop();
									count = 0;
									System.err
											.println("======紧急辅助决策1=======停止刷新线程....");
								}
							} else {
								timer.stop();
								count = 0;
							}
							String text2 = "";
							if (json1.size() != 0) {
								String[] de = (String[]) json1.get(0);
								text2 = de[0];
							}
							if (!text2.equals("null")) {
								dataComponent.setRows(json1, devID, time);
							}
						}
					}.start();
					count++;
				}
			});
			timer.start();

			break;
		}
		// NONE, and any type without its own case, shows no rows and starts no timer. Only the
		// hidden controls from the reset remain.
		default:
			break;
		}
	}

}
