-- 潮流/暂态专题视图（syrilia/browser/docking/tideMotif）读的历史库表；hisdb.ialarm.x 即 IALARM.x。
CREATE SCHEMA IF NOT EXISTS IALARM;

-- 暂态频率告警：rela_id 为 "设备id_索引时间"，明细表按 "rela_id_app_id" 关联（Rate）
CREATE TABLE IF NOT EXISTS IALARM.ST_ALARM_NR (rela_id VARCHAR(64), app_id VARCHAR(32));
CREATE TABLE IF NOT EXISTS IALARM.ST_ALARM_INFO_NR (rela_id VARCHAR(128), fsamar VARCHAR(32), fsabusnum VARCHAR(32),
	fsabusname VARCHAR(256), fsacontdes VARCHAR(256));
