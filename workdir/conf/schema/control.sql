-- 告警灯、告警调图、静态安全/短路自动标注（syrilia/browser/control）读的表。
-- 实时库表按应用分 schema（SCADA、DSA），id 为记录的 KeyID；历史库 hisdb.ialarm.x 即 IALARM.x。
CREATE SCHEMA IF NOT EXISTS SCADA;
CREATE SCHEMA IF NOT EXISTS DSA;
CREATE SCHEMA IF NOT EXISTS IALARM;

-- 各告警类型的未确认数、未恢复数（group_no 即告警类型），告警灯按它订阅刷新
CREATE TABLE IF NOT EXISTS SCADA.i_alarm_statics (id BIGINT PRIMARY KEY, unack_num INT, remain_num INT, group_no INT);
-- 责任区模式：每责任区一行，六类告警的数目
CREATE TABLE IF NOT EXISTS SCADA.i_alarm_area_statics (id BIGINT PRIMARY KEY, area_name VARCHAR(64),
	dev_alarm_num INT, sys_alarm_num INT, alert_alarm_num INT, plan_alarm_num INT, weather_alarm_num INT, other_alarm_num INT);
-- 当前责任区
CREATE TABLE IF NOT EXISTS SCADA.local_variable (id BIGINT PRIMARY KEY, aor_id BIGINT);
-- 换流器 -> 厂站主画面（TransformManager.getMainFileName）
CREATE TABLE IF NOT EXISTS SCADA.i_alarm_converter (id BIGINT PRIMARY KEY, converter1_id VARCHAR(32), converter2_id VARCHAR(32), graph_name VARCHAR(128));

-- 静态安全分析/短路电流计算：vis_main_table 第 4 列为值（启动状态 "1"、计算时间）
CREATE TABLE IF NOT EXISTS DSA.vis_main_table (id BIGINT PRIMARY KEY, name VARCHAR(64), descr VARCHAR(64), value VARCHAR(64));
CREATE TABLE IF NOT EXISTS DSA.saout_cycle (id BIGINT PRIMARY KEY, c_range VARCHAR(128), type INT, perc DOUBLE);
CREATE TABLE IF NOT EXISTS DSA.sccout_cycle (id BIGINT PRIMARY KEY, faultelem VARCHAR(128), elemtype INT, faultcurrent DOUBLE);

-- 综合告警（历史库）
CREATE TABLE IF NOT EXISTS IALARM.alarm_brief (dev_id BIGINT, fault_descr VARCHAR(256), st1_id BIGINT, st2_id BIGINT,
	occur_time BIGINT, index_time BIGINT, msec INT, alarm_type INT, alarm_type1 INT, alarm_type2 INT, alarm_type3 INT,
	limit_type INT, alarm_id VARCHAR(64), no_app_info_flag INT, alarm_level INT, source_app VARCHAR(64), source_sys VARCHAR(64),
	dev_descr VARCHAR(128), ack_status INT, app_descr VARCHAR(128), visible INT, aor_name VARCHAR(64), aor_name1 VARCHAR(64));
