-- monitor: 火电机组脱硫/煤耗统计 (monitor.MonitorFrame). PLANT holds one row per unit (机组), day (考核日期 yyyy-MM-dd)
-- and statistics period (统计时段); the columns are those monitor.Monitor names, plus 省份编码, the area code of
-- Monitor.demainIndexMap ("1" 华中 is the prefix of every province code "1100".."1600"). Times in hours,
-- rates and 厂用电率 in %, 煤耗 in g/kWh.
CREATE TABLE IF NOT EXISTS PLANT (
	厂站名 VARCHAR(64),
	机组名 VARCHAR(64),
	考核日期 VARCHAR(10),
	统计时段 VARCHAR(16),
	省份编码 VARCHAR(8),
	机组运行时间 DOUBLE,
	脱硫装置运行时间 DOUBLE,
	脱硫投运率 DOUBLE,
	脱硫效率 DOUBLE,
	平均供电煤耗 DOUBLE,
	平均发电煤耗 DOUBLE,
	厂用电率 DOUBLE
);
