-- 其他视图控制器（syrilia/browser/viewctrls）用到的表与补充列。
-- 遥控权切换（CtrlRightChangeDialog）：scada sys_menu_info 中 menu_micro_name = MENU_TYPE_RELAY_CTL_RIGHT 的 actual_value
-- 即集控权点的 pnt_type；厂站遥控闭锁（PointCtrlConfigDialog）：public sys_menu_info MENU_STATE_FAC_CTRL 的 actual_value
-- 是 substation.status 中闭锁位的位号（1 起）。
ALTER TABLE SCADA.sys_menu_info ADD COLUMN IF NOT EXISTS menu_micro_name VARCHAR(64);
ALTER TABLE PUBLIC.sys_menu_info ADD COLUMN IF NOT EXISTS menu_micro_name VARCHAR(64);
CREATE TABLE IF NOT EXISTS SCADA.relaysig (id BIGINT PRIMARY KEY, name VARCHAR(256), value INT, pnt_type INT);
CREATE TABLE IF NOT EXISTS SCADA.substation (id BIGINT);
ALTER TABLE SCADA.substation ADD COLUMN IF NOT EXISTS name VARCHAR(256);
ALTER TABLE SCADA.substation ADD COLUMN IF NOT EXISTS status INT DEFAULT 0; -- 实时库的整型域总有值（缺省 0）
CREATE TABLE IF NOT EXISTS SCADA.perm_user (id BIGINT PRIMARY KEY, user_name VARCHAR(64));
CREATE TABLE IF NOT EXISTS PUBLIC.mng_node_info (id BIGINT PRIMARY KEY, node_name VARCHAR(64), node_id VARCHAR(64));
-- 上级系统接收告警（GetDomainDataVC）：alarm_type 6 的告警，来源系统 source_sys 按 alarmLight.properties Source_sys 过滤
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS dev_descr VARCHAR(256);
ALTER TABLE IALARM.alarm_brief ADD COLUMN IF NOT EXISTS source_sys VARCHAR(64);
CREATE TABLE IF NOT EXISTS SCADA.i_alarm_record (id BIGINT PRIMARY KEY);
ALTER TABLE SCADA.i_alarm_record ADD COLUMN IF NOT EXISTS fault_descr VARCHAR(256);
ALTER TABLE SCADA.i_alarm_record ADD COLUMN IF NOT EXISTS occur_time BIGINT;
ALTER TABLE SCADA.i_alarm_record ADD COLUMN IF NOT EXISTS source_sys VARCHAR(64);
ALTER TABLE SCADA.i_alarm_record ADD COLUMN IF NOT EXISTS alarm_type BIGINT;
