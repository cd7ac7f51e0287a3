-- 告警区域的演示数据（data.scripts=alarm.sql）：遥测越限、RTU/通道故障、挂牌与检修计划、停电设备。时间相对今天。
-- KeyID = 表号<<48 | 记录号：409 接地刀闸 115123265474658305+，411 机组 115686215428079617+，414 线路 116530640358211585+，
-- 415 线端 116812115334922241+，401 电压等级 112871465660973057。
MERGE INTO SCADA.st (id, abb, descr) KEY (id) VALUES (1, '101', '甲变电站'), (2, '102', '乙变电站');
MERGE INTO SCADA.analog (id, descr, eflags, value) KEY (id) VALUES (101000001, '1号主变高压侧有功', 1, 612.5),
  (101000002, '220kV母线电压', 4, 236.1), (102000001, '甲乙线电流', 8, 12.0), (102000002, '乙站2号主变油温', 0, 55.0);
MERGE INTO TELBOB.ccdboard (id, board_no, status) KEY (id) VALUES (1, 'B1', 66), (2, 'B2', 2);
MERGE INTO TELBOB.rtu (id, descr, ch_err_rate, board_no, status) KEY (id) VALUES (1, '甲站RTU', 92.5, 'B1', 0),
  (2, '乙站RTU', 3.0, 'B2', 0), (3, '丙站RTU', 1.0, 'B1', 1);
MERGE INTO TELCOM.links (id, linkid, descr, status) KEY (id) VALUES (1, 'L01', '省调通道一', 0), (2, 'L02', '省调通道二', 7);

MERGE INTO SCADA.token_define (id, token_no, name) KEY (id) VALUES (1, 1, '接地'), (2, 2, '计修'), (3, 3, '临修'), (4, 4, '停备');
MERGE INTO SCADA.basevoltage (id, name) KEY (id) VALUES (112871465660973057, '500kV');
MERGE INTO PAS_NETCA.aclinesegment (id, name, ist_id, jst_id, bv_id) KEY (id) VALUES (116530640358211585, '甲乙一线', 1, 2, 112871465660973057);
MERGE INTO SCADA.aclinesegment (id, describe, ist_id, jst_id, name, bv_id) KEY (id) VALUES
  (116530640358211585, '甲乙一线', 1, 2, '甲乙一线', 112871465660973057);
MERGE INTO SCADA.aclineend (id, p, aclnseg_id, nd, st_id, name) KEY (id) VALUES
  (116812115334922241, 0, 116530640358211585, 5001, 1, '甲乙一线甲侧'), (116812115334922242, 0, 116530640358211585, 5002, 2, '甲乙一线乙侧');
MERGE INTO SCADA.grounddisconnector (id, name, point, nd, st_id) KEY (id) VALUES (115123265474658305, '500kV.50117刀闸', 'GD1', 5001, 1),
  (115123265474658306, '500kV.50227刀闸', 'GD2', 5002, 2);
MERGE INTO SCADA.generatingunit (id, name, mvarate, p) KEY (id) VALUES (115686215428079617, '甲厂1号机', 600, 0), (115686215428079618, '甲厂2号机', 300, 0);
MERGE INTO SCADA.token_info (id, token_no, device_id, note) KEY (id) VALUES
  (1, 1, 115123265474658305, FORMATDATETIME(DATEADD('HOUR', -3, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss') || ' 检修接地'),
  (2, 1, 116812115334922242, FORMATDATETIME(DATEADD('HOUR', -2, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss') || ' 检修接地'),
  (3, 2, 115686215428079617, FORMATDATETIME(DATEADD('DAY', -1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss') || ' 计划检修');
MERGE INTO DDJH.V_PLAN_REP_EQU (EQID, EQNAME, BEGINTIME, ENDTIME, REPAIRTYPE) KEY (EQID) VALUES
  ('116530640358211585', '甲乙一线', DATEADD('HOUR', -3, CURRENT_TIMESTAMP), DATEADD('DAY', 1, CURRENT_TIMESTAMP), '计修'),
  ('115686215428079617', '甲厂1号机', DATEADD('DAY', -1, CURRENT_TIMESTAMP), DATEADD('DAY', 2, CURRENT_TIMESTAMP), '计修'),
  ('115686215428079618', '甲厂2号机', DATEADD('DAY', 1, CURRENT_TIMESTAMP), DATEADD('DAY', 2, CURRENT_TIMESTAMP), '临修');
MERGE INTO PAS_NETCA.canlist (id, iyxid) KEY (id) VALUES (1, 116530640358211585);

MERGE INTO SCADA.substation (id, name) KEY (id) VALUES (1, '甲变电站'), (2, '乙变电站');
MERGE INTO SCADA.sys_menu_info (id, menu_name, actual_value, display_value) KEY (id) VALUES (7001, '设备类型', 1, '开关'), (7002, '设备类型', 2, '线路'),
  (7003, '光字牌状态', 0, '复归'), (7004, '光字牌状态', 1, '动作'), (7005, 'DMS_LD_SAFTE_LEVEL', 1, '一级'),
  (7006, 'DMS_LD_SAFTE_LEVEL', 2, '二级');
MERGE INTO SCADA.sys_table_info (id, table_id, table_name_eng, table_name_chn) KEY (id) VALUES (1, 901, 'poweroff_dev_info', '停电设备信息'), (2, 902, 'poweroff_load_info', '失电负荷信息');
MERGE INTO SCADA.sys_column_info (id, table_id, column_name_eng, column_name_chn) KEY (id) VALUES (1, 901, 'id', '设备标识'), (2, 901, 'st_id', '所属厂站'), (3, 901, 'dev_type', '设备类型'),
  (4, 901, 'dev_name', '设备名称'), (5, 901, 'status', '状态'),
  (11, 902, 'id', '负荷标识'), (12, 902, 'load_name', '负荷名称'), (13, 902, 'feeder_name', '馈线'), (14, 902, 'dev_name', '失电设备'),
  (15, 902, 'st_id', '所属厂站'), (16, 902, 'load_p', '负荷(MW)'), (17, 902, 'user_num', '用户数'), (18, 902, 'safe_level', '重要等级'),
  (19, 902, 'off_time', '失电时间'), (20, 902, 'off_reason', '原因'), (21, 902, 'status', '状态');
MERGE INTO SCADA.poweroff_dev_info (id, st_id, dev_type, dev_name, status) KEY (id) VALUES (1, 1, 1, '5011开关', 1), (2, 2, 2, '甲乙一线', 1);
MERGE INTO SCADA.poweroff_load_info (id, load_name, feeder_name, dev_name, st_id, load_p, user_num, safe_level, off_time, off_reason, status) KEY (id) VALUES
  (1, '乙站10kV负荷', '向阳一线', '甲乙一线', 2, 12.5, 320, 1, DATEDIFF('SECOND', TIMESTAMP '1970-01-01 00:00:00', CURRENT_TIMESTAMP) - 600, '线路跳闸', 1);
