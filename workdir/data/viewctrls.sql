-- 其他视图控制器的演示数据（-Ddata.scripts=viewctrls.sql）
-- 集控权切换：菜单类型 MENU_TYPE_RELAY_CTL_RIGHT = 7 的遥信点
MERGE INTO SCADA.sys_menu_info (id, menu_micro_name, actual_value) KEY (id) VALUES (17001, 'MENU_TYPE_RELAY_CTL_RIGHT', 7);
MERGE INTO SCADA.relaysig (id, name, value, pnt_type) KEY (id) VALUES (1700101, '甲变电站集控权', 0, 7);
MERGE INTO SCADA.relaysig (id, name, value, pnt_type) KEY (id) VALUES (1700102, '乙变电站集控权', 1, 7);
-- 厂站遥控闭锁：闭锁位为 substation.status 的第 1 位
MERGE INTO PUBLIC.sys_menu_info (id, menu_micro_name, actual_value) KEY (id) VALUES (17002, 'MENU_STATE_FAC_CTRL', 1);
MERGE INTO SCADA.substation (id, name, status) KEY (id) VALUES (1700201, '甲变电站', 1);
MERGE INTO SCADA.substation (id, name, status) KEY (id) VALUES (1700202, '乙变电站', 0);
MERGE INTO SCADA.perm_user (id, user_name) KEY (id) VALUES (1, 'dispatcher');
MERGE INTO SCADA.perm_user (id, user_name) KEY (id) VALUES (2, 'guardian');
MERGE INTO PUBLIC.mng_node_info (id, node_name, node_id) KEY (id) VALUES (1, 'localhost', 'n1');
-- 上级系统接收告警（alarm_type 6）
INSERT INTO IALARM.alarm_brief (dev_id, dev_descr, occur_time, source_sys, alarm_type) VALUES (1700301, '甲变电站1号主变越限', 1765500000, '国调', 6);
INSERT INTO IALARM.alarm_brief (dev_id, dev_descr, occur_time, source_sys, alarm_type) VALUES (1700302, '乙变电站母线电压越限', 1765503600, '网调', 6);
