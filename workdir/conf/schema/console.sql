-- 综合智能告警（CompositeCapacityAlarmTopic）读的实时表；命名规则见 00-core.sql。
-- 本文件自建所用的 schema（CREATE SCHEMA IF NOT EXISTS），与执行顺序无关
CREATE TABLE IF NOT EXISTS SCADA.secinfo (id BIGINT PRIMARY KEY, name VARCHAR(128), isubarea_id BIGINT, sec_value DOUBLE, limit_value DOUBLE, reverse_limit DOUBLE);
CREATE TABLE IF NOT EXISTS DSA.vis_ttcoutput_bake (id BIGINT PRIMARY KEY, interface_name VARCHAR(128), pcut DOUBLE, pstc DOUBLE, value DOUBLE);
CREATE TABLE IF NOT EXISTS SCADA.op_ana_task (id BIGINT PRIMARY KEY, name VARCHAR(128), stat_type INT, cur_status INT, average_value DOUBLE, up_limit1 DOUBLE, source_id BIGINT);
CREATE TABLE IF NOT EXISTS SCADA.powertransformer (id BIGINT);
ALTER TABLE SCADA.powertransformer ADD COLUMN IF NOT EXISTS st_id BIGINT;
CREATE TABLE IF NOT EXISTS SCADA.aclineend (id BIGINT PRIMARY KEY, p DOUBLE);
ALTER TABLE SCADA.aclineend ADD COLUMN IF NOT EXISTS name VARCHAR(64);
ALTER TABLE SCADA.aclineend ADD COLUMN IF NOT EXISTS st_id BIGINT;
-- 预警监视：静态安全（yxperlim 越限百分比，calimit 限值，value 计算值）
CREATE TABLE IF NOT EXISTS PAS_NETCA.canlist (id BIGINT PRIMARY KEY, iyxid BIGINT);
ALTER TABLE PAS_NETCA.canlist ADD COLUMN IF NOT EXISTS kdid BIGINT;
ALTER TABLE PAS_NETCA.canlist ADD COLUMN IF NOT EXISTS yxdescr VARCHAR(128);
ALTER TABLE PAS_NETCA.canlist ADD COLUMN IF NOT EXISTS yxperlim DOUBLE;
ALTER TABLE PAS_NETCA.canlist ADD COLUMN IF NOT EXISTS calimit DOUBLE;
ALTER TABLE PAS_NETCA.canlist ADD COLUMN IF NOT EXISTS value DOUBLE;
ALTER TABLE PAS_NETCA.canlist ADD COLUMN IF NOT EXISTS istid BIGINT;
ALTER TABLE PAS_NETCA.canlist ADD COLUMN IF NOT EXISTS yxtype INT;
-- 暂态（istable 1 = 稳定）、电压、短路、小干扰、静态稳定
CREATE TABLE IF NOT EXISTS DSA.vis_stout (id BIGINT PRIMARY KEY, istable INT, id_name_displayname VARCHAR(128), gen_max_crit VARCHAR(128), gen_min_crit VARCHAR(128), bus_min_crit VARCHAR(128), genw_min_crit VARCHAR(128));
CREATE TABLE IF NOT EXISTS DSA.vis_vsout (id BIGINT PRIMARY KEY, fault_desc VARCHAR(128), fault_ele VARCHAR(128), vsl INT, bus_min_crit VARCHAR(128), vol_min_crit DOUBLE);
CREATE TABLE IF NOT EXISTS DSA.vis_sccout (id BIGINT PRIMARY KEY, faultelem_displayname VARCHAR(128), shorttype INT, lk DOUBLE);
CREATE TABLE IF NOT EXISTS DSA.vis_sstout (id BIGINT PRIMARY KEY, al DOUBLE, f DOUBLE, max_gen VARCHAR(128), min_gen VARCHAR(128));
CREATE TABLE IF NOT EXISTS DSA.vis_saout_over (id BIGINT PRIMARY KEY, id_name_displayname VARCHAR(128), c_range_displayname VARCHAR(128), perc DOUBLE, type INT, id_name VARCHAR(128));
-- 重要断面：plandefine 的 id 与 conf/cfgfiles/valueDeltaPanel.xml 的 id 对应（cur_value 计划值，sub_value 偏差，up_limit 偏差上限）
CREATE TABLE IF NOT EXISTS SCADA.plandefine (id BIGINT);
ALTER TABLE SCADA.plandefine ADD COLUMN IF NOT EXISTS cur_value REAL;
ALTER TABLE SCADA.plandefine ADD COLUMN IF NOT EXISTS sub_value REAL;
ALTER TABLE SCADA.plandefine ADD COLUMN IF NOT EXISTS up_limit REAL;
-- 设备故障页签（FaultAlarmJPanel_NR）读的跳闸表 hisdb.alarm.ISW_*：occur_time 是时间，与 'yyyy-MM-dd HH:mm:ss' 文本比较，读出为秒
CREATE TABLE IF NOT EXISTS ALARM.ISW_BUS_TRIP (content VARCHAR(256), dev_id BIGINT, st_id BIGINT, occur_time TIMESTAMP, status INT);
CREATE TABLE IF NOT EXISTS ALARM.ISW_GEN_TRIP (content VARCHAR(256), dev_id BIGINT, st_id BIGINT, occur_time TIMESTAMP, status INT);
CREATE TABLE IF NOT EXISTS ALARM.ISW_LN_TRIP (content VARCHAR(256), dev_id BIGINT, st_id BIGINT, occur_time TIMESTAMP, status INT);
CREATE TABLE IF NOT EXISTS ALARM.ISW_TRANS_TRIP (content VARCHAR(256), dev_id BIGINT, st_id BIGINT, occur_time TIMESTAMP, status INT);
